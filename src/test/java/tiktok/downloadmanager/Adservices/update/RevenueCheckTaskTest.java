/*
 * Runs the revenue check on its own against an entry that switches ads off. It polls until the
 * stored switch flips, then confirms the app id sent in the request.
 */
package tiktok.downloadmanager.Adservices.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tiktok.downloadmanager.AppTest;
import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.Adservices.config.AdUrls;

public class RevenueCheckTaskTest extends AppTest {

    @Test
    public void revenueCheckStoresTheServersAdsSwitch() throws Exception {
        startServer(entry().put("add_on_off", "0"));
        Context app = RuntimeEnvironment.getApplication();
        AdSettings settings = AdSettings.getInstance(app);

        // The answer arrives from the network later, so the flag is polled instead of read at
        // once.
        new RevenueCheckTask(app, AdUrls.UPDATE_URL).execute();
        waitUntil(() -> !settings.isRevenueAdEnabled());

        assertFalse(settings.isRevenueAdEnabled());
        assertEquals("mojsaver", server.requestsWith("revenue_app_id").get(0).get("revenue_app_id"));
    }
}
