/*
 * Ends a hint flash: it keeps busy set while the cell fades and then returns the cell to the
 * transparent image, leaving the board data untouched.
 */
package com.solsavia.tictactoe;

import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener {

    final BoardFragment bfragment;

    final int cell;

    FadeOutListener(BoardFragment bfragment, int cell) {
        this.bfragment = bfragment;
        this.cell = cell;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bfragment.busy = false;
        bfragment.screens[cell].setBackgroundResource(R.drawable.transparent_image);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;
    }

}
