/*
 * Runs the first half of a hint flash. On start it sets busy and draws the mark of the side to
 * move in the hinted cell. On end it clears busy and starts the stored fade-out on the same cell,
 * whose FadeOutListener blanks it again.
 */
package com.solsavia.tictactoe;

import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {

    final BoardFragment bfragment;
    final int cell;
    final Animation animation;

    FadeInListener(BoardFragment bfragment, int cell, Animation animation) {
        this.bfragment = bfragment;
        this.cell = cell;
        this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bfragment.busy = false;
        bfragment.screens[cell].startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;

        // Turn 6 shows X and turn 7 shows O, matching the mark makeMove would place.
        if (bfragment.turn == 6) {
            bfragment.screens[cell].setBackgroundResource(R.drawable.ic_green_x_android);
        } else if (bfragment.turn == 7) {
            bfragment.screens[cell].setBackgroundResource(R.drawable.ic_red_o_android);
        }
    }

}
