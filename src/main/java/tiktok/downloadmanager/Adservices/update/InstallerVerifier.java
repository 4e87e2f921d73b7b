/*
 * Compares the installer package the system recorded for this app with the Play Store's package
 * name; a null installer, as from a sideload, gives false.
 */
package tiktok.downloadmanager.Adservices.update;

import android.content.Context;

public class InstallerVerifier {

    /**
     * True when the system reports the Play Store as the package that installed this app.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return "com.android.vending".equals(installer);
    }
}
