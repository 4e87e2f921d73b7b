/*
 * Plays a staggered intro animation on the splash views and then starts background startup work
 * before handing off to MojActivity. A chain of Handler posts drives the timing: the logo fades
 * in, then the header slides and fades in, then the subtitle, and then initAds runs about 1.2
 * seconds after onCreate. With a network connection, initAds starts an update check and, while the
 * stored "firstStart" flag is true, a revenue check and an app registration task. Without a
 * connection it opens MojActivity directly.
 */
package tiktok.downloadmanager.Activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;

import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.Adservices.config.AdUrls;
import tiktok.downloadmanager.Adservices.config.NetworkChecker;
import tiktok.downloadmanager.Adservices.update.AppRegistrationTask;
import tiktok.downloadmanager.Adservices.update.InstallerVerifier;
import tiktok.downloadmanager.Adservices.update.RevenueCheckTask;
import tiktok.downloadmanager.Adservices.update.UpdateCheckTask;

/**
 * Splash screen activity that displays the app logo and performs initialization tasks.
 * This activity transitions to the main app screen after certain conditions are met.
 */
public class SplashActivity extends BaseActivity {

    private static final String TAG = "SplashActivity";

    // UI elements
    TextView headerText;

    TextView subtitleText;

    ImageView newLogo;

    ImageView borderLogo;

    // State
    NetworkChecker networkChecker;
    /**
     * Holds this activity so the anonymous Runnables below can pass it as a context, since `this`
     * inside them refers to the Runnable.
     */
    SplashActivity activity;
    AdSettings adConfig;
    /**
     * Starts true and is overwritten from the "firstStart" preference inside initAds before the
     * nested Runnable reads it.
     */
    boolean isFirstStart = true;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below, or they would return
        // null.
        setContentView(R.layout.activity_splashscren);
        activity = this;
        // The network checker and ad settings must exist before the animation chain reaches
        // initAds.
        networkChecker = new NetworkChecker(activity);
        adConfig = AdSettings.getInstance(activity);

        subtitleText = findViewById(R.id.txtSubSplash);
        headerText = findViewById(R.id.txtHeaderSplash);
        borderLogo = findViewById(R.id.imgBorderLogo);
        newLogo = findViewById(R.id.imgNewLogo);


        hideSystemUi();

        // Fade in border logo
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(borderLogo, View.ALPHA, 0f, 1f);
        fadeInAnimator.setDuration(500);
        fadeInAnimator.start();
        borderLogo.setVisibility(View.VISIBLE);

        // Starts the animation chain with a 10 ms delay; every later step is scheduled from the
        // step before it.
        fadeInLogo(10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only opens the main activity when the first permission in the result was granted and the
        // request code is 1.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
            if (requestCode == 1) {
                openMainActivity();
            }
        }
    }

    /**
     * The delay is used twice: as the logo fade's start delay and as the base for scheduling the
     * header. With 10, scheduleHeaderAnimation runs at 20 ms and the header starts 500 ms after
     * that.
     */
    private void fadeInLogo(int delay) {
        ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(newLogo, View.ALPHA, 0f, 1f);
        logoAnimator.setDuration(500);
        logoAnimator.setStartDelay(delay);
        logoAnimator.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduleHeaderAnimation();
            }
        }, delay + 10);
    }

    private void animateHeader() {
        // The same holders are passed to the subtitle, so both texts rise 300 px and fade from 0
        // to 1 in the same way.
        PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat("translationY", 300.0f, 0.0f);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(headerText, translationHolder, alphaHolder);
        animator.setDuration(500);
        headerText.setVisibility(View.VISIBLE);
        animator.start();

        // Staggers the subtitle 200 ms behind the header, so it starts while the header's 500 ms
        // animation is still running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateSubtitle(translationHolder, alphaHolder);
            }
        }, 200);
    }

    private void animateSubtitle(PropertyValuesHolder translationHolder,
                                 PropertyValuesHolder alphaHolder) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(subtitleText, translationHolder, alphaHolder);
        animator.setDuration(500);
        subtitleText.setVisibility(View.VISIBLE);
        animator.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown by initAds is printed rather than allowed to crash the
                // splash screen.
                try {
                    initAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    private void initAds() {
        // The startup tasks are only started when a network is available.
        if (networkChecker.isNetworkAvailable()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "run: 1.0" + isFirstStart);

                    // Uses the thread pool executor so this task can run alongside the tasks
                    // started later with plain execute(), which share AsyncTask's serial executor.
                    new UpdateCheckTask(activity, AdUrls.VIDEO_API_URL).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                    Log.e(TAG, " : 2.1" + adConfig.isAppVersionEnabled());

                    SharedPreferences pref = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                     // Reads true when the key has never been written, so the first launch counts
                     // as a first start.
                     isFirstStart = pref.getBoolean("firstStart", true);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Log.e(TAG, "run: 1.0" + isFirstStart);

                            if (isFirstStart) {
                         // Registration receives 1 for a Play Store install and 0 otherwise. Only
                         // the else branch writes firstStart as false, so a Play Store install
                         // keeps the flag true and runs both tasks again on every launch.
                         if (InstallerVerifier.isInstalledFromPlayStore(activity)) {

                             Log.e(TAG, "run: if 1.1" );

                             new RevenueCheckTask(getApplicationContext(),AdUrls.UPDATE_URL).execute();
                             new AppRegistrationTask(getApplicationContext(),1,AdUrls.VIDEO_API_URL).execute();

                         }
                         else
                         {
                             new RevenueCheckTask(getApplicationContext(),AdUrls.UPDATE_URL).execute();
                             new AppRegistrationTask(getApplicationContext(),0,AdUrls.VIDEO_API_URL).execute();

                             SharedPreferences pref = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                             SharedPreferences.Editor editor = pref.edit();
                             editor.putBoolean("firstStart", false);
                             editor.apply();
                             Log.e(TAG, "run: else " );

                         }


                            }

                        }
                    }, 100);
                }
            }, 100);
        } else {
            // With no network, startup work is skipped and the main screen opens at once.
            proceed();
        }
    }

    public void startHeaderAnimation() {
        animateHeader();
    }

    /**
     * Adds 500 ms before the header animates, which gives the logo's 500 ms fade time to finish.
     */
    public void scheduleHeaderAnimation() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startHeaderAnimation();
            }
        }, 500);
    }

    void hideSystemUi() {
        // Below API 16 the window fullscreen flag is used. From API 16
        // View.SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void proceed() {
        openMainActivity();
    }

    /**
     * Calling finish after startActivity removes the splash from the back stack, so pressing back
     * in MojActivity does not return here.
     */
    void openMainActivity() {
        Log.e(TAG, "opennextactivity: called");
        Intent launchMainActivity = new Intent(this, MojActivity.class);
        startActivity(launchMainActivity);
        overridePendingTransition(R.anim.start_fullscreen, R.anim.tooltip_enter);
        finish();
    }
}
