/*
 * Checks the welcome screen from start to finish. The server's entry reports version 2.0, and the
 * test lets the home screen's update check land. It then inspects the coloured title span and the
 * go button. The first click stores the welcome-done flag, and that flag is what makes the second
 * launch skip straight to MojActivity, so the two halves must run in this order.
 */
package tiktok.downloadmanager.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import in.mojnowatermarkvideo.mojsaver.mojdownloader.R;
import tiktok.downloadmanager.AppTest;
import tiktok.downloadmanager.Adservices.config.AdSettings;
import tiktok.downloadmanager.utils.AppPrefs;

public class LyricalHomeActivityTest extends AppTest {

    @Test
    public void welcomeShowsColouredTitleAndGoOpensMainScreenOnce() throws Exception {
        startServer(entry().put("app_version", "2.0"));
        Activity home = Robolectric.buildActivity(LyricalHomeActivity.class).setup().get();

        // The update check's answer arrives with the application context: no crash, no move.
        follow(home, 500);
        // Waits for both the update flag and a third server request; the exact count of three is
        // then pinned, so any extra request made at start fails the next equality check.
        waitUntil(() -> AdSettings.getInstance(home).isUpdateAvailable() && server.requests.size() >= 3);
        assertFalse(home.isFinishing());
        assertEquals(3, server.requests.size());

        Spanned title = (Spanned) ((TextView) home.findViewById(R.id.txttitle)).getText();
        // Only the first foreground span is read; it must cover exactly the app name within the
        // longer title text and carry the primary colour.
        ForegroundColorSpan span = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals("MOJ Video Downloader", title.subSequence(title.getSpanStart(span), title.getSpanEnd(span)).toString());
        assertEquals(home.getColor(R.color.colorPrimary), span.getForegroundColor());

        home.findViewById(R.id.btngo).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MojActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(new AppPrefs(home).isWelcomeDone());

        // A fresh instance after the click reads the stored welcome flag and forwards to
        // MojActivity at once, with no click needed.
        Activity later = Robolectric.buildActivity(LyricalHomeActivity.class).setup().get();
        assertEquals(MojActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
