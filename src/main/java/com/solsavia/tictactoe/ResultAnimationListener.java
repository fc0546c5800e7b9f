package com.solsavia.tictactoe;

import android.view.animation.Animation;

/**
 * Listens to the shake on the winning line. cell holds the winning mark (15 or 16), not a board
 * index.
 */
class ResultAnimationListener implements Animation.AnimationListener {

    final BoardFragment bfragment;
    final int cell;

    ResultAnimationListener(BoardFragment bfragment, int cell) {
        this.bfragment = bfragment;
        this.cell = cell;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bfragment.busy = false;
        bfragment.recordResult(cell);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;
    }

}
