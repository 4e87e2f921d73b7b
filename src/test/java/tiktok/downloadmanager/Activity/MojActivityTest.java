/*
 * Drives MojActivity through the paths a user sees: the four-step guide, storage permission, the
 * update dialog, the drawer, banner and interstitial choice, and push handling. Each test sets the
 * AdSettings singleton and AppPrefs before startMoj, because the activity reads them while it is
 * created. The base class clears the singleton between tests. Dialogs are found through
 * Robolectric's latest-dialog shadows, so every assertion reads whichever dialog opened last.
 * AlertDialog buttons are pressed through click so that their posted listeners run.
 */
package tiktok.downloadmanager.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.services.banners.BannerView;
import com.vungle.warren.VungleBanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;
import tiktok.downloadmanager.AppTest;
import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.utils.AppPrefs;

public class MojActivityTest extends AppTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Application context whose package manager, connectivity and notification shadows are shared
     * with every activity the tests build.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private AdSettings settings;

    @Before
    public void readSettings() {
        settings = AdSettings.getInstance(app);
    }

    /** Clicks an AlertDialog button; its listener runs from the main looper. */
    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Without idling, whatever the listener changes would not yet be visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while no adapter is set; the tests read 0 as tabs not built yet and 2 as both tabs
     * present.
     */
    private static int pages(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    /**
     * Looks only at direct children of the decor view, where the first-run hint is expected to be
     * attached; a TapTargetView nested deeper would not be found.
     */
    private static boolean showsTapTarget(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void howToGuideStepsThroughFourHintsAndShowsOnce() {
        // The guide has not been seen and storage is granted, so the only dialog at start is the
        // guide.
        MojActivity activity = startMoj(false, true);
        Dialog guide = ShadowDialog.getLatestDialog();
        View prev = guide.findViewById(R.id.id_iv_introprev);
        View next = guide.findViewById(R.id.id_iv_intronext);
        View finish = guide.findViewById(R.id.id_iv_introfinish);
        assertEquals(MojActivity.hintTexts[0], text(guide, R.id.id_txt_introtext));
        assertEquals(View.INVISIBLE, prev.getVisibility());
        // Tabs are not built while the guide is open; they appear only after it is finished.
        assertEquals(0, pages(activity));
        // Back must leave the guide open.
        guide.onBackPressed();
        assertTrue(guide.isShowing());

        // performClick fires even on a hidden view, so the fourth click checks that the hint index
        // stays at 3 instead of running past the end of hintTexts.
        for (int i = 0; i < 4; i++) {
            next.performClick();
        }
        assertEquals(MojActivity.hintTexts[3], text(guide, R.id.id_txt_introtext));
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        prev.performClick();
        assertEquals(MojActivity.hintTexts[2], text(guide, R.id.id_txt_introtext));
        assertEquals(View.GONE, finish.getVisibility());
        assertEquals(View.VISIBLE, next.getVisibility());

        // One step forward to the last hint, then finish, which stores the intro flag and builds
        // the two pages.
        next.performClick();
        finish.performClick();
        assertFalse(guide.isShowing());
        assertTrue(new AppPrefs(activity).isIntroShown());
        assertEquals(2, pages(activity));

        // The opentiktok view reopens the guide as a new dialog that starts again from the first
        // hint.
        activity.findViewById(R.id.opentiktok).performClick();
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertNotSame(guide, reopened);
        assertTrue(reopened.isShowing());
        assertEquals(MojActivity.hintTexts[0], text(reopened, R.id.id_txt_introtext));

        // A second activity built now reads the stored flag and opens no dialog, so the latest
        // dialog is still the reopened one.
        Robolectric.buildActivity(MojActivity.class).setup();
        assertSame(reopened, ShadowDialog.getLatestDialog());
    }

    @Test
    public void storagePermissionIsExplainedAskedAgainAndSentToSettings() {
        // Guide already seen but storage not granted, so the explanation dialog comes first.
        MojActivity activity = startMoj(true, false);
        AlertDialog explain = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Need Storage Permission", shadowOf(explain).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 1001 matches the code passed in the result calls below.
        assertEquals(1001, request.requestCode);
        assertEquals(STORAGE, request.requestedPermissions[0]);

        // With the rationale flag set, a denial is expected to put a visible text in the window,
        // found by walking the shown TextViews, not a new AlertDialog.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        activity.onRequestPermissionsResult(1001, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        shownTexts(activity.getWindow().getDecorView(), texts);
        assertTrue(texts.contains("Please Allow Storage Permission"));

        // With the rationale flag cleared, the same denial leads to the second dialog, whose
        // positive button opens this package's app details settings page under code 1002.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        activity.onRequestPermissionsResult(1001, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog mandatory = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Storage Permission", shadowOf(mandatory).getTitle().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settingsPage = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsPage.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settingsPage.intent.getDataString());
        assertEquals(1002, settingsPage.requestCode);
        // Coming back from settings without a grant brings back the first explanation dialog.
        shadowOf(activity).receiveResult(settingsPage.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Need Storage Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Empty result arrays, with the rationale flag still cleared, also lead to the settings
        // dialog.
        activity.onRequestPermissionsResult(1001, new String[0], new int[0]);
        assertEquals("Storage Permission", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A grant builds the two pages without any further dialog.
        activity.onRequestPermissionsResult(1001, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, pages(activity));
    }

    @Test
    public void cancellingThePermissionDialogClosesTheScreen() {
        MojActivity activity = startMoj(true, false);
        // The negative button of the first explanation dialog finishes the activity.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogExitsWhenForcedCancelsOtherwiseAndUpdateOpensStore() {
        // Both flags are read when the activity is created, so they are set before each startMoj;
        // the left button reads Exit when forced.
        settings.setAppVersionEnabled(true);
        settings.setForceUpdate(true);
        MojActivity forced = startMoj(true, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Exit", text(dialog, R.id.tvExit));
        dialog.findViewById(R.id.tvExit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(forced.isFinishing());

        // Only the force flag changes: the same dialog shows, but its left button reads Cancel and
        // just dismisses.
        settings.setForceUpdate(false);
        MojActivity optional = startMoj(true, true);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Cancel", text(dialog, R.id.tvExit));
        dialog.findViewById(R.id.tvExit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(optional.isFinishing());

        // The update button opens the store page for this package and closes the screen.
        MojActivity updating = startMoj(true, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(updating).getNextStartedActivity().getDataString());
        assertTrue(updating.isFinishing());
    }

    @Test
    public void drawerOpensPolicySharesTheAppAndRatesIt() {
        MojActivity activity = startMoj(true, true);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nvView)).getMenu();

        // performIdentifierAction runs the drawer's item handler as a tap would; each item starts
        // one activity, read back in turn.
        menu.performIdentifierAction(R.id.navigation_policy, 0);
        assertEquals("https://privacy-policy.example", shadowOf(activity).getNextStartedActivity().getDataString());
        menu.performIdentifierAction(R.id.navigation_share, 0);
        // Share goes through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download this app"));
        menu.performIdentifierAction(R.id.navigation_rate, 0);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void musicIconOpensMojWhenInstalledAndSaysSoWhenNot() {
        MojActivity activity = startMoj(true, true);
        // No launcher for the target package exists yet, so the click only shows a toast.
        activity.findViewById(R.id.imgMusic).performClick();
        assertEquals("App not installed", ShadowToast.getTextOfLatestToast());

        // Registering both the package and a MAIN/LAUNCHER activity for it lets the second click
        // resolve and start that package.
        PackageInfo moj = new PackageInfo();
        moj.packageName = "in.mohalla.video";
        shadowOf(app.getPackageManager()).installPackage(moj);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "in.mohalla.video";
        launcher.activityInfo.name = "in.mohalla.video.MainActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("in.mohalla.video"), launcher);
        activity.findViewById(R.id.imgMusic).performClick();
        assertEquals("in.mohalla.video", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void tapTargetShowsOnFirstRunOnly() {
        // The first run shows the hint and clears the AppPrefs flag, so the second activity built
        // shows none.
        assertTrue(showsTapTarget(startMoj(true, true)));
        assertFalse(new AppPrefs(app).shouldShowTapTarget());
        assertFalse(showsTapTarget(startMoj(true, true)));
    }

    @Test
    public void bannerComesFromTheServerChosenNetwork() {
        settings.setBannerEnabled(true);
        // Parallel arrays pair each server mode value with the banner class expected as the
        // container's first child; the assertion message names the mode that failed.
        String[] types = {"0", "1", "3", "4"};
        Class<?>[] banners = {com.google.android.gms.ads.AdView.class, com.facebook.ads.AdView.class, BannerView.class, VungleBanner.class};
        for (int i = 0; i < types.length; i++) {
            settings.setFbMode(types[i]);
            ViewGroup container = startMoj(true, true).findViewById(R.id.adView);
            assertEquals(View.VISIBLE, container.getVisibility());
            assertTrue(types[i], banners[i].isInstance(container.getChildAt(0)));
        }
    }

    @Test
    public void offlineBannerFallsBackToUnityThenVungleAndHides() {
        settings.setBannerEnabled(true);
        settings.setFbMode("1");
        // With no active network and mode 1, the container ends hidden with a BannerView as its
        // first child, instead of the view mode 1 gives online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ViewGroup container = startMoj(true, true).findViewById(R.id.adView);
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void interstitialShowsOnTheServersNthTapWhileRevenueAdsAreOn() {
        // With threshold 2, the first tab change starts nothing and the second starts AdActivity.
        // That start is read from the application's shadow, not the activity's.
        settings.setAdsThreshold("2");
        TabLayout tabs = startMoj(true, true).findViewById(R.id.tabWaStatus);
        tabs.getTabAt(1).select();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tabs.getTabAt(0).select();
        assertEquals(AdActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // With revenue ads off, two more tab changes start nothing.
        settings.setRevenueAdEnabled(false);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushResubscribesOnRegistrationAndNotificationsAreCleared() {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // A notification posted before start must be gone once the activity is up.
        notifications.notify(1, new Notification.Builder(app, "news").setSmallIcon(android.R.drawable.ic_dialog_info).build());
        MojActivity activity = startMoj(true, true);
        assertEquals(0, shadowOf(notifications).size());
        // Topic names are matched exactly as the activity subscribes them.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("global_mojvideodownloaderisz_"));

        // The registration-complete local broadcast is delivered through the main looper, so it is
        // idled before the second topic is checked.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("registrationComplete"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("MojVideodownloader"));
    }

    @Test
    public void updatePushOpensItsUrl() {
        // A push intent of type Update with a url extra makes the activity open that url during
        // creation.
        Intent push = new Intent(app, MojActivity.class).putExtra("title", "New version").putExtra("type", "Update")
                .putExtra("url", "https://apps.example/new");
        MojActivity activity = Robolectric.buildActivity(MojActivity.class, push).setup().get();
        assertEquals("https://apps.example/new", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
