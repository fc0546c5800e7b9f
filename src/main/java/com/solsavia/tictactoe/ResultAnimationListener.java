package com.solsavia.tictactoe;

import android.view.animation.Animation;

/**
 * Listens to the shake on the winning line. mark is the winning mark (15 or 16).
 */
class ResultAnimationListener implements Animation.AnimationListener {

    final BoardFragment bfragment;
    final int mark;

    ResultAnimationListener(BoardFragment bfragment, int mark) {
        this.bfragment = bfragment;
        this.mark = mark;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bfragment.busy = false;
        bfragment.recordResult(mark);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;
    }

}
