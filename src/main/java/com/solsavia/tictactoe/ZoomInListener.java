package com.solsavia.tictactoe;

import android.view.animation.Animation;

/**
 * cell holds the placed mark (15 or 16), not an index. Once the mark has zoomed in, it checks for
 * a win and passes the turn.
 */
class ZoomInListener implements Animation.AnimationListener {

    final BoardFragment bfragment;

    final int cell;

    ZoomInListener(BoardFragment bfragment, int cell) {
        this.bfragment = bfragment;
        this.cell = cell;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bfragment.busy = false;
        bfragment.checkForWin(cell);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;
    }

}
