/*
 * Holds the fragment's busy flag for the run of the animation it is attached to; here that is the
 * shrink half of a replay, which ReplayAnimationListener starts.
 */
package com.solsavia.tictactoe;

import android.view.animation.Animation;

class BusyFlagListener implements Animation.AnimationListener {

    final BoardFragment bfragment;

    BusyFlagListener(BoardFragment bfragment) {
        this.bfragment = bfragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bfragment.busy = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;
    }

}
