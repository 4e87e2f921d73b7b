/*
 * Starts a launcher activity, named by a system property, with the API server answering from
 * stubs/server/apps.json, and lets it run for simulated time. It then reports the end state. The
 * top window is drawn into a bitmap, each showing dialog is dimmed and painted over it, and the
 * texts of the screen, the dialogs and the latest toast are gathered in that order. The image goes
 * to target and the texts are printed.
 */
package tiktok.downloadmanager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/**
 * The README's start command: starts a launcher activity in Robolectric with the stand-in web API
 * running, lets the app run, prints where it ended and what the screen shows, and writes a PNG.
 * -Dlaunch=SplashActivity|LyricalHomeActivity, -Dseconds=N (simulated).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTest {

    @Test
    public void launch() throws Exception {
        // The property must name a class in the Activity package; an unknown name makes
        // Class.forName throw before anything runs.
        String name = System.getProperty("launch", "SplashActivity");
        ApiServer server = new ApiServer(Paths.get("stubs/server/apps.json"));
        try {
            Class<?> type = Class.forName("tiktok.downloadmanager.Activity." + name);
            Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get();
            // The default of 5 seconds gives 5000 ms, which follow walks in 50 steps of 100 ms.
            activity = follow(activity, 1000L * Long.getLong("seconds", 5));

            View screen = activity.getWindow().getDecorView();
            // Bitmap.createBitmap rejects a zero width or height, so the decor view must already
            // be laid out.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            List<String> texts = new ArrayList<>();
            shownTexts(screen, texts);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    View window = dialog.getWindow().getDecorView();
                    // Each showing dialog first dims everything drawn so far, so several dialogs
                    // stack darker.
                    canvas.drawColor(Color.argb(120, 0, 0, 0));
                    canvas.save();
                    // Centres the dialog: on the 720 px wide screen, a 600 px wide dialog window
                    // is shifted 60 px right.
                    canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                    window.draw(canvas);
                    canvas.restore();
                    texts.add("[dialog]");
                    shownTexts(window, texts);
                }
            }
            // Only the latest toast is reported, whether or not it is still on screen.
            if (ShadowToast.getTextOfLatestToast() != null) {
                texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
            }
            String png = "target/screen-" + name + ".png";
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Ended on: " + activity.getClass().getSimpleName());
            for (String text : texts) {
                System.out.println("  " + text.replace("\n", " "));
            }
            System.out.println("Screen: " + png);
        } finally {
            server.stop();
        }
    }
}
