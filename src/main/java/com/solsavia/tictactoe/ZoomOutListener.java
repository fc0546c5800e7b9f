/*
 * Finishes one cell of an animated reset: busy stays set during the zoom-out, and the cell is
 * blanked when the zoom-out ends.
 */
package com.solsavia.tictactoe;

import android.view.animation.Animation;
import android.widget.ImageView;

class ZoomOutListener implements Animation.AnimationListener{

	final BoardFragment bfragment;
	final int position;
	final ImageView screen;

	ZoomOutListener(BoardFragment bfragment, ImageView screen, int position) {
		this.bfragment = bfragment;
		this.screen = screen;
		this.position = position;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		bfragment.busy = false;
		screen.setBackgroundResource(R.drawable.transparent_image);

		// the last cell has been cleared
		if (position == 8) {
		    // Cell 8 is started last in resetBoard's loop, so the first turn begins once, after
		    // its clear, rather than once per cell.
		    bfragment.startFirstTurn();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		bfragment.busy = true;
	}

}
