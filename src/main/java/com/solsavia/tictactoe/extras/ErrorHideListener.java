/*
 * Sets a view GONE when its fade-out ends, so StatusViewSwitcher.showError can fade out the
 * content or loading view and then drop it from layout.
 */
package com.solsavia.tictactoe.extras;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ErrorHideListener extends AnimatorListenerAdapter {
    final StatusViewSwitcher switcher;
    final View view;

    ErrorHideListener(StatusViewSwitcher switcher, View view) {
        this.switcher = switcher;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
