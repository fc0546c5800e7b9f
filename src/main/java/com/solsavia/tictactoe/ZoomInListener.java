package com.solsavia.tictactoe;

import android.view.animation.Animation;

/**
 * mark is the placed mark (15 or 16). Once the mark has zoomed in, it checks for
 * a win and passes the turn.
 */
class ZoomInListener implements Animation.AnimationListener {

    final BoardFragment bfragment;

    final int mark;

    ZoomInListener(BoardFragment bfragment, int mark) {
        this.bfragment = bfragment;
        this.mark = mark;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        bfragment.busy = false;
        bfragment.checkForWin(mark);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;
    }

}
