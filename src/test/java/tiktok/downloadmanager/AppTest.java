/*
 * Shared harness for the app's Robolectric tests. Subclasses call startServer to serve chosen
 * update entries, build activities with startMoj or Robolectric, and let background answers and
 * timers land on the main looper with waitUntil or follow. shownTexts then reads what a user would
 * see. The server field is kept here so that stopServer closes it after every test.
 */
package tiktok.downloadmanager;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.ApiServer;
import tiktok.downloadmanager.Activity.MojActivity;
import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.Adservices.update.AdManager;
import tiktok.downloadmanager.utils.AppPrefs;

/**
 * Base of the app's Robolectric tests: a phone-sized screen, the per-process singletons cleared
 * before each test (Robolectric keeps static fields between tests), and a way to run the app as a
 * user would see it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {

    @Before
    public void clearSingletons() throws Exception {
        // The settings singleton is reset through its private instance field by reflection, while
        // AdManager's field is assigned directly. Both must be null before each test, or values
        // set by one test would carry into the next.
        Field settings = AdSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        AdManager.instance = null;
    }

    protected ApiServer server;

    @After
    public void stopServer() {
        // Null when a test never started a server.
        if (server != null) {
            server.stop();
        }
    }

    /** A complete update-check entry for this app, with no update, ads on and an AdMob banner. */
    public static JSONObject entry() throws Exception {
        // Tests change only the fields they care about with put, which replaces the value here;
        // put returns the same object, so the calls chain.
        return new JSONObject().put("update_app_id", "mojsaver").put("app_version", "1.0").put("version_code", "1")
                .put("app_date", "2026-12-01").put("status", "0").put("add_on_off", "1").put("ads_google_fb", "0")
                .put("ads_clicks", "3").put("banner_active", "1").put("app_update_url", "https://apps.example/new");
    }

    /** Starts the stand-in web API on a data file holding the given entries. */
    protected ApiServer startServer(JSONObject... entries) throws Exception {
        // Each call writes a new temp file whose app_update array holds the entries in the given
        // order; the update tests rely on that order.
        Path data = Files.createTempFile("apps", ".json");
        Files.write(data, new JSONObject().put("app_update", new JSONArray(entries)).toString().getBytes());
        server = new ApiServer(data);
        return server;
    }

    /** Runs the main looper until done holds, for up to ten seconds of real time. */
    public static void waitUntil(BooleanSupplier done) throws Exception {
        // 500 rounds of a 20 ms sleep make up the ten seconds. If done never holds, it returns
        // without failing, so callers assert afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the main screen as a user who has seen the guide (or not) and granted storage (or not). */
    public static MojActivity startMoj(boolean introShown, boolean storageGranted) {
        // The intro flag is always written, so false also clears an earlier true; storage is only
        // ever granted here, never revoked.
        new AppPrefs(RuntimeEnvironment.getApplication()).setIntroShown(introShown);
        if (storageGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        MojActivity activity = Robolectric.buildActivity(MojActivity.class).setup().get();
        // Idling after setup lets posted work, such as dialogs and page building, run before the
        // caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the main looper for the given simulated time in 100 ms steps, leaving real time for
     * network answers, and starts each activity that the one on top starts, as the system would.
     * Returns the activity on top at the end.
     */
    public static Activity follow(Activity activity, long millis) throws Exception {
        // Each 100 ms step of simulated time costs 20 ms of real sleep, so 3000 ms simulated gives
        // network threads about 0.6 s of real time.
        for (long time = 0; time < millis; time += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the current top activity's starts are followed, and only one per step. Intents
            // without a component, such as implicit view intents, are skipped. The new activity is
            // built with the intent so that its extras reach it.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<?> type = Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
            }
        }
        return activity;
    }

    /** Adds the texts of the shown TextViews under view, in layout order. */
    public static void shownTexts(View view, List<String> texts) {
        // Hidden and empty TextViews are skipped; the walk is depth first, so texts come in child
        // order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
