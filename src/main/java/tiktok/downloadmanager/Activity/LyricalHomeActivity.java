/*
 * Welcome screen that starts background ad and update network work and shows a styled intro with a
 * single button leading to MojActivity. On creation it sets up helpers, then startAdServices
 * schedules two chained delayed runnables on the main thread. The first starts an update check and
 * reads the stored "firstStart" flag into a field. The second uses that field to run a revenue
 * check and an app registration whose argument depends on the install source. Once the button has
 * been pressed, the welcome flag in AppPrefs sends later launches straight on to MojActivity.
 */
package tiktok.downloadmanager.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;

import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.Adservices.config.AdUrls;
import tiktok.downloadmanager.Adservices.config.NetworkChecker;
import tiktok.downloadmanager.Adservices.update.AppRegistrationTask;
import tiktok.downloadmanager.Adservices.update.InstallerVerifier;
import tiktok.downloadmanager.Adservices.update.RevenueCheckTask;
import tiktok.downloadmanager.Adservices.update.UpdateCheckTask;
import tiktok.downloadmanager.utils.AppPrefs;

public class LyricalHomeActivity extends AppCompatActivity {

    /**
     * Bound in onCreate only after setContentView; btngo is the view whose click leaves this
     * screen.
     */
    TextView btngo,
            txttitle,
            txtcategory,
            txtcopy,
            txtupdate,
            txtcategorydes,
            txtcopydes,
            txtupdatedes;

    private AppPrefs appPrefs;
    AdSettings adSettings;
    LyricalHomeActivity activity;
    NetworkChecker networkChecker;
    /**
     * Shared between the two delayed runnables: the first overwrites it from preferences, then the
     * second reads it 100 ms later.
     */
    boolean firststart = true;

    /**
     * Does nothing without network. Otherwise it posts a runnable 100 ms later that starts
     * UpdateCheckTask and loads the flag, and that runnable posts the first-start work another 100
     * ms on, about 200 ms after this call.
     */
    private void startAdServices() {
        Handler handler;
        if (networkChecker.isNetworkAvailable()) {
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    Log.e("lyricalappHomeActivity", "run: 1.0" + firststart);
                    new UpdateCheckTask(getApplicationContext(), AdUrls.VIDEO_API_URL).execute();
                    Log.e("lyricalappHomeActivity", " : 2.1" + adSettings.isAppVersionEnabled());
                    SharedPreferences mPrefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                    // Read inside the first runnable, so the second runnable sees the stored value
                    // as of this moment rather than the field's initial true.
                    firststart = mPrefs.getBoolean("firstStart", true);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Log.e("lyricalappHomeActivity", "run: 1.0" + firststart);
                            // Registration runs only on the first start; the flag is cleared only for non-store installs
                            if (firststart) {
                                // activity is this instance, assigned in onCreate before
                                // startAdServices runs.
                                if (InstallerVerifier.isInstalledFromPlayStore(activity)) {
                                    Log.e("lyricalappHomeActivity", "run: if 1.1");
                                    // Both branches start the same revenue check and differ only
                                    // in the registration argument, 1 here and 0 below.
                                    new RevenueCheckTask(getApplicationContext(), AdUrls.BASE_URL).execute();
                                    new AppRegistrationTask(getApplicationContext(), 1, AdUrls.VIDEO_API_URL).execute();
                                } else {
                                    new RevenueCheckTask(getApplicationContext(), AdUrls.BASE_URL).execute();
                                    new AppRegistrationTask(getApplicationContext(), 0, AdUrls.VIDEO_API_URL).execute();
                                    SharedPreferences mPrefs1 = getSharedPreferences("prefs", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor mEditor = mPrefs1.edit();
                                    mEditor.putBoolean("firstStart", false);
                                    mEditor.apply();
                                    Log.e("lyricalappHomeActivity", "run: else ");
                                }
                            }
                        }
                    }, 100L);
                }
            }, 100L);
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before startAdServices so the delayed runnable has a non-null context for
        // InstallerVerifier.
        activity = this;
        networkChecker = new NetworkChecker(this);
        adSettings = AdSettings.getInstance(this);
        this.appPrefs = new AppPrefs(this);
        // Catches only exceptions thrown while scheduling, such as from the network check;
        // failures inside the posted runnables happen later, outside this try.
        try {
            startAdServices();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning users are forwarded at once; the welcome flag is set only by the button below.
        if (this.appPrefs.isWelcomeDone()) {
            startActivity(new Intent(this, MojActivity.class));
            finish();
        }


        setContentView(R.layout.lyricalapp_home);
        btngo = findViewById(R.id.btngo);
        txttitle = findViewById(R.id.txttitle);
        txtcategory = findViewById(R.id.txtcategory);
        txtcopy = findViewById(R.id.txtcopy);
        txtupdate = findViewById(R.id.txtupdate);

        txtcategorydes = findViewById(R.id.txtcatdesc);
        txtcopydes = findViewById(R.id.txtcopydesc);
        txtupdatedes = findViewById(R.id.txtupdatedesc);


        // Bold for the title and button, medium for the three headings, regular for their
        // descriptions.
        Typeface myFont = ResourcesCompat.getFont(this, R.font.roboto_bold);
        txttitle.setTypeface(myFont);
        btngo.setTypeface(myFont);
        Typeface myFontcategory = ResourcesCompat.getFont(this, R.font.roboto_medium);
        txtcategory.setTypeface(myFontcategory);
        txtcopy.setTypeface(myFontcategory);
        txtupdate.setTypeface(myFontcategory);

        Typeface myFontdesc = ResourcesCompat.getFont(this, R.font.roboto_regular);
        txtcategorydes.setTypeface(myFontdesc);
        txtcopydes.setTypeface(myFontdesc);
        txtupdatedes.setTypeface(myFontdesc);





        String welcomeText = "Welcome \nto " + "MOJ Video Downloader";
        SpannableString spannableString = new SpannableString(welcomeText);
        // "Welcome \nto " is 12 characters, so the colour span covers 12 to 32, the 20 characters
        // of the app name. Changing the name requires changing the literal 20 too.
        spannableString.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null)), welcomeText.indexOf("MOJ Video Downloader"), welcomeText.indexOf("MOJ Video Downloader") + 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txttitle.setText(spannableString, TextView.BufferType.SPANNABLE);

        // Launches MojActivity, closes this screen and records the welcome as done, so the check
        // in onCreate forwards later launches directly.
        btngo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(activity, MojActivity.class));
                finish();
                appPrefs.setWelcomeDone(true);
            }
        });

    }
}
