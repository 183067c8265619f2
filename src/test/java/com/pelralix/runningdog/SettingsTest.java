/*
 * Drives the settings activities under Robolectric. Sub pages are picked by the int extra
 * "<package>.subSettingsId": 1 gives the scene page, 99 the more page, 98 the dev page, and no
 * extra also gives the scene page. Clicks are fired straight through each preference's click
 * listener, and the intent the click started is read back from the activity's shadow. Stored
 * results are checked by reloading SceneSettings, and feedback is checked through the latest toast
 * or dialog.
 */
package com.pelralix.runningdog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.common.util.TimeStamp;
import app.core.config.PrefsHelper;
import app.core.config.VersionState;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one builds fresh singletons that read the preferences it
        // writes.
        TestApp.reset();
    }

    /**
     * setup() takes the activity through create, start and resume, so its preferences exist before
     * findPreference is called.
     */
    static <T extends Activity> T page(Class<T> type, int pageId) {
        Intent intent = new Intent(TestApp.context(), type)
                .putExtra(TestApp.context().getPackageName() + ".subSettingsId", pageId);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Calls the listener directly instead of clicking a list row, so a preference without a
     * listener throws NullPointerException. It returns null when the click started no activity.
     */
    static Intent click(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainPageSetsTheModesOpensTheOtherScreensAndShowsWhatsNewOnce() {
        MainSettingsActivity main = Robolectric.setupActivity(MainSettingsActivity.class);
        // The first start of the main page opens the what's-new dialog.
        AlertDialog whatsNew = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.whats_new), shadowOf(whatsNew).getTitle());

        ((ListPreference) main.findPreference("LAYOUT_MODE")).setValue("2");
        ((ListPreference) main.findPreference("DRAW_MODE")).setValue("6");
        // ListPreference.setValue persists the string, and load() turns it into an int: "2"
        // becomes layoutMode 2 and "6" becomes drawMode 6.
        SceneSettings settings = SceneSettings.getInstance(main);
        settings.load();
        assertEquals(2, settings.layoutMode);
        assertEquals(6, settings.drawMode);

        Intent scene = click(main, "key_button_scene");
        assertEquals(SubSettingsActivity.class.getName(), scene.getComponent().getClassName());
        assertEquals(1, scene.getIntExtra(main.getPackageName() + ".subSettingsId", 0));
        assertEquals(PreviewActivity.class.getName(), click(main, "key_button_preview").getComponent().getClassName());
        // The set-wallpaper button opens the live wallpaper picker with this app's Wallpaper
        // service already chosen.
        Intent chooser = click(main, "key_button_set_wallpaper");
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(main, Wallpaper.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(99, click(main, "key_button_more").getIntExtra(main.getPackageName() + ".subSettingsId", 0));
        // Page 98 can still be opened directly, as devPageShowsAndClearsTheVersionState does, but
        // the main page has no button for it.
        assertNull(main.findPreference("key_button_dev"));

        // Only the dialog shadow is cleared here, not the stored preferences, so what the first
        // start recorded keeps the dialog from showing on the second start.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(MainSettingsActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void scenePageEditsTheSceneSettingsAndResetsThem() {
        SubSettingsActivity page = page(SubSettingsActivity.class, 1);
        ((ListPreference) page.findPreference("BIRD_QTY")).setValue("100");
        SceneSettings settings = SceneSettings.getInstance(page);
        settings.load();
        assertEquals(40, settings.birdQty);

        // The reset button rewrites the list value, the stored setting and the toast in one click.
        // All three are checked below.
        click(page, "BUTTON_RESET_SCENE");

        assertEquals("25", ((ListPreference) page.findPreference("BIRD_QTY")).getValue());
        settings.load();
        assertEquals(10, settings.birdQty);
        assertEquals(page.getString(R.string.scene_reset_done), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubPageStartedWithoutExtrasShowsTheScenePage() {
        // With no subSettingsId extra the page falls back to the scene page and shows its default
        // of "25".
        SubSettingsActivity page = Robolectric.setupActivity(SubSettingsActivity.class);

        assertEquals("25", ((ListPreference) page.findPreference("BIRD_QTY")).getValue());
    }

    @Test
    public void morePageOpensTheStoreAndShareForThisPackage() {
        SubSettingsActivity page = page(SubSettingsActivity.class, 99);

        assertEquals(Intent.ACTION_VIEW, click(page, "key_button_more_app").getAction());
        // The share button starts a wrapper intent whose EXTRA_INTENT holds the actual SEND
        // intent, so the text is read from that inner intent.
        Intent share = click(page, "key_button_share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("com.pelralix.runningdog"));
        assertEquals("market://details?id=com.pelralix.runningdog", click(page, "key_button_rate").getDataString());
    }

    @Test
    public void devPageShowsAndClearsTheVersionState() {
        // The version state is written before the page opens, because the dev page's summaries are
        // read while it is built.
        VersionState state = new PrefsHelper(TestApp.context()).getVersionState();
        state.setLastKnownVersion("0.9");
        SubSettingsActivity page = page(SubSettingsActivity.class, 98);

        // The summary joins the stored last-known version and the app's own version with a
        // newline.
        assertEquals("Last known version: 0.9\nApp version: 1.0",
                page.findPreference("key_button_dev_remove_whats_new").getSummary());
        // No update check has been recorded yet, so that summary stays null.
        assertNull(page.findPreference("key_button_dev_remove_check_update").getSummary());
        click(page, "key_button_dev_remove_whats_new");
        assertNull(state.getLastKnownVersion());

        // After refresh, the reopened dev page reports today's date as the last update check,
        // formatted as yyyy-MM-dd.
        new PrefsHelper(TestApp.context()).refresh();
        page = page(SubSettingsActivity.class, 98);
        assertEquals("Last check update: " + new TimeStamp().format("yyyy-MM-dd"),
                page.findPreference("key_button_dev_remove_check_update").getSummary());
        // This click clears the stored stamp, just as the click above cleared the last-known
        // version.
        click(page, "key_button_dev_remove_check_update");
        assertNull(state.getLastUpdateCheck());
    }
}
