/*
 * Drives the status screens end to end under Robolectric: the main activity's two tabs, the full
 * screen viewer's play, share, WhatsApp and save actions, the floating button, and the rule for
 * video names. Each test starts from files that the @Before method places in the status and save
 * folders, with a tap threshold high enough that no interstitial interrupts. startMoj and
 * shownTexts are inherited; the helpers here find a tab's grid, start the viewer with the main
 * looper drained, and collect the texts shown in a window.
 */
package app.status.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;
import tiktok.downloadmanager.Activity.MojActivity;
import tiktok.downloadmanager.Activity.WhatsappFullScreenStatusActivity;
import tiktok.downloadmanager.AppTest;
import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.utils.StatusFileUtils;

public class StatusViewerTest extends AppTest {

    @Before
    public void putFilesInTheStatusFolder() throws Exception {
        File status = new File(Environment.getExternalStorageDirectory(), StatusListFragment.STATUS_FOLDER);
        status.mkdirs();
        Files.write(new File(status, "photo.jpg").toPath(), new byte[]{1, 2, 3});
        // notes.txt is not media, so the Status tab should list only two of these three files.
        Files.write(new File(status, "notes.txt").toPath(), new byte[]{4});
        File clip = new File(status, "clip.mp4");
        Files.write(clip.toPath(), new byte[]{5, 6, 7});
        // Pushed a minute into the future so clip.mp4 sorts first and takes position 0 in the
        // grid, leaving photo.jpg at position 1.
        clip.setLastModified(System.currentTimeMillis() + 60000);
        StatusFileUtils.saveFolder().mkdirs();
        // One file in the save folder gives the Saved tab a count of 1 before anything is saved.
        Files.write(new File(StatusFileUtils.saveFolder(), "kept.mp4").toPath(), new byte[]{8});
        // No interstitial between the taps of these tests.
        AdSettings.getInstance(RuntimeEnvironment.getApplication()).setAdsThreshold("100");
    }

    private static RecyclerView list(MojActivity activity, int type) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        Fragment page = ((MojActivity.TabPagerAdapter) pager.getAdapter()).getItem(type);
        return page.getView().findViewById(R.id.statusList);
    }

    private static WhatsappFullScreenStatusActivity openViewer(Intent intent) {
        WhatsappFullScreenStatusActivity viewer = Robolectric.buildActivity(WhatsappFullScreenStatusActivity.class, intent).setup().get();
        // Drains posted work so the pager has built its pages before the test inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    private static List<String> texts(android.app.Activity activity) {
        List<String> texts = new ArrayList<>();
        shownTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    @Test
    public void tabsListMediaNewestFirstAndATapOpensTheViewerThere() {
        MojActivity activity = startMoj(true, true);
        RecyclerView status = list(activity, 0);
        // The two media files in the status folder, with notes.txt left out.
        assertEquals(2, status.getAdapter().getItemCount());
        assertEquals(1, list(activity, 1).getAdapter().getItemCount());
        // The newest file's name is shown as a grid title.
        assertTrue(texts(activity).contains("clip.mp4"));

        // Position 1 is photo.jpg, the older of the two files.
        status.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhatsappFullScreenStatusActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
        assertEquals(0, opened.getIntExtra("from", -1));
        // The viewer opened from that intent should show the text Save, since the item is not yet
        // in the save folder.
        assertTrue(texts(openViewer(opened)).contains("Save"));
    }

    @Test
    public void viewerPlaysAndPausesAndAPageChangePausesTheVideo() {
        MojActivity activity = startMoj(true, true);
        // Position 0 is clip.mp4, so the viewer opens on a video.
        list(activity, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        WhatsappFullScreenStatusActivity viewer = openViewer(shadowOf(activity).getNextStartedActivity());
        VideoView video = viewer.findViewById(R.id.videoplayerFull);
        View playPause = viewer.findViewById(R.id.vdopause);

        // The first tap plays the video and hides the preview image; the second tap pauses it.
        playPause.performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, viewer.findViewById(R.id.imgpreview).getVisibility());
        playPause.performClick();
        assertFalse(video.isPlaying());

        // Plays again and then changes page; the pager listener calls onFragmentVisible on every
        // Callback page, which must stop the video.
        playPause.performClick();
        ((ViewPager) viewer.findViewById(R.id.viewpagerFull)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isPlaying());
    }

    @Test
    public void viewerSharesSendsToWhatsAppAndSavesOnce() {
        MojActivity activity = startMoj(true, true);
        list(activity, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        WhatsappFullScreenStatusActivity viewer = openViewer(shadowOf(activity).getNextStartedActivity());

        viewer.findViewById(R.id.clShareOption).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        // The stream is a FileProvider content URI, not a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        viewer.findViewById(R.id.clWhatsappShare).performClick();
        assertEquals("com.whatsapp", shadowOf(viewer).getNextStartedActivity().getPackage());
        // From here Robolectric refuses to start activities that nothing resolves, so the next
        // WhatsApp send throws ActivityNotFoundException and the toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        viewer.findViewById(R.id.clWhatsappShare).performClick();
        assertEquals("WhatsApp not installed", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.clDownload).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // saveLocation is the save folder's path, so the copy lands there under its own name.
        assertTrue(new File(viewer.saveLocation, "clip.mp4").exists());
        // A second save of the same item should leave the page reading Already saved.
        viewer.findViewById(R.id.clDownload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(viewer).contains("Already saved"));

        // A freshly started main activity resumes and reloads, so the Saved tab lists kept.mp4 and
        // the new clip.mp4.
        assertEquals(2, list(startMoj(true, true), 1).getAdapter().getItemCount());
    }

    @Test
    public void fabOpensSavedItemsAndComesBackOnTheStatusTab() {
        MojActivity activity = startMoj(true, true);
        View fab = activity.findViewById(R.id.add_fab);
        // After the tap the pager must be on the Saved page, position 1, with the button hidden.
        fab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(View.GONE, fab.getVisibility());

        ((TabLayout) activity.findViewById(R.id.tabWaStatus)).getTabAt(0).select();
        // Back on the Status tab the button shows again.
        assertEquals(View.VISIBLE, fab.getVisibility());
    }

    @Test
    public void isVideoFileTakesMp4AnywhereAndOtherwiseTheGuessedType() {
        assertTrue(StatusVideoFullFragment.isVideoFile("/sdcard/Moj/clip.mp4"));
        // mp4 anywhere in the name counts, even when another extension follows it.
        assertTrue(StatusVideoFullFragment.isVideoFile("/sdcard/Moj/clip.mp4.part"));
        // Without mp4 the guessed MIME type decides, and .mpg guesses a video type.
        assertTrue(StatusVideoFullFragment.isVideoFile("/sdcard/Moj/film.mpg"));
        assertFalse(StatusVideoFullFragment.isVideoFile("/sdcard/Moj/photo.jpg"));
        // An unknown extension guesses no type at all, so the file is not a video.
        assertFalse(StatusVideoFullFragment.isVideoFile("/sdcard/Moj/unknown.xyz"));
    }
}
