/*
 * Runs the app's main screen: a drawer toolbar, a two-tab pager of status lists, a floating button
 * for saved items, a banner slot and push and rate setup. onCreate wires the views, then either
 * shows the how-to guide or goes straight to checkStoragePermission; finishing the guide also
 * calls checkStoragePermission, and a granted permission leads to setupTabs, which builds the
 * pager and may show the tap target and the update dialog. Banner loading starts from the
 * configured network and falls through a chain: AdMob and Facebook failures go to Unity, and a
 * Unity failure goes to Vungle. savedFragment and guideReopened are shared between the click
 * handlers and the tab and permission code. The push receiver is created in onCreate, registered
 * in onResume and unregistered in onPause.
 */
package tiktok.downloadmanager.Activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

import app.status.ui.StatusListFragment;

import fcmlyricalapp.NotificationUtils;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;

import java.util.ArrayList;
import java.util.List;

import rateprompt.RatePrompt;

import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.Adservices.update.AdManager;
import tiktok.downloadmanager.utils.AppPrefs;

/**
 * Hosts the Status and Saved tabs, the first-run how-to guide, the storage permission flow, banner
 * ads with fallbacks, push topic setup and the update prompt. The overrides for Vungle's
 * LoadAdCallback and PlayAdCallback only log, except creativeId, which does nothing.
 */
public class MojActivity extends BaseActivity implements LoadAdCallback, PlayAdCallback {

    private ViewPager viewPager;
    /**
     * The Saved-tab fragment, created in setupTabs; the floating button calls openSavedItems on
     * it, so it stays null until the tabs are first built.
     */
    private StatusListFragment savedFragment;
    private ImageView closeTipImage;
    private ConstraintLayout whatsappTipLayout;
    private View whatsappTipView;
    private TabLayout tabLayout;
    /**
     * Set to this activity in onCreate and used to inflate the tab views and to resolve tab
     * colors.
     */
    private Context context;
    /**
     * Shown when the Status tab is selected and hidden after it is tapped.
     */
    FloatingActionButton addFab;
    /**
     * Holds the intro-shown and tap-target flags that decide which first-run screens appear.
     */
    private AppPrefs appPrefs;
    /**
     * Tapping it reopens the guide and sets guideReopened.
     */
    TextView howToUseText;
    /**
     * Anchor view for the storage-permission Snackbar.
     */
    private ConstraintLayout rootLayout;
    /**
     * Source of the banner switch, the banner type and the Unity and Vungle ids; it is also told
     * about each tab change.
     */
    AdManager adManager;

    /**
     * Supplies the update-available and force-update flags read by setupTabs and showUpdateDialog.
     */
    AdSettings adConfig;

    /**
     * Rebuilt on each showUpdateDialog call; its buttons refer to this field when they dismiss it.
     */
    Dialog updateDialog;

    /**
     * Created in setupNotifications during onCreate, so it already exists when onResume registers
     * it.
     */
    private BroadcastReceiver pushReceiver;

    /**
     * Read at the same index as hintImages, so both arrays must keep the same length and order.
     */
    public static final String[] hintTexts = new String[]{
            "Open Moj and tap on Share ",
            "Tap on Duet option",
            "Now wait till its complete ",
            "Open Moj downloader app and your video is here"};

    /**
     * Its length sets the number of guide steps; with four entries the last step is index 3, where
     * Finish replaces Next.
     */
    public static final int[] hintImages = new int[]{
            R.drawable.hint1,
            R.drawable.hint2,
            R.drawable.hint3,
            R.drawable.hint4};

    /**
     * Kept as a field so the Facebook onAdLoaded callback can add this view to the container.
     */
    AdView fbAdView;

    /**
     * Replaced with a new Dialog on every call to showHowToUseDialog.
     */
    Dialog howToUseDialog;
    /**
     * Nothing in this class sets it back to false, so once the guide has been reopened, later
     * calls to checkStoragePermission on a granted permission do not call setupTabs.
     */
    boolean guideReopened = false;
    /**
     * Launches the external video app when its package is installed.
     */
    ImageView openMojImage;
    Snackbar snackbar = null;

    /**
     * Only assigned when a Vungle banner can be played; onDestroy releases it.
     */
    VungleBanner vungleBannerView;

    /**
     * Current guide step; it is reset to 0 on each opening and held between 0 and
     * hintImages.length - 1 by the Next and Prev handlers.
     */
    int introIndex = 0;
    /**
     * The storage prompt's result (1001) comes to onRequestPermissionsResult, the settings
     * screen's (1002) to onActivityResult.
     */
    private int storagePermissionRequest = 1001;
    private int settingsRequest = 1002;


    /**
     * Keeps fragments and titles in two parallel lists, so position i gives both the page and its
     * tab label; getCount follows the fragment list.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Appends to both lists together, so every page has a title, and the order of the calls
         * sets the tab order.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moj);
        // The ad and config singletons are fetched before setupBannerAds, which reads the banner
        // switch and type from adManager.
        adManager = AdManager.getInstance(this);
        adConfig = AdSettings.getInstance(this);
        context = this;

        // Runs after setContentView because it looks up the toolbar, drawer and navigation views
        // from the inflated layout.
        setupToolbar();

        // Besides topic and token setup, this creates pushReceiver, handles the launch intent's
        // extras and may show the rate prompt.
        setupNotifications();

        setupBannerAds();
        // Created before the intro check below and before any guide or permission code reads it.
        appPrefs = new AppPrefs(context);

        rootLayout = findViewById(R.id.constraint);
        openMojImage = findViewById(R.id.imgMusic);
        viewPager = findViewById(R.id.viewpager);
        closeTipImage = findViewById(R.id.imgCloseTip);
        whatsappTipLayout = findViewById(R.id.clWhatsappTip);
        tabLayout = findViewById(R.id.tabWaStatus);
        whatsappTipView = findViewById(R.id.viewWhatsappTip);
        addFab = findViewById(R.id.add_fab);
        howToUseText = findViewById(R.id.opentiktok);
        // Opens the saved list in savedFragment, then hides the button; it reappears when the
        // Status tab is selected.
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savedFragment.openSavedItems();
                hideFab();
            }
        });


        // Setting guideReopened first makes checkStoragePermission skip setupTabs when the guide is
        // finished, so the pager is not rebuilt.
        howToUseText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideReopened = true;
                showHowToUseDialog();
            }
        });


        openMojImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("MojActivity", "onClick: imgMusi 1" );

                // Any Snackbar still on screen is dismissed before the external app is launched.
                if(snackbar!=null){
                    if(snackbar.isShown()) {
                        Log.e("MojActivity", "onClick: imgMusi 2" );
                        snackbar.dismiss();
                    }
                }

                Log.e("MojActivity", "onClick: imgMusi 3" );

                // isPackageInstalled checks for the package; if it is found, its launcher intent
                // is started, otherwise a short toast is shown in the center of the screen.
                if (isPackageInstalled("in.mohalla.video")) {
                    Log.e("MojActivity", "onClick: imgMusi 4" );
                    startActivity(getPackageManager().getLaunchIntentForPackage("in.mohalla.video"));
                }else {
                    Log.e("MojActivity", "onClick: imgMusi 5" );
                    Toast mToast = Toast.makeText(MojActivity.this, "App not installed", Toast.LENGTH_SHORT);
                    // To show toast at custom position
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                    mToast.show();
                }
            }
        });

        // On the first run the guide is shown, and its Finish button runs the permission check; on
        // later runs the check runs at once and builds the tabs when storage access is granted.
        if(!appPrefs.isIntroShown()){
            showHowToUseDialog();
        }else{
            checkStoragePermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static reference held by the AdManager class when this activity is destroyed.
        if(AdManager.instance!=null){
            AdManager.instance=null;
        }
        // Set only when a Vungle banner was available, so the check skips destroyAd when no banner
        // was shown.
        if(vungleBannerView!=null){
            vungleBannerView.destroyAd();
        }

    }

    /**
     * getPackageInfo with flags 0 asks for no extra data and serves here only as an existence
     * test; an unknown package throws NameNotFoundException, which becomes false.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager()
                    .getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setupTabs() {

        // Both fragments come from newInstance on a fresh StatusListFragment; the one built with 1
        // goes under the Saved title and the one with 0 under Status.
        savedFragment = new StatusListFragment().newInstance(1, "");
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new StatusListFragment().newInstance(0, ""), "Status");
        adapter.addFragment(savedFragment, "Saved");
        // The adapter is set before setupWithViewPager so the tabs are created from its titles,
        // which makes getTabAt(0) and getTabAt(1) below non-null.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        // Only tab 0 starts in the selected color, matching the pager's first page; tab 1 keeps
        // the text color from the inflated layout.
        int color = ContextCompat.getColor(context, R.color.tabSelectedIconColor);

        // Tab 1
        LinearLayout tabOne = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_tab_heading, null);
        TextView tab1Text = tabOne.findViewById(R.id.tabContent);
        tab1Text.setText("Status");
        tab1Text.setTextColor(color);
        tab1Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_tab, 0, 0, 0);
        // The TextView itself, not the inflated LinearLayout, becomes the custom view;
        // findViewById also matches a view's own id, so the listeners' lookup of R.id.tabContent
        // returns this TextView.
        tabLayout.getTabAt(0).setCustomView(tab1Text);

        // Tab 2
        LinearLayout tabTwo = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_tab_heading, null);
        TextView tab2Text = tabTwo.findViewById(R.id.tabContent);
        tab2Text.setText("Saved");
        tab2Text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_saved_status_tab, 0, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tab2Text);

        // The super calls in this listener keep the pager's page in step with the tab, and the
        // overrides add the color, icon and button changes.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);

                // adManager is told about every tab selection, including the first switch to
                // Saved.
                adManager.onTabChanged();

                TextView tabTextView = tab.getCustomView().findViewById(R.id.tabContent);
                tabTextView.setTextColor(ContextCompat.getColor(context, R.color.tabSelectedIconColor));
                // Selecting Status shows the floating button again; selecting Saved leaves it in
                // whatever state it was in.
                if (tab.getPosition() == 0) {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_tab, 0, 0, 0);
                    showFab();
                } else {
                    tabTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_saved_status_tab_selected, 0, 0, 0);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                TextView tabSelectTextView = tab.getCustomView().findViewById(R.id.tabContent);
                tabSelectTextView.setTextColor(ContextCompat.getColor(context, R.color.tabUnselectedIconColor));
                // Unselected tabs get the unselected color and their plain icons, the reverse of
                // onTabSelected.
                if (tab.getPosition() == 0) {
                    tabSelectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_status_tab_unselect, 0, 0, 0);
                } else {
                    tabSelectTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_saved_status_tab, 0, 0, 0);
                }
            }
        });

        // The flag is cleared before the prompt is shown, so the tap target appears once even if
        // the user leaves before dismissing it.
        if (appPrefs.shouldShowTapTarget()) {
            appPrefs.setShowTapTarget(false);
            TapTarget sequence = TapTarget.forView(findViewById(R.id.imgMusic),
                    "MOJ Video",
                    " Open MOJ Video app and follow Instruction");

            TapTargetView.showFor(this, sequence, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView prompt) {
                    super.onTargetClick(prompt);
                }
            });

        }

        // Checked at the end of each setupTabs call, so every rebuild of the tabs can show the
        // update dialog again.
        if (adConfig.isUpdateAvailable()) {
            showUpdateDialog();
        }
    }


    private void showUpdateDialog(){

        Log.e("ShowCaptureDialog"," sys:");


        // Not cancelable, so Back and outside taps do nothing and only the two buttons close it.
        updateDialog = new Dialog(this);
        updateDialog.setCancelable(false);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Animates the window's decor view from scale 0 and alpha 0 to full size and opacity over
        // 1000 ms.
        ObjectAnimator enterAnimator = ObjectAnimator.ofPropertyValuesHolder(updateDialog.getWindow().getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        enterAnimator.setDuration(1000);
        enterAnimator.start();
        updateDialog.setContentView(R.layout.lyricalappdialog_update);
        updateDialog.getWindow().setBackgroundDrawableResource(R.drawable.custom_dialog_back);


        TextView tvExit = updateDialog.findViewById(R.id.tvExit);

        // On a forced update the exit button closes the dialog and ends the app's task; otherwise
        // it is labelled Cancel and only dismisses the dialog.
        if (adConfig.isForceUpdate()) {
            tvExit.setVisibility(View.VISIBLE);

            tvExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();

                    // finishAndRemoveTask exists from API 21 on; finish and finishAffinity also
                    // run on every version.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    }
                    finish();
                    finishAffinity();
                }
            });



        } else {

                tvExit.setVisibility(View.VISIBLE);
                tvExit.setText("Cancel");
                tvExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        updateDialog.dismiss();
                    }
                });


            }

            // Opens the store page through RatePrompt, then ends the activity and its task whether
            // or not the update is forced.
            updateDialog.findViewById(R.id.tvUpdate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateDialog.dismiss();
                    RatePrompt.openStorePage(MojActivity.this,"");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAndRemoveTask();
                    }
                    finish();
                    finishAffinity();

                }
            });



            // Copies the window's current attributes and changes only the size and gravity, so the
            // dialog wraps its content and sits in the center of the screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(updateDialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            updateDialog.getWindow().setAttributes(lp);

            if (updateDialog != null && !updateDialog.isShowing()) {
                updateDialog.show();
            }

        }

    /**
     * Step-through guide over hintImages and hintTexts. The index is reset to 0 on every opening,
     * and neither Back nor outside taps close it.
     */
    private void showHowToUseDialog() {

        howToUseDialog = new Dialog(this);
        // Same scale-and-fade entrance as the update dialog, but over 500 ms.
        ObjectAnimator enterAnimator = ObjectAnimator.ofPropertyValuesHolder(howToUseDialog.getWindow().getDecorView(), PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f));
        enterAnimator.setDuration(500);
        enterAnimator.start();
        howToUseDialog.setContentView(R.layout.dialog_howtoused);
        ImageView introImage = howToUseDialog.findViewById(R.id.id_iv_introimg);
        ImageView btnprev = howToUseDialog.findViewById(R.id.id_iv_introprev);
        ImageView btnNext = howToUseDialog.findViewById(R.id.id_iv_intronext);
        ImageView btnFinish = howToUseDialog.findViewById(R.id.id_iv_introfinish);
        TextView introtext = howToUseDialog.findViewById(R.id.id_txt_introtext);
        introIndex = 0;

        // Index 0 is used directly here because introIndex was just reset to 0.
        introImage.setImageResource(hintImages[0]);
        introtext.setText(hintTexts[introIndex]);

        // Prev is hidden on the first step, since there is nothing before it.
        btnprev.setVisibility(View.INVISIBLE);

        howToUseDialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        howToUseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Steps forward and undoes the step past the end. For example, with four hints,
                // Next at index 2 moves to 3, shows the last hint, hides Next and shows Finish,
                // and Prev becomes visible.
                introIndex++;
                if (introIndex >= hintImages.length) {
                    introIndex--;
                    return;
                }
                introImage.setImageResource(hintImages[introIndex]);
                introtext.setText(hintTexts[introIndex]);
                if (introIndex >= hintImages.length - 1) {
                    btnNext.setVisibility(View.INVISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                } else {
                    btnNext.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.INVISIBLE);

                }
                if (introIndex > 0) {
                    btnprev.setVisibility(View.VISIBLE);
                } else {
                    btnprev.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Records that the intro was seen, so onCreate skips it next time, and continues into the
        // permission check; after a reopening, guideReopened makes that check leave the tabs as
        // they are.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appPrefs.setIntroShown(true);
                howToUseDialog.dismiss();
                checkStoragePermission();
            }
        });
        btnprev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish is hidden on any step back. For example, from index 3 Prev moves to 2 and
                // shows Next; reaching 0 hides Prev with GONE, while the Next handler hides it
                // with INVISIBLE.
                btnFinish.setVisibility(View.GONE);
                introIndex--;
                if (introIndex < 0) {
                    introIndex = 0;
                    return;
                }
                introImage.setImageResource(hintImages[introIndex]);
                introtext.setText(hintTexts[introIndex]);
                if (introIndex >= hintImages.length - 1) {
                    btnNext.setVisibility(View.GONE);

                } else {
                    btnNext.setVisibility(View.VISIBLE);
                }
                if (introIndex > 0) {
                    btnprev.setVisibility(View.VISIBLE);
                } else {
                    btnprev.setVisibility(View.GONE);
                }


            }
        });
        howToUseDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == storagePermissionRequest) {

            // The permissions array can be empty when the request was interrupted, so the
            // write-storage name is used instead for the rationale check.
            String permission = permissions.length > 0 ? permissions[0] : Manifest.permission.WRITE_EXTERNAL_STORAGE;

            // On a grant, setupTabs is called directly here without the guideReopened check, and
            // only on M and above, where runtime requests happen.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setupTabs();
                }

            } else {

                // The platform returns true after a plain denial and false once the user has
                // chosen not to be asked again, so true gets a short hint and false gets the
                // dialog that leads to settings.
                boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);

                if (showRationale) {

                    Snackbar mSnackbar = Snackbar.make(rootLayout, "Please Allow Storage Permission",
                            Snackbar.LENGTH_SHORT);
                    View snackbarView = mSnackbar.getView();
                    TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                    textView.setTextColor(Color.WHITE);
                    mSnackbar.show();

                } else {


                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Storage Permission");
                    builder.setMessage("Storage permission is mandatory, Open setting and allow permission.");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Opens this app's details page in the system settings; returning from
                            // it triggers onActivityResult with settingsRequest.
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            i.setData(uri);
                            startActivityForResult(i, settingsRequest);
                        }
                    });

                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // Declining to open settings closes the activity, since the tabs need
                            // storage access.
                            finish();
                        }
                    });

                    builder.show();



                }

            }


        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings page the grant is checked again.
        if (requestCode == settingsRequest) {
            checkStoragePermission();
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onResume() {
        super.onResume();
        // The same receiver is registered twice, once per action; the single unregisterReceiver
        // call in onPause removes both registrations.
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter("pushNotification"));
        // Clears the app's posted notifications each time the screen comes to the front.
        NotificationUtils.clearNotifications(getApplicationContext());


    }

    public void checkStoragePermission() {
        // Below Android M permissions are granted at install time, so the else branch goes
        // straight to the tabs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                // After an earlier denial the system prompt is requested directly; on the first
                // request, or after the user chose not to be asked again, an explaining dialog
                // comes first, and its Grant button makes the same request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("This app needs storage permission.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(MojActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequest);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            finish();
                        }
                    });
                    builder.show();
                }
            } else {
                // guideReopened is true once the guide was reopened from howToUseText; the tabs
                // are then left as they are.
                if(!guideReopened)
                setupTabs();
            }
        } else {
            if(!guideReopened)
            setupTabs();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume, so broadcasts only reach this screen while it
        // is in the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
    }


    public void showFab() {
        addFab.setVisibility(View.VISIBLE);
    }

    public void hideFab() {
        addFab.setVisibility(View.GONE);
    }


    private void setupBannerAds() {


        // The RelativeLayout with id adView is the single slot that every banner network below
        // fills.
        RelativeLayout adContainer = findViewById(R.id.adView);

        loadBannerAds(adContainer);

    }

    public void loadBannerAds(RelativeLayout adContainer) {

        Log.e("MojActivity", "loadbannerads: called");

        // When banners are disabled nothing is loaded and the container keeps its layout state.
        if (adManager.isBannerEnabled()) {

            // "0" AdMob, "1" Facebook, "3" Unity, "4" Vungle
            switch (adManager.getBannerType()) {

                // Any other type value, including "2", matches no case and loads nothing.
                case "0":

                    loadAdmobBanner(adContainer);

                    break;
                case "1":

                    loadFacebookBanner(adContainer);
                    break;
                case "3":
                    loadUnityBanner(adContainer);
                    break;
                case "4":

                    loadVungleBanner(adContainer);

                break;


            }
        }
    }

    private void loadAdmobBanner(RelativeLayout adContainer) {

        Log.e("MojActivity", "loadAdbmobbanner: called");


        // The container is cleared and hidden first, so an earlier banner does not stay on screen
        // while this one loads.
        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        adContainer.setVisibility(View.GONE);

        final com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(MojActivity.this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_units_id1));
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new com.google.android.gms.ads.AdListener());


        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the AdMob ad replaces it with a Unity banner in the same container.
                loadUnityBanner(adContainer);
                Log.e("Adbmobbanner closed", "onAdClosed");

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // On a load failure the container stays hidden and the chain moves on to Unity.
                adContainer.setVisibility(View.GONE);
                loadUnityBanner(adContainer);
                Log.e("Adbmobbanner failed", String.valueOf(error));

            }

            @Override
            public void onAdLeftApplication() {

                Log.e("left", "onAdLeftApplication");

            }

            @Override
            public void onAdLoaded() {
                // Old views are removed before the new banner is added, so only one banner is
                // shown.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
                Log.e("onAdLoaded", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.e("opened", "onAdOpened");

            }
        });


    }

    private void loadFacebookBanner(RelativeLayout adContainer) {

        Log.e("MojActivity", "loadfbbanner: called");


        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        adContainer.setVisibility(View.GONE);

        // Uses the placement id from the fbbanner string resource at a height of 50.
        fbAdView = new AdView(this, getString(R.string.fbbanner), AdSize.BANNER_HEIGHT_50);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                adContainer.setVisibility(View.GONE);
                Log.e("MojActivity", "fbbanner onError: " + adError.getErrorMessage());
                loadUnityBanner(adContainer);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(fbAdView);

                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The listener is attached through the load config built for this load.
        fbAdView.loadAd(fbAdView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    private void loadUnityBanner(RelativeLayout adContainer) {


        if (adContainer.getChildCount() > 0) {
            adContainer.removeAllViews();
        }

        adContainer.setVisibility(View.GONE);

        Log.e("MojActivity", "loadunitybanner: ");



        // Create banner view:
        final BannerView banner = new BannerView(MojActivity.this, adManager.unityBannerId, new UnityBannerSize(320, 50));

        // Set listener:
        banner.setListener(new BannerView.IListener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {
                Log.e("MojActivity", "loadunitybanner onBannerLoaded: ");

                adContainer.removeAllViews();

                adContainer.setVisibility(View.VISIBLE);

                adContainer.addView(banner);

            }

            @Override
            public void onBannerClick(BannerView bannerView) {
                // Called when the banner is clicked.
                Log.e("MojActivity", "loadunitybanner onBannerClick:  ");

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                // Called when an error occurs.
                adContainer.setVisibility(View.GONE);
                // Unity failure hands over to Vungle, the last link in the fallback chain.
                Log.e("MojActivity", "unitybanner onBannerFailedToLoad: " + errorInfo.errorMessage);
                loadVungleBanner(adContainer);
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {
                // Called when the banner links out of the application.
            }
        });

        // Load banner.
        banner.load();

        // The banner view is placed in the container and shown as soon as loading starts;
        // onBannerLoaded later clears the container and adds the same view again.
        adContainer.removeAllViews();

        adContainer.setVisibility(View.VISIBLE);

        adContainer.addView(banner);
    }


    private void loadVungleBanner(RelativeLayout adContainer) {
        // Nothing happens unless the Vungle SDK has already been initialized.
        if (Vungle.isInitialized()) {

            // Passing this activity as the LoadAdCallback sends the load result to the logging
            // onAdLoad and onError overrides below.
            Banners.loadBanner(adManager.vungleBannerId, AdConfig.AdSize.BANNER, MojActivity.this);

            // canPlayAd is checked right after the load is started, so a banner is only added when
            // one is already available at that moment; otherwise this call shows nothing.
            if (Banners.canPlayAd(adManager.vungleBannerId, AdConfig.AdSize.BANNER)) {
                vungleBannerView = Banners.getBanner(adManager.vungleBannerId, AdConfig.AdSize.BANNER, MojActivity.this);

                if (vungleBannerView != null) {
                    vungleBannerView.setGravity(Gravity.CENTER);
                }
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                adContainer.addView(vungleBannerView);
                adContainer.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onError(String id, VungleException throwable) {
        Log.e("MojActivity", "loadvunglurbanner onError: " + id);
        Log.e("MojActivity", "loadvunglurbanner exception: " + throwable);
    }


    @Override
    public void onAdLoad(String id) {

        Log.e("MojActivity", " vunglur onAdLoad: called" + id);

    }

    @Override
    public void creativeId(String id) {
        return;
    }

    @Override
    public void onAdStart(String id) {

        Log.e("MojActivity", "loadvunglurbanner onAdStart: " + id);
    }

    @Override
    public void onAdClick(String id) {

        Log.e("MojActivity", "loadvunglurbanner onAdClick: " + id);
    }

    @Override
    public void onAdEnd(String id, boolean isCompleted, boolean isCTAClicked) {

        Log.e("MojActivity", "loadvunglurbanner onAdEnd: " + id);
        Log.e("MojActivity", "loadvunglurbanner completed: " + isCompleted);
        Log.e("MojActivity", "loadvunglurbanner isCTAClicked: " + isCTAClicked);
    }

    @Override
    public void onAdRewarded(String id) {
        Log.e("MojActivity", "loadvunglurbanner onAdRewarded: " + id);
    }

    @Override
    public void onAdLeftApplication(String id) {
        Log.e("MojActivity", "loadvunglurbanner onAdLeftApplication: " + id);
    }

    @Override
    public void onAdEnd(String id) {
        Log.e("MojActivity", "loadvunglurbanner onAdEnd: " + id);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title leaves the toolbar for the drawer toggle and the overflow icon.
        getSupportActionBar().setTitle("");

        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        toolbar.setOverflowIcon
                (ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_more_vert_black_24dp));

        DrawerLayout mDrawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState after the
        // listener is set makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        mDrawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.nvView);
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_policy:
                        // The privacy page is opened in a viewer; if no activity handles the
                        // intent directly, the same intent is retried through a chooser.
                        try {
                            String url = "https://privacy-policy.example";
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(i);
                        } catch (ActivityNotFoundException e) {
                            String url = "https://privacy-policy.example";
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(Intent.createChooser(i, "Privacy Policy"));
                        }
                        break;
                    case R.id.navigation_share:
                        // Shares plain text holding a short message and the app link through the
                        // system chooser.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        String shareBody = "To download cool new Moj videos. \n\n "
                                + "Download this app : \n" + Uri.parse("\nhttp://app-link.example");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share Text"));
                        break;
                    case R.id.navigation_rate:
                        // Builds a market URI from this app's package name; FLAG_ACTIVITY_NEW_TASK
                        // opens the store in its own task.
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent ratingIntent = new Intent(Intent.ACTION_VIEW, uri);
                        ratingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(ratingIntent);
                        break;
                }
                // Returning true marks any tapped item as handled, including ids not matched
                // above.
                return true;
            }
        });
    }

    private void setupNotifications() {
        // Firebase is initialized before the messaging and instance-id calls below use it.
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().subscribeToTopic("global_mojvideodownloaderisz_").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.e("MojActivity", "onSuccess: topic subscribed " );
            }
        });
        // On the registrationComplete action it subscribes to both topics; on pushNotification it
        // reads the message extra.
        pushReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    FirebaseMessaging.getInstance().subscribeToTopic("global_mojvideodownloaderisz_");
                    FirebaseMessaging.getInstance().subscribeToTopic("MojVideodownloader");


                } else if (intent.getAction().equals("pushNotification")) {
                    // new push message is received
                    String message = intent.getStringExtra("message");

                }
            }


        };

        // The listener is registered with this activity, so the Tasks API removes it when the
        // activity stops; on success the token is logged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult o) {
                String newToken = o.getToken();
                Log.e("newToken", newToken);
            }
        });


        // Launch extras are read during onCreate, before the rate prompt is configured and shown.
        handleIntentExtras();
        // The prompt's icon, text, button and background colors are set on the builder before
        // showIfDue decides whether to show it.
        RatePrompt rateBuilder = RatePrompt.with(this);
        rateBuilder.setIcon(R.drawable.rate_image);
        rateBuilder.setTextColors(Color.parseColor("#16304a"), Color.parseColor("#16304a"));
        rateBuilder.setButtonColors(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
        rateBuilder.setBackgroundColor(Color.parseColor("#fbfdff"));
        RatePrompt.showIfDue(this);
    }

    private void handleIntentExtras() {


        // Extras are read only when a title extra is present; type Update opens the url extra in a
        // new-task view intent, and type General does nothing.
        if (getIntent().getStringExtra("title") != null) {

            String name = getIntent().getStringExtra("Name");

            String type = getIntent().getStringExtra("type");

            if (type.equals("Update")) {

                String url = getIntent().getStringExtra("url");

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            } else if (type.equals("General")) {
            }
        }

    }


}
