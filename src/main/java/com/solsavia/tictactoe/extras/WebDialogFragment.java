/*
 * Builds a platform AlertDialog around a new WebView each time the dialog is created, reading the
 * page address and title from the arguments that newInstance stores. Because they live in the
 * arguments bundle, a recreated fragment loads the same page.
 */
package com.solsavia.tictactoe.extras;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

/**
 * Dialog showing a titled web page with a button that closes it.
 */
public class WebDialogFragment extends DialogFragment {

    public static WebDialogFragment newInstance(String url, String title) {
        WebDialogFragment fragment = new WebDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // The arguments must come from newInstance; without them getArguments returns null and
        // this line throws.
        webView.loadUrl(getArguments().getString("url"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
