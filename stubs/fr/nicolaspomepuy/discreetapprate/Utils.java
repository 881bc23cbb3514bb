// Stand-in (see AppRate.java): the rating bar's helpers.
package fr.nicolaspomepuy.discreetapprate;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.Date;

public class Utils {
    /** The install date of a package, or null when it is not installed. */
    public static Date installTimeFromPackageManager(PackageManager packageManager, String packageName) {
        try {
            return new Date(packageManager.getPackageInfo(packageName, 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A system dimension in pixels, or 0 when the system has none of that name. */
    public static int getInternalDimensionSize(Resources res, String key) {
        int id = res.getIdentifier(key, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
