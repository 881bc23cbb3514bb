// Stand-in for the image loader Picasso's Request (com.squareup.picasso.Request, not served), under the
// obfuscated name e/k/a/z_2.java calls: the wanted size, bitmap config, purgeable flag and centre-inside flag.
package e.k.a;

import android.graphics.Bitmap;

public final class x_2 {
    public int targetWidth;
    public int targetHeight;
    /** centerInside */
    public boolean j;
    /** purgeable */
    public boolean p;
    /** config */
    public Bitmap.Config q;

    /** hasSize: a target size was asked for. */
    public boolean a() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
