/*
 * Shows the developer contact list, built from a raw XML resource, and reacts to taps on its rows
 * and on the options menu. On first creation onActivityCreated starts a DevInfoLoader, which later
 * builds the AboutAdapter and attaches it to recyclerView. After a restore, onCreate rebuilds the
 * adapter from the saved items and onActivityCreated attaches it directly, with no parse. The
 * loader and the view holders reach back into this fragment's package-visible fields
 * (taskStatusView, loadStartTime, recyclerView, adapter), so those must be set before the loader
 * runs. Contact taps either start an email chooser or open the contact as a link, and user actions
 * are reported to Analytics under tag.
 */
package com.solsavia.tictactoe.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.ads.Analytics;
import com.solsavia.tictactoe.ads.EventBuilder;
import com.solsavia.tictactoe.ads.NetworkEventBuilder;
import com.solsavia.tictactoe.ads.NetworkUtils;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.DevInfoItem;
import com.solsavia.tictactoe.about.items.SkytraitFooter;
import com.solsavia.tictactoe.extras.StatusViewSwitcher;
import com.solsavia.tictactoe.extras.WebDialogFragment;
import com.solsavia.tictactoe.settings.SettingsActivity;

import java.util.ArrayList;

public class AboutFragment extends BaseFragment implements AboutItemClickListener {
    /**
     * Simple class name, used as the source tag on every Analytics call from here and from
     * DevInfoLoader.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Bundle key written in onSaveInstanceState and read back in onCreate; both must use this same
     * value.
     */
    private final String savedStateKey = "key_saved_state_about_items";
    /**
     * Fragment-manager tags for the two web dialogs opened from the options menu.
     */
    private final String privacyPolicyTag = "tag_fragment_privcy_policy";
    private final String termsOfServiceTag = "tag_fragment_terms_of_service";
    /**
     * Switches the root view between loading, error and content states; created in onCreateView
     * and driven by DevInfoLoader.
     */
    StatusViewSwitcher taskStatusView;
    /**
     * Set by DevInfoLoader before parsing and subtracted from the finish time to report load
     * duration.
     */
    long loadStartTime;
    RecyclerView recyclerView;
    AboutAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The arguments are an empty Bundle; nothing is read from them in this class.
     */
    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Maps a contact string to an icon by the first listed word it contains, tested in this order.
     * Order matters: a contact containing both plus and google gets the google_plus icon because
     * plus is tested first. A contact containing none of the words returns 0, and the contact card
     * passes that value to setImageResource.
     */
    public int getIconForLink(String contact) {
        int resource = 0;
        if (contact.contains("email")) {
            resource = R.drawable.ic_ui_email;
        } else if (contact.contains("facebook")) {
            resource = R.drawable.ic_ui_facebook;
        } else if (contact.contains("twitter")) {
            resource = R.drawable.ic_ui_twitter;
        } else if (contact.contains("youtube")) {
            resource = R.drawable.ic_ui_youtube;
        } else if (contact.contains("plus")) {
            resource = R.drawable.ic_ui_google_plus;
        } else if (contact.contains("google")) {
            resource = R.drawable.ic_ui_google_play;
        }else if(contact.contains("skytrait")) {
            resource = R.drawable.ic_ui_website;
        }
        return resource;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_fragment, container, false);
        // The status switcher wraps rootView so loading and error screens can stand in for the
        // list. Its titles and error icon are set here, before DevInfoLoader asks it to show
        // either state.
        taskStatusView = new StatusViewSwitcher(getActivity(), inflater, container, (ViewGroup) rootView);
        taskStatusView.setProgressTitle(getString(R.string.task_loading_title));
        taskStatusView.setErrorTitle(getString(R.string.task_error));
        taskStatusView.setErrorIcon(R.drawable.ic_ui_task_error);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list saved by onSaveInstanceState. With no saved list the adapter stays
        // null, which tells onActivityCreated to parse the XML again.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(this.savedStateKey)) {
                ArrayList<AboutItem> items = savedInstanceState.getParcelableArrayList(this.savedStateKey);
                if (items != null) {
                    // The fragment serves as both the adapter's owner and its click listener.
                    adapter = new AboutAdapter(this, items, this);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.dev_info_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only looks up the list here; its layout manager and adapter are set in
        // onActivityCreated, which runs after this.
        recyclerView = (RecyclerView) view.findViewById(R.id.about_recycler_view);
    }

    @Override
    public void onItemClick(View view, AboutItem item) {
        // Contact card taps arrive here through DevInfoViewHolder. The footer branch logs the tap
        // and then opens a fixed web page with ACTION_VIEW.
        if (item instanceof DevInfoItem) {
            handleDevInfoItem((DevInfoItem) item);
        } else if (item instanceof SkytraitFooter) {
            Analytics.trackEvent(getActivity(), tag, new EventBuilder().setCategory("User Action")
                    .setAction("Studio Link"), 2);
            Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
            startActivity(actionIntent);
        }
    }

    /**
     * Also called directly by DevInfoActionListener when the action icon is tapped. A contact
     * containing email is treated as an email address; any other contact is parsed as a URI and
     * opened with ACTION_VIEW.
     */
    public void handleDevInfoItem(DevInfoItem item) {
        if (item.contact.contains("email")) {
            // Keeps everything after the first colon, so email:abc gives abc. With no colon,
            // indexOf returns -1 and substring(0) keeps the whole contact.
            String emailAddress = item.contact.substring(item.contact.indexOf(":") + 1);
            String emailSubject = getString(R.string.app_name);
            // The subject is the app name and the body is whatever NetworkUtils.getDeviceInfo
            // returns for this activity.
            String emailBody = NetworkUtils.getDeviceInfo(tag, getActivity());

            Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
            // The message/rfc822 type limits the chooser to apps that declare they handle email
            // messages.
            emailIntent.setType("message/rfc822");

            try {
                startActivity(Intent.createChooser(emailIntent, getString(R.string.select_email_client)));
                // The email event is logged only if startActivity returned without throwing.
                Analytics.trackEvent(getActivity(), tag, new EventBuilder().setCategory("User Action")
                        .setAction("Email")
                        .setLabel(emailAddress), 2);
            } catch (Exception e) {
                // Any failure to start the chooser is logged as an exception. When the host is
                // SettingsActivity or PreferenceActivity it is also shown as a short Snackbar on
                // that activity's coordinator layout; any other host shows nothing.
                Analytics.trackException(getActivity(), tag, e, 2);
                if (getActivity() instanceof SettingsActivity) {
                    SettingsActivity activity = ((SettingsActivity) getActivity());
                    Snackbar.make(activity.getCoordinatorLayout(), R.string.no_mail_client, Snackbar.LENGTH_SHORT).show();
                } else if (getActivity() instanceof com.solsavia.tictactoe.settings.PreferenceActivity) {
                    com.solsavia.tictactoe.settings.PreferenceActivity activity = ((com.solsavia.tictactoe.settings.PreferenceActivity) getActivity());
                    Snackbar.make(activity.getCoordinatorLayout(), R.string.no_mail_client, Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            Analytics.trackSocial(getActivity(), tag, new NetworkEventBuilder().setAction("Social Media Link")
                    .setNetwork(item.name).setTarget(item.contact), 2);
            Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.contact));
            startActivity(actionIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu tap with a title is logged, including ones handled by the superclass.
        if (item.getTitle() != null) {
            Analytics.trackEvent(getActivity(), tag, new EventBuilder().setCategory("User Action")
                    .setAction("Menu").setLabel(item.getTitle().toString()), 2);
        }

        boolean retValue = true;
        boolean noNetwork;

        switch (item.getItemId()) {
            case R.id.menu_item_terms_of_service:
                // Network availability is checked first; when offline the user gets a Snackbar
                // instead of the web dialog.
                noNetwork = !NetworkUtils.isNetworkAvailable(getActivity());
                if (noNetwork) {
                    if (getActivity() instanceof SettingsActivity) {
                        SettingsActivity activity = ((SettingsActivity) getActivity());
                        Snackbar.make(activity.getCoordinatorLayout(), R.string.unable_to_connect, Snackbar.LENGTH_SHORT).show();
                    } else if (getActivity() instanceof com.solsavia.tictactoe.settings.PreferenceActivity) {
                        com.solsavia.tictactoe.settings.PreferenceActivity activity = ((com.solsavia.tictactoe.settings.PreferenceActivity) getActivity());
                        Snackbar.make(activity.getCoordinatorLayout(), R.string.unable_to_connect, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    WebDialogFragment webDialogFragment =
                            WebDialogFragment.newInstance("http://studio.example/mad/android/terms_of_service.html",
                                    getString(R.string.menu_item_terms_of_service));
                    webDialogFragment.show(getActivity().getSupportFragmentManager(), termsOfServiceTag);
                }
                // Logged for either outcome: category App Error with label Network not Available
                // when offline, otherwise User Action.
                Analytics.trackEvent(getActivity(), tag, new EventBuilder().setCategory(noNetwork ? "App Error" : "User Action")
                        .setAction("Terms of Service").setLabel(noNetwork ? "Network not Available" : "Network Available"), 2);
                break;

            // Same flow as terms of service, with the privacy policy page and its own dialog tag.
            case R.id.menu_item_privacy_policy:
                noNetwork = !NetworkUtils.isNetworkAvailable(getActivity());
                if (noNetwork) {
                    if (getActivity() instanceof SettingsActivity) {
                        SettingsActivity activity = ((SettingsActivity) getActivity());
                        Snackbar.make(activity.getCoordinatorLayout(), R.string.unable_to_connect, Snackbar.LENGTH_SHORT).show();
                    } else if (getActivity() instanceof com.solsavia.tictactoe.settings.PreferenceActivity) {
                        com.solsavia.tictactoe.settings.PreferenceActivity activity = ((com.solsavia.tictactoe.settings.PreferenceActivity) getActivity());
                        Snackbar.make(activity.getCoordinatorLayout(), R.string.unable_to_connect, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    WebDialogFragment webDialogFragment =
                            WebDialogFragment.newInstance("http://studio.example/mad/android/privacy_policy.html",
                                    getString(R.string.menu_item_privacy_policy));
                    webDialogFragment.show(getActivity().getSupportFragmentManager(), privacyPolicyTag);
                }
                Analytics.trackEvent(getActivity(), tag, new EventBuilder().setCategory(noNetwork ? "App Error" : "User Action")
                        .setAction("Privacy Policy").setLabel(noNetwork ? "Network not Available" : "Network Available"), 2);
                break;

            default:
                // Unhandled ids go to the superclass and its result is returned; the two handled
                // ids return true.
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so recyclerView is already set.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A null adapter means onCreate restored nothing, so the dev_info XML is parsed in the
        // background; otherwise the restored adapter is attached and the content is shown at once.
        if (adapter == null) {
            new DevInfoLoader(this).execute(R.raw.dev_info);
        } else {
            recyclerView.setAdapter(adapter);
            taskStatusView.showContent();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is saved until the loader has built an adapter, so a fragment saved mid-load
        // parses again on the next restore.
        if (adapter != null) {
            outState.putParcelableArrayList(this.savedStateKey, adapter.getItems());
        }
        super.onSaveInstanceState(outState);
    }
}
