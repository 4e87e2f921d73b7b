/*
 * Feeds the update check different server entries and reads back what it writes into AdSettings
 * and the ad_settings prefs file. Every case waits the same way, until the plain activity
 * finishes. The tests treat that as the sign that the check has acted.
 */
package tiktok.downloadmanager.Adservices.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tiktok.downloadmanager.AppTest;
import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.Adservices.config.AdUrls;

public class UpdateCheckTaskTest extends AppTest {

    /** Runs one update check against the stand-in server and waits until it moves on. */
    private AdSettings check(JSONObject... entries) throws Exception {
        startServer(entries);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the constructor is called, so building the task is what starts the request.
        new UpdateCheckTask(activity, AdUrls.VIDEO_API_URL);
        waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        return AdSettings.getInstance(activity);
    }

    private static String storedUpdateUrl(Context context) {
        // Reads the raw stored url, so a test can see whether an empty server value replaced it.
        return context.getSharedPreferences("ad_settings", 0).getString("app_update_url", null);
    }

    @Test
    public void forcedUpdateWithAdsOffKeepsStoredUrlWhenEmpty() throws Exception {
        AdSettings.getInstance(RuntimeEnvironment.getApplication()).setAppUpdateUrl("https://apps.example/old");
        // Version 2.0 against the entry default of 1.0 with status 1 must mark a forced update.
        // The empty update url must leave the earlier stored url in place.
        AdSettings settings = check(entry().put("app_version", "2.0").put("status", "1").put("add_on_off", "0")
                .put("ads_google_fb", "3").put("ads_clicks", "7").put("banner_active", "1").put("app_update_url", ""));

        assertTrue(settings.isUpdateAvailable());
        assertTrue(settings.isForceUpdate());
        assertFalse(settings.isRevenueAdEnabled());
        assertEquals("3", settings.getFbMode());
        assertEquals("7", settings.getAdsThreshold());
        assertTrue(settings.isBannerEnabled());
        assertEquals("https://apps.example/old", storedUpdateUrl(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void unknownFlagsClearForceAndBannerAndLeaveRevenueAlone() throws Exception {
        AdSettings.getInstance(RuntimeEnvironment.getApplication()).setRevenueAdEnabled(false);
        // Unrecognised values: status 2 clears both the update and force flags, banner yes turns
        // banners off, and add_on_off maybe leaves the earlier false revenue flag untouched.
        AdSettings settings = check(entry().put("status", "2").put("banner_active", "yes").put("add_on_off", "maybe"));

        assertFalse(settings.isUpdateAvailable());
        assertFalse(settings.isForceUpdate());
        assertFalse(settings.isBannerEnabled());
        assertFalse(settings.isRevenueAdEnabled());
        assertEquals("https://apps.example/new", storedUpdateUrl(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void malformedEntryOverwritesEarlierOnesWithDefaults() throws Exception {
        // The second entry lacks status. The test expects it to be read after the first and to
        // reset force, banner, revenue, threshold and mode to the defaults asserted below, so the
        // last entry wins even when malformed.
        JSONObject missingStatus = entry();
        missingStatus.remove("status");
        AdSettings settings = check(entry().put("status", "1").put("banner_active", "1").put("ads_clicks", "9"), missingStatus);

        assertFalse(settings.isForceUpdate());
        assertFalse(settings.isBannerEnabled());
        assertTrue(settings.isRevenueAdEnabled());
        assertEquals("1", settings.getAdsThreshold());
        assertEquals("2", settings.getFbMode());
    }
}
