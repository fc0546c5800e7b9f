/*
 * Switches a container between loading, error and content views, showing one at a time with a
 * short crossfade. The constructor inflates the loading and error views, adds them to the
 * container and hides all three, so the first show call switches without animation. After that,
 * each show call fades the chosen view in from transparent and fades out any other visible view,
 * and a hide listener sets each faded view GONE when its animation ends. The error and progress
 * setters fill in the inflated layouts in any state.
 */
package com.solsavia.tictactoe.extras;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;

public class StatusViewSwitcher {

    public static final String tag = StatusViewSwitcher.class.getSimpleName();

    private Activity activity;
    private ViewGroup container;

    private ViewGroup loadingView;
    private ViewGroup errorView;
    private ViewGroup contentView;

    private int animationDuration;

    /**
     * content is only hidden here, not added to the container, so it must already sit where it
     * should appear.
     */
    public StatusViewSwitcher(Activity activity, LayoutInflater inflater, ViewGroup container, ViewGroup content) {
        this.activity = activity;
        this.container = container;

        contentView = content;
        errorView = (ViewGroup) inflater.inflate(R.layout.task_error_layout, null);
        loadingView = (ViewGroup) inflater.inflate(R.layout.task_loading_layout, null);

        contentView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(errorView, params);
        container.addView(loadingView, params);

        // Platform short animation time in milliseconds, used for every fade in and out.
        animationDuration = activity.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Checks content, then loading, then error, and returns the first VISIBLE one. A view that is
     * still fading out stays VISIBLE until its hide listener runs, so during a crossfade this can
     * return the outgoing view.
     */
    public View getVisibleView() {
        if (contentView.getVisibility() == View.VISIBLE) {
            return contentView;
        } else if (loadingView.getVisibility() == View.VISIBLE) {
            return loadingView;
        } else if (errorView.getVisibility() == View.VISIBLE) {
            return errorView;
        } else {
            return null;
        }
    }

    /**
     * These look up their views by id on each call, so they work whatever state is showing.
     */
    public void setErrorIcon(int drawableResId) {
        ImageView icon = (ImageView) errorView.findViewById(R.id.error_icon);
        icon.setImageResource(drawableResId);
    }

    public void setErrorTitle(String title) {
        TextView text = (TextView) errorView.findViewById(R.id.error_title);
        text.setText(title);
    }

    public void setProgressTitle(String title) {
        TextView text = (TextView) loadingView.findViewById(R.id.progress_title);
        text.setText(title);
    }

    /**
     * With nothing visible, loading is shown at once. Otherwise loading fades in from 0 while every
     * other visible view fades out and is set GONE when the fade ends. The first visible view may
     * be loading itself, still fading out from an earlier switch.
     */
    public void showLoading() {
        View currentView = getVisibleView();
        if (currentView == null) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            loadingView.setAlpha(0f);
            loadingView.setVisibility(View.VISIBLE);
            // Clearing the listener matters: the view's animator keeps its listener between
            // animations, so a hide listener left from an earlier fade-out would set this view
            // GONE at the end of its fade-in.
            loadingView.animate().alpha(1f).setDuration(animationDuration)
                    .setListener(null);
            for (View view : new View[] {contentView, errorView}) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.animate().alpha(0f).setDuration(animationDuration)
                            .setListener(new LoadingHideListener(this, view));
                }
            }
        }
    }

    /**
     * Takes the same two branches as showLoading, with error as the incoming view and content and
     * loading faded out through ErrorHideListener.
     */
    public void showError() {
        View currentView = getVisibleView();
        if (currentView == null) {
            contentView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setAlpha(0f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1f).setDuration(animationDuration)
                    .setListener(null);
            for (View view : new View[] {contentView, loadingView}) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.animate().alpha(0f).setDuration(animationDuration)
                            .setListener(new ErrorHideListener(this, view));
                }
            }
        }
    }

    public void showContent() {
        View currentView = getVisibleView();
        if (currentView == null) {
            contentView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
        } else {
            // Example: when switching from loading, content turns VISIBLE at alpha 0 and rises to
            // 1 over the short animation time, while loading falls to 0 and is then set GONE.
            contentView.setAlpha(0f);
            contentView.setVisibility(View.VISIBLE);
            contentView.animate().alpha(1f).setDuration(animationDuration)
                    .setListener(null);
            for (View view : new View[] {loadingView, errorView}) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.animate().alpha(0f).setDuration(animationDuration)
                            .setListener(new ContentHideListener(this, view));
                }
            }
        }
    }
}
