package tiktok.downloadmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.Adservices.update.AdManager;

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
        Field settings = AdSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
        AdManager.instance = null;
    }

    /**
     * Runs the main looper for the given simulated time in 100 ms steps, leaving real time for
     * network answers, and starts each activity that the one on top starts, as the system would.
     * Returns the activity on top at the end.
     */
    public static Activity follow(Activity activity, long millis) throws Exception {
        for (long time = 0; time < millis; time += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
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
