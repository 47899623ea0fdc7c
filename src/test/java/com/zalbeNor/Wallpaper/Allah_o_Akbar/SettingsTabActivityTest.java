/*
 * Checks SettingsTabActivity and the pieces it connects under Robolectric. The first test follows
 * the settings path end to end: the package's wallpaper metadata names AnimationWallpaper and this
 * activity, the activity's tab launches AnimationWallpaperSettings, clicks in that preference list
 * write the shared preferences, and an engine created beforehand redraws at the new rate. The
 * other tests open the activity through open, which also checks the options menu, then click the
 * About, share and more-apps items and inspect the dialog or the started intents. They also call
 * ShareApp directly to cover its other overloads and its false result when no activity can take an
 * intent.
 */
package com.zalbeNor.Wallpaper.Allah_o_Akbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;
import android.widget.ListView;

import com.google.ads.AdView;
import com.zalbeNor.utils.ShareApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTabActivityTest {
    /**
     * The package whose wallpaper service is queried and whose id the share text carries.
     */
    private static final String PACKAGE = "com.zalbeNor.Wallpaper.Allah_o_Akbar";

    /**
     * Every menu test goes through here, so the menu is built before clickMenuItem; it holds three
     * items, About among them.
     */
    private static SettingsTabActivity open() {
        SettingsTabActivity activity = Robolectric.setupActivity(SettingsTabActivity.class);
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("About", menu.findItem(R.id.about).getTitle());
        assertEquals(3, menu.size());
        return activity;
    }

    @Test
    public void settingsTabHostsThePreferencesThatReachARunningEngine() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(PACKAGE), PackageManager.GET_META_DATA);
        // WallpaperInfo parses the service's wallpaper metadata, so these asserts check the
        // manifest and XML wiring rather than the Java classes.
        WallpaperInfo info = new WallpaperInfo(context, services.get(0));
        assertEquals(AnimationWallpaper.class.getName(), info.getServiceName());
        assertEquals(SettingsTabActivity.class.getName(), info.getSettingsActivity());

        SettingsTabActivity activity = open();
        // The tab tagged TabTitle has an intent as its content, and that intent is how the
        // preference screen is reached.
        Intent tab = shadowOf(shadowOf(activity.getTabHost()).getSpecByTag("TabTitle")).getContentAsIntent();
        assertEquals(AnimationWallpaperSettings.class.getName(), tab.getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);

        // The engine exists before any preference changes, so the 40 ms at the end shows a change
        // reaching an engine that was already created.
        AnimationWallpaper.AnimationEngine engine = (AnimationWallpaper.AnimationEngine)
                Robolectric.buildService(AnimationWallpaper.class).create().get().onCreateEngine();
        AnimationWallpaperSettings settings = Robolectric.buildActivity(AnimationWallpaperSettings.class, tab).setup().get();
        SharedPreferences prefs = context.getSharedPreferences(AnimationWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        ListPreference framerate = (ListPreference) settings.findPreference("framerate");
        assertEquals("Normal", framerate.getValue());
        // Seven values, one for each speed; the "Warp" used in the engine test is not among them.
        assertEquals(7, framerate.getEntryValues().length);
        assertFalse(((CheckBoxPreference) settings.findPreference("reverse")).isChecked());
        assertTrue(((CheckBoxPreference) settings.findPreference("bestfit")).isChecked());

        ListView list = settings.getListView();
        // Position 0 is the framerate list; clicking it opens its choice dialog, where position 2
        // is Fast, as the assert below confirms.
        list.performItemClick(list, 0, 0);
        // Idling lets the dialog show before its item is clicked, and after the click it lets the
        // preference write and its listeners run.
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();
        assertEquals("Fast", prefs.getString("framerate", null));
        // Position 1 is the reverse checkbox, which toggles and writes at once.
        list.performItemClick(list, 1, 1);
        assertTrue(prefs.getBoolean("reverse", false));

        // Flushes pending main-looper work so that the next scheduled task read below is the
        // engine's redraw; 40 ms is the Fast delay.
        ShadowLooper.idleMainLooper();
        engine.onVisibilityChanged(true);
        assertEquals(40, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
    }

    @Test
    public void aboutShowsADialogTitledAboutWithAnOkButton() {
        SettingsTabActivity activity = open();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals("About", shadowOf(about).getTitle());
        // The dialog's single button is the positive one, labelled Ok.
        assertEquals("Ok", about.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals("", shadowOf(about).getMessage().toString());
    }

    @Test
    public void shareAppOffersTheMarketLinkOfThePackage() {
        SettingsTabActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.shareapp);
        // Sharing starts a chooser that wraps a plain-text ACTION_SEND whose text is the market
        // details address for this package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://market.android.com/details?id=" + PACKAGE + "&feature=search_result",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // The three-argument Share puts addresses, subject and text into their own extras and also
        // goes through a chooser.
        assertTrue(new ShareApp(activity).Share(new String[]{"a@b.example"}, "Subject", "Link"));
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("a@b.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Subject", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Link", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsViewsTheMarketSearchLink() {
        SettingsTabActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.moreapps);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the prefix is checked, so the search term can change without breaking this.
        assertTrue(view.getDataString().startsWith("market://search?q="));

        // openMarketLink views the given address as it stands.
        assertTrue(new ShareApp(activity).openMarketLink("market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void eachShareAndMarketCallReturnsFalseWhenNoAppCanTakeIt() {
        SettingsTabActivity activity = open();
        // With this on, starting an activity that nothing resolves throws, so each ShareApp call
        // here must report false instead of throwing, and nothing is recorded as started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShareApp shareApp = new ShareApp(activity);
        assertFalse(shareApp.Share(PACKAGE));
        assertFalse(shareApp.Share(new String[]{}, "Subject", "Link"));
        assertFalse(shareApp.openMarketLink("market://details?id=x"));
        assertFalse(shareApp.searchMarketLink("market://search?q=x"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
