/*
 * Covers the splash screen's start paths: online with a server, store install, offline, and no
 * server at all. Each test lets follow advance simulated time so that the splash's timers fire and
 * the started MojActivity is built. The server's recorded requests then show which registration
 * and revenue calls were sent, and with which fields.
 */
package tiktok.downloadmanager.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;
import tiktok.downloadmanager.AppTest;
import tiktok.downloadmanager.Adservices.config.AdSettings;

public class SplashActivityTest extends AppTest {

    @Test
    public void onlineFirstStartStoresServerSettingsRegistersAndOpensGuide() throws Exception {
        // Mode 4, threshold 5 and ads switched off replace the entry's defaults; the settings read
        // later must hold these values and not the defaults.
        startServer(entry().put("ads_google_fb", "4").put("ads_clicks", "5").put("add_on_off", "0"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Activity shown = follow(splash, 3000);
        assertTrue(shown instanceof MojActivity);
        assertTrue(splash.isFinishing());
        // The finished splash keeps its views, so visibility and alpha show that its animations
        // ran to the end.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.txtSubSplash).getVisibility());
        assertEquals(1f, splash.findViewById(R.id.txtHeaderSplash).getAlpha(), 0.01f);
        assertEquals(1f, splash.findViewById(R.id.imgNewLogo).getAlpha(), 0.01f);
        AdSettings settings = AdSettings.getInstance(shown);
        assertEquals("4", settings.getFbMode());
        assertEquals("5", settings.getAdsThreshold());
        assertTrue(settings.isBannerEnabled());
        assertFalse(settings.isRevenueAdEnabled());
        // Only the first registration request is inspected. It must carry the app id,
        // store_install 0 for an install without a store installer, and the url field exactly as
        // sent.
        Map<String, String> registration = server.requestsWith("register_app_id").get(0);
        assertEquals("mojsaver", registration.get("register_app_id"));
        assertEquals("0", registration.get("store_install"));
        assertEquals("2", registration.get("url"));
        assertEquals(1, server.requestsWith("revenue_app_id").size());
        // The firstStart flag in the prefs file must be cleared once the first run has passed
        // through.
        assertFalse(shown.getSharedPreferences("prefs", 0).getBoolean("firstStart", true));

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals(MojActivity.hintTexts[0], ((TextView) guide.findViewById(R.id.id_txt_introtext)).getText().toString());
    }

    @Test
    public void playStoreInstallRegistersAsStoreInstall() throws Exception {
        startServer(entry());
        Context app = RuntimeEnvironment.getApplication();
        // Naming the store package as installer should change only the store_install field of the
        // registration.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 3000);

        assertEquals("1", server.requestsWith("register_app_id").get(0).get("store_install"));
    }

    @Test
    public void offlineOpensMainScreenWithoutAsking() throws Exception {
        startServer(entry());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the splash must send nothing and still move on within 1500 ms of
        // simulated time.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity shown = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 1500);

        assertTrue(shown instanceof MojActivity);
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void unreachableServerStillMovesOnWithDefaults() throws Exception {
        // No server is started, so every request fails. The long simulated span lets any timeout
        // pass, and afterwards AdSettings still holds its defaults: mode 0 with banners off.
        Activity shown = follow(Robolectric.buildActivity(SplashActivity.class).setup().get(), 50000);

        assertTrue(shown instanceof MojActivity);
        assertEquals("0", AdSettings.getInstance(shown).getFbMode());
        assertFalse(AdSettings.getInstance(shown).isBannerEnabled());
    }
}
