/*
 * Stores three one-time onboarding flags in a private SharedPreferences file, each with one getter
 * and one setter. Every getter supplies its default when the flag was never written: welcome and
 * intro start false, and the tap target starts true. Setters use apply, so the new value is
 * visible at once and written to disk in the background.
 */
package tiktok.downloadmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's first-run flags: the welcome screen, the how-to guide and the tap target.
 */
public class AppPrefs {
    private static final String WELCOME_DONE = "welcome_done";
    private static final String INTRO_SHOWN = "intro_shown";
    private static final String SHOW_TAP_TARGET = "show_tap_target";

    private final SharedPreferences prefs;

    public AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean isWelcomeDone() {
        return prefs.getBoolean(WELCOME_DONE, false);
    }

    public void setWelcomeDone(boolean done) {
        prefs.edit().putBoolean(WELCOME_DONE, done).apply();
    }

    public boolean isIntroShown() {
        return prefs.getBoolean(INTRO_SHOWN, false);
    }

    public void setIntroShown(boolean shown) {
        prefs.edit().putBoolean(INTRO_SHOWN, shown).apply();
    }

    /**
     * True until the tap target has been shown once.
     */
    public boolean shouldShowTapTarget() {
        return prefs.getBoolean(SHOW_TAP_TARGET, true);
    }

    public void setShowTapTarget(boolean show) {
        prefs.edit().putBoolean(SHOW_TAP_TARGET, show).apply();
    }
}
