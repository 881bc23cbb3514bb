// Stand-in (see d.java): the rating bar's helpers.
package s.a.a;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import java.util.Date;

public class f_2 {
    /** The install date of a package, or null when it is not installed. */
    public static Date b(PackageManager packageManager, String packageName) {
        try {
            return new Date(packageManager.getPackageInfo(packageName, 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A system dimension in pixels, or 0 when the system has none of that name. */
    public static int a(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
