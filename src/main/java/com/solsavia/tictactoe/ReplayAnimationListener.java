/*
 * Chains the two halves of a replay: while the grow runs it holds busy, and when the grow ends it
 * clears busy and starts the stored shrink on the replayed cell.
 */
package com.solsavia.tictactoe;

import android.view.animation.Animation;

class ReplayAnimationListener implements Animation.AnimationListener{

    final BoardFragment bfragment;
	final int cell;
	final Animation animation;
	
    ReplayAnimationListener(BoardFragment bfragment, int cell, Animation animation) {
    	this.bfragment = bfragment;
    	this.cell = cell;
    	this.animation = animation;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The shrink's BusyFlagListener sets busy again when the shrink starts.
        bfragment.busy = false;
        bfragment.screens[cell].startAnimation(this.animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {        
    }

    @Override
    public void onAnimationStart(Animation animation) {
        bfragment.busy = true;
    }

}
