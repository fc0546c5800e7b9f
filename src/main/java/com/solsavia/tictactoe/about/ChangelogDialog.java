/*
 * Shows one ChangelogItem as styled HTML in a WebView inside an AlertDialog with an update-now
 * button and a maybe-later button. The item travels through the fragment arguments: newInstance
 * stores it, onCreate reads it back, and onCreateDialog renders it with buildHtml. Button taps and
 * each resume of the dialog are reported to Analytics.
 */
package com.solsavia.tictactoe.about;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.WebView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.about.items.ChangelogItem;

public class ChangelogDialog extends DialogFragment {
    public final String tag = getClass().getSimpleName();
    private ChangelogItem changelogItem;

    /**
     * Inline stylesheet for the h1 title, the grey date and summary spans, and the change list
     * indent.
     */
    private String css = "h1 { margin-left: 0px; font-size: 12pt; }"
            + "li { margin-left: 0px; font-size: 9pt; }"
            + "ul { padding-left: 30px; }"
            + ".summary { font-size: 9pt; color: #606060; display: block; clear: left; }"
            + ".date { font-size: 9pt; color: #606060;  display: block; }";


    /**
     * Builds the page from changelogItem, which onCreate must already have set. The summary block
     * appears only when summary is non-null and longer than one character, so a one-character
     * summary is left out. Title, date and changes are appended as they are, with no escaping, so
     * they may carry their own HTML markup.
     */
    private String buildHtml() {
        StringBuilder html = new StringBuilder();
        html.append("<html><head>");
        html.append(String.format("<style type=\"text/css\">%s</style>", css));
        html.append("<h1>Release: ");
        html.append(changelogItem.title);
        html.append("</h1>");
        html.append("<span class='date'>");
        html.append(changelogItem.date);
        html.append("</span>");
        if (changelogItem.summary != null && changelogItem.summary.length() > 1) {
            html.append("</br>");
            html.append("<span class='summary'>");
            html.append(changelogItem.summary);
            html.append("</span>");
        }
        html.append("</br>");
        html.append("<span class='changes'>");
        html.append(changelogItem.changes);
        html.append("</span>");
        html.append("</body></html>");
        return html.toString();
    }

    public static ChangelogDialog newInstance(ChangelogItem changelogItem) {
        ChangelogDialog dialogFragment = new ChangelogDialog();
        Bundle arguments = new Bundle();
        // The same key is read back in onCreate.
        arguments.putParcelable("key_arguments_update", changelogItem);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changelogItem = getArguments().getParcelable("key_arguments_update");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        WebView webView = new WebView(getActivity());
        // A null base URL is passed, so the page is rendered from the built string alone.
        webView.loadDataWithBaseURL(null, buildHtml(), "text/html", "utf-8", null);
        builder.setView(webView);
        // The negative button starts the download flow; the positive button only records the
        // choice.
        builder.setTitle(R.string.about_dialog_new_update_title)
                .setNegativeButton(R.string.about_dialog_new_update_button_update_now,
                        new DownloadListener(this))
                .setPositiveButton(R.string.about_dialog_button_maybe_later,
                        new MaybeLaterListener(this))
                .create();
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts a screen view on every resume, not only the first time the dialog is shown.
        Analytics.trackScreen(getActivity(), tag, 2);
    }
}
