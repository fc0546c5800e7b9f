/*
 * Opens each about and help page either as a user does or by fragment index, waits for its rows to
 * load, and checks rows, taps, menus and dialogs through the views on screen. Taps and menu
 * actions only record the started intent, so the helpers read that intent back and build any
 * following activity themselves. Views are found by visible text or by class, and the helpers
 * climb to the clickable or card ancestor, idling the main looper after each step. The tall screen
 * qualifier lets the recycler lay out every row, so text searches can reach them. Two tests feed
 * XML straight to AboutXmlHandler through ShadowXml.
 */
package com.solsavia.tictactoe.about;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavia.tictactoe.R;
import com.solsavia.tictactoe.about.items.AboutItem;
import com.solsavia.tictactoe.about.items.ChangelogItem;
import com.solsavia.tictactoe.about.items.DevInfoItem;
import com.solsavia.tictactoe.about.items.DonateItem;
import com.solsavia.tictactoe.about.items.FaqItem;
import com.solsavia.tictactoe.about.items.LibraryItem;
import com.solsavia.tictactoe.about.items.PermissionItem;
import com.solsavia.tictactoe.about.items.PurchaseItem;
import com.solsavia.tictactoe.about.items.TranslatorItem;
import com.solsavia.tictactoe.settings.PreferenceActivity;
import com.solsavia.tictactoe.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about and help pages, opened from the settings list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AboutTest {

    @Test
    public void developerInfo() throws Exception {
        PreferenceActivity page = open("About", "Developer info");
        tap(page, "Solsavia");
        // The developer row starts an intent carrying the mail intent in EXTRA_INTENT, as a
        // chooser does. The mail holds the support address, the app name as subject and the
        // version in its text.
        Intent mail = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@acmesoft.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Tic Tac Toe", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("1.0.0"));
        card(page, "Google Play").findViewById(R.id.action).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.solsavia.tictactoe", startedUri(page));
        RecyclerView rows = page.findViewById(R.id.about_recycler_view);
        // The list's last row opens a web page, read back from the started intent's data.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertEquals("http://www.studio.example", startedUri(page));

        // The terms menu item shows a dialog whose WebView loads the terms page. Its positive
        // button closes the dialog once the looper runs the dismissal.
        menu(page, R.id.menu_item_terms_of_service);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Terms of service", shadowOf(dialog).getTitle());
        assertEquals("http://studio.example/mad/android/terms_of_service.html",
                shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());

        // With no active network, the privacy policy item shows a connection message on the page
        // instead of a dialog, so the latest dialog is still the terms one.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu(page, R.id.menu_item_privacy_policy);
        assertNotNull(find(page.getWindow().getDecorView(), "Unable to connect"));
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void permissions() throws Exception {
        PreferenceActivity page = open("About", "Permissions");
        // Requested permissions come from the manifest. Each must have a card titled with the part
        // after the last dot (android.permission.INTERNET gives INTERNET) and a non-empty
        // explanation.
        String[] asked = page.getPackageManager().getPackageInfo(page.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        for (String permission : asked) {
            View card = card(page, permission.substring(permission.lastIndexOf('.') + 1));
            assertTrue(permission, ((TextView) card.findViewById(R.id.sub_title)).getText().length() > 0);
        }
        // Besides the permission cards, the list holds exactly one more row.
        assertEquals(asked.length + 1, ((RecyclerView) page.findViewById(R.id.about_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void changelog() throws Exception {
        PreferenceActivity page = open("About", "Changelog");
        // The release subtitle is the date, then the summary, then one "- " point per change, all
        // joined by newlines.
        View release = card(page, "1.0.0");
        assertEquals("2019-01-01\nFirst release\n- Single and multi player games\n- Statistics per difficulty",
                ((TextView) release.findViewById(R.id.sub_title)).getText().toString());
        release.findViewById(R.id.action).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.solsavia.tictactoe", startedUri(page));
        assertEquals(View.GONE, card(page, "0.9.0").findViewById(R.id.action).getVisibility());
    }

    @Test
    public void thirdParty() throws Exception {
        PreferenceActivity page = open("About", "Third party");
        // A library's action opens a dialog whose WebView receives the licence as HTML through
        // loadDataWithBaseURL; the idle lets the dialog appear first.
        card(page, "Material Ripple").findViewById(R.id.action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String licence = shadowOf((WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(licence.contains("Material Ripple") && licence.contains("Apache"));
        // A translator card's action opens the translator's link.
        card(page, "English").findViewById(R.id.action).performClick();
        assertEquals("http://www.studio.example", startedUri(page));
    }

    @Test
    public void faq() throws Exception {
        PreferenceActivity page = open("Help", "FAQ");
        // This question's row mails the billing address, while a question without a contact starts
        // nothing.
        tap(page, "A purchase is missing?");
        assertEquals("billing@acmesoft.example", mailedTo(page));
        tap(page, "How do I win?");
        assertNull(shadowOf(page).getNextStartedActivity());
        menu(page, R.id.menu_item_contact);
        assertEquals("support@acmesoft.example", mailedTo(page));
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // no activity resolves, so the same tap now shows the no-mail message in the page's
        // coordinator layout.
        shadowOf(page.getApplication()).checkActivities(true);
        tap(page, "A purchase is missing?");
        assertNotNull(find(page.getCoordinatorLayout(), "No mail app installed"));
    }

    /** Each page keeps its rows when recreated (retained) and when restored from saved state. */
    @Test
    public void rowsSurviveRecreation() throws Exception {
        // Fragment indices 5 to 9 select the five pages through the intent extra. Texts are
        // captured only after the load has ended.
        for (int index = 5; index <= 9; index++) {
            ActivityController<PreferenceActivity> controller = Robolectric.buildActivity(PreferenceActivity.class,
                    new Intent().putExtra("intent_extra_fragment", index)).setup();
            settle(controller.get());
            String rows = texts(controller.get());
            // recreate keeps the retained rows, so the loading view must already be gone. The 500
            // ms idle lets any fade finish before the texts are compared.
            controller.recreate();
            assertEquals(View.GONE, loadingView(controller.get()).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(rows, texts(controller.get()));

            // The saved state is written to a Parcel and read back, so the rows must survive real
            // serialization and not just the Bundle held in memory.
            Bundle state = new Bundle();
            controller.saveInstanceState(state);
            Parcel parcel = Parcel.obtain();
            state.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Bundle restored = parcel.readBundle(getClass().getClassLoader());
            ActivityController<PreferenceActivity> again = Robolectric.buildActivity(PreferenceActivity.class,
                    controller.getIntent()).setup(restored);
            assertEquals(View.GONE, loadingView(again.get()).getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(rows, texts(again.get()));
        }
    }

    @Test
    public void parseFailureShowsErrorView() throws Exception {
        PreferenceActivity page = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("intent_extra_fragment", 7)).setup().get();
        settle(page);
        // Index 7 is the changelog page, so the fragment can be cast to ChangelogFragment.
        ChangelogFragment fragment = (ChangelogFragment) page.getSupportFragmentManager().findFragmentByTag("fragment_preference");
        // The loader is run again on a raw resource it cannot read as a changelog. The failure
        // must switch the page to the error view and hide the rows.
        new ChangelogLoader(fragment).execute(R.raw.blu_dot_clicked);
        settle(page);
        // The error view is the parent of error_title, just as the loading view is the parent of
        // progress_title.
        assertEquals(View.VISIBLE, ((View) page.findViewById(R.id.error_title).getParent()).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.about_recycler_view).getVisibility());
    }

    /** A switch made while an earlier fade still runs ends on the view asked for last. */
    @Test
    public void statusViewEndsOnTheLastShownView() throws Exception {
        PreferenceActivity page = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("intent_extra_fragment", 7)).setup().get();
        settle(page);
        ChangelogFragment fragment = (ChangelogFragment) page.getSupportFragmentManager().findFragmentByTag("fragment_preference");
        View rows = page.findViewById(R.id.about_recycler_view);
        // The two switches come with no idle between them, so the second starts while the first
        // fade is still pending. After a second, the rows must be shown at full alpha with the
        // loading view gone.
        fragment.stateView.showLoading();
        fragment.stateView.showContent();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(rows.isShown());
        assertEquals(1f, rows.getAlpha(), 0f);
        assertEquals(View.GONE, loadingView(page).getVisibility());

        // Showing the view that is already shown, a second after the first call, must leave it
        // visible at full alpha rather than fading it out.
        fragment.stateView.showLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        fragment.stateView.showLoading();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(loadingView(page).isShown());
        assertEquals(1f, loadingView(page).getAlpha(), 0f);
    }

    /** The icon follows the contact kind; a kind without an icon shows none. */
    @Test
    public void devInfoIconByContactKind() throws Exception {
        PreferenceActivity page = Robolectric.buildActivity(PreferenceActivity.class,
                new Intent().putExtra("intent_extra_fragment", 5)).setup().get();
        settle(page);
        // An email contact gets the email icon, checked through the resource the drawable was
        // created from.
        ImageView email = card(page, "Solsavia").findViewById(R.id.action);
        assertEquals(R.drawable.ic_ui_email, shadowOf(email.getDrawable()).getCreatedFromResId());
        AboutFragment fragment = (AboutFragment) page.getSupportFragmentManager().findFragmentByTag("fragment_preference");
        // An item with only a name and a web contact matches no known contact kind. Swapping the
        // adapter renders just that one card.
        DevInfoItem unknown = new DevInfoItem();
        unknown.name = "Blog";
        unknown.contact = "https://blog.example";
        fragment.recyclerView.setAdapter(new AboutAdapter(fragment, new ArrayList<AboutItem>(Arrays.asList(unknown)), fragment));
        // The idle lets the recycler lay out the new row before it is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(((ImageView) card(page, "Blog").findViewById(R.id.action)).getDrawable());
    }

    @Test
    public void xmlHandlerReadsEachTag() throws Exception {
        // Every tag except Other adds one item, so eleven tags give ten items. Each item's
        // toString is its title, version or language; for example, the Changelog gives "1".
        ArrayList<AboutItem> items = parse("<L><Header title='H'/><DevInfo title='N' subtitle='R' intent='email:a@b'/>"
                + "<DevInfo title='M' intent='x'/><Changelog version='1' link='U' date='D' summary='S'/>"
                + "<Library title='T' author='A' link='K' copyright='C' license='mit'/>"
                + "<Translator language='En' author='Au' link='TL'/><Faq question='Q' answer='An'/>"
                + "<Permission permission='P' reason='Re'/><Purchase sku='s1' title='PT' subtitle='PS'/>"
                + "<Donate sku='s2' title='DT' subtitle='DS'/><Other/></L>");
        assertEquals("[H, N, M, 1, T, En, Q, P, PT, DT]", items.toString());
        DevInfoItem dev = (DevInfoItem) items.get(1);
        // A DevInfo without a subtitle gets an empty role, shown here by the trailing space.
        assertEquals("R email:a@b ", dev.role + " " + dev.contact + " " + ((DevInfoItem) items.get(2)).role);
        ChangelogItem change = (ChangelogItem) items.get(3);
        // A Changelog with no body text gets empty changes.
        assertEquals("U D S ", change.link + " " + change.date + " " + change.summary + " " + change.changes);
        LibraryItem library = (LibraryItem) items.get(4);
        assertEquals("A K C mit", library.author + " " + library.url + " " + library.copyright + " " + library.license);
        TranslatorItem translator = (TranslatorItem) items.get(5);
        assertEquals("TL Au", translator.link + " " + translator.author);
        assertEquals("An", ((FaqItem) items.get(6)).text);
        assertEquals("Re", ((PermissionItem) items.get(7)).description);
        // Purchase and Donate keep their sku in price and amount respectively, and their subtitle
        // in description.
        assertEquals("s1 PS", ((PurchaseItem) items.get(8)).price + " " + ((PurchaseItem) items.get(8)).description);
        assertEquals("s2 DS", ((DonateItem) items.get(9)).amount + " " + ((DonateItem) items.get(9)).description);
    }

    /** Each non-empty line of a release's text becomes a "- " point, one per line. */
    @Test
    public void changelogTextPoints() throws Exception {
        // Lines are trimmed and blank ones dropped. For example, "\n  Fixed crash \n\n  Faster
        // board\n" gives two points joined by one newline with none trailing, and an empty element
        // gives "".
        ArrayList<AboutItem> items = parse("<L><Changelog version='2'>\n  Fixed crash \n\n  Faster board\n</Changelog>"
                + "<Changelog version='1'>Only\n</Changelog><Changelog version='0'></Changelog></L>");
        assertEquals("- Fixed crash\n- Faster board", ((ChangelogItem) items.get(0)).changes);
        assertEquals("- Only", ((ChangelogItem) items.get(1)).changes);
        assertEquals("", ((ChangelogItem) items.get(2)).changes);
    }

    private static ArrayList<AboutItem> parse(String xml) throws Exception {
        ArrayList<AboutItem> items = new ArrayList<AboutItem>();
        // Under Robolectric this call goes through ShadowXml. The handler appends items to the
        // given list in document order.
        Xml.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), Xml.Encoding.UTF_8, new AboutXmlHandler(null, items));
        return items;
    }

    /** Opens a page as a user does: the settings list, a header, then the page's row. */
    private static PreferenceActivity open(String header, String row) throws Exception {
        SettingsActivity list = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(list, header);
        tap(list, row);
        // Robolectric only records the start, so the page is built from the intent the settings
        // list started.
        PreferenceActivity page = Robolectric.buildActivity(PreferenceActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        settle(page);
        return page;
    }

    /** Waits until the page's load has ended (the loading view gone). */
    private static void settle(Activity page) throws Exception {
        // Runs up to 500 passes of 20 ms real sleep plus 100 ms of looper time, about 10 s of real
        // time. The sleep gives the background load time to work, and the idle runs its posted
        // results. If the load never ends, the method returns quietly.
        for (int i = 0; i < 500 && loadingView(page).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static View loadingView(Activity page) {
        return (View) page.findViewById(R.id.progress_title).getParent();
    }

    private static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matching text to the nearest ancestor with a click listener, such as the
        // row or card that holds it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // The idle lets the click's posted work, such as starting an activity or showing a dialog,
        // run before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.tool_bar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View card(Activity activity, String title) {
        View view = find(activity.getWindow().getDecorView(), title);
        // Climbs to the enclosing card_view so the card's own children, such as action and
        // sub_title, can be looked up.
        while (view.getId() != R.id.card_view) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static String startedUri(Activity activity) {
        // getNextStartedActivity removes the intent from the queue, so each call reads the next
        // recorded start.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static String mailedTo(Activity activity) {
        // Reads the first address from the mail intent carried in EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        return mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0];
    }

    private static String texts(Activity page) {
        StringBuilder texts = new StringBuilder();
        RecyclerView rows = page.findViewById(R.id.about_recycler_view);
        // Only rows the recycler has laid out are read. Each row's texts end with a bar, so rows
        // stay apart in the result.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.append(all(rows.getChildAt(i))).append('|');
        }
        return texts.toString();
    }

    private static String all(View view) {
        // Collects texts depth first, each followed by a space; leaf views that are not TextViews
        // add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String text = "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += all(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private static View find(View view, Object what) {
        if (view.getVisibility() != View.VISIBLE) return null;
        // what is either a class, matched exactly against the view's class (so subclasses do not
        // match), or a string matched against a TextView's whole text. Hidden views and their
        // subtrees are skipped, and the first match found depth first wins.
        if (what.equals(view.getClass()) || view instanceof TextView && what.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), what);
            if (found != null) return found;
        }
        return null;
    }
}
