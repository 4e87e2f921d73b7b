/*
 * Acts on one media file from the viewer: shares it through the system chooser, sends it to
 * WhatsApp, or copies it into the app's save folder. Sharing wraps the file in a FileProvider
 * content URI with a read grant, and the MIME family follows StatusVideoFullFragment.isVideoFile.
 * A saved copy keeps its original name, which is what isAlreadySaved and the Saved tab depend on.
 */
package tiktok.downloadmanager.utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.status.ui.StatusVideoFullFragment;

public class StatusFileUtils {

    /**
     * Must match the provider authority declared for this app, or getUriForFile throws.
     */
    private static final String AUTHORITY = "in.mojnowatermarkvideo.mojsaver.mojdownloader.provider";

    /**
     * The app's own save folder; the Saved tab lists it and "d" copies into it.
     */
    public static File saveFolder() {
        // Recomputed from external storage on each call; the folder may not exist until saveCopy
        // creates it.
        return new File(Environment.getExternalStorageDirectory(), "MojDownloader");
    }

    /**
     * type "s" shares through the system chooser, "w" shares straight to WhatsApp and "d" saves a
     * copy into saveFolder(). Any other type does nothing.
     */
    public static void handleStatus(String path, String type, Activity activity) {
        File file = new File(path);
        if ("d".equals(type)) {
            saveCopy(file, activity);
            return;
        }
        if (!"s".equals(type) && !"w".equals(type)) {
            return;
        }

        // A content URI with a read grant, since other apps may not read our file paths directly.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType(StatusVideoFullFragment.isVideoFile(path) ? "video/*" : "image/*");

        if ("s".equals(type)) {
            Intent chooser;
            // The chooser callback needs API 22; older devices get a plain chooser.
            if (Build.VERSION.SDK_INT >= 22) {
                // The broadcast to ChosenComponentReceiver fires when the user picks a target;
                // request code 0 with FLAG_UPDATE_CURRENT means every share reuses one
                // PendingIntent.
                PendingIntent callback = PendingIntent.getBroadcast(activity, 0,
                        new Intent(activity, ChosenComponentReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                chooser = Intent.createChooser(intent, "Share via", callback.getIntentSender());
            } else {
                chooser = Intent.createChooser(intent, "Share via");
            }
            activity.startActivity(chooser);
        } else {
            // Limits the send to WhatsApp; when that app is absent, startActivity throws and a
            // toast shows instead of a chooser.
            intent.setPackage("com.whatsapp");
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Matches by file name only, which is how saveCopy names the copy.
     */
    public static boolean isAlreadySaved(String title, String saveLocation) {
        // For example, the title clip.mp4 counts as saved once any file named clip.mp4 exists in
        // saveLocation, whatever its content.
        return new File(saveLocation, title).exists();
    }

    private static void saveCopy(File source, Activity activity) {
        File folder = saveFolder();
        // The result is ignored: if the folder cannot be made, opening the target fails and the
        // catch reports it.
        folder.mkdirs();
        // Same name as the source, so saving the same file again overwrites the earlier copy.
        File target = new File(folder, source.getName());
        // Plain streams: java.nio.file needs API 26 on Android.
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            // Copies in 8 KB chunks; read returns -1 at end of file, and only the bytes actually
            // read are written.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A partial copy would later count as already saved, so it is removed.
            target.delete();
            Toast.makeText(activity, "Could not save", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, "Saved", Toast.LENGTH_SHORT).show();
    }
}
