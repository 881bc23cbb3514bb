package e.k.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;

/**
 * Subclasses implement c and f; the static helpers build and size BitmapFactory options from an
 * x_2.
 */
public abstract class z_2 {
    /**
     * Holds either a decoded bitmap or a source, never both, plus where it was loaded from
     * and an exif rotation.
     */
    public static final class a {
        public final Bitmap b;
        public final okio.Source c;
        public final u_2.d a;
        public final int d;

        /**
         * Source-only result, so the exif rotation is always 0.
         */
        public a(okio.Source source, u_2.d loadedFrom) {
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }

        public a(Bitmap bitmap, okio.Source source, u_2.d loadedFrom, int exifRotation) {
            // Exactly one of bitmap and source must be set.
            if ((bitmap != null) == (source != null)) {
                throw new AssertionError();
            }
            this.b = bitmap;
            this.c = source;
            this.a = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.d = exifRotation;
        }
    }

    public abstract boolean c (x_2 data);

    public abstract a f (x_2 data, int networkPolicy) throws IOException;

    public int e() {
        return 0;
    }

    /**
     * Default answer is false whatever the airplane mode or network info.
     */
    public boolean g(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    public boolean h() {
        return false;
    }

    // Builds decode options only when bounds, a bitmap config or purgeable decoding is wanted.
    public static BitmapFactory.Options d(x_2 data) {
        final boolean justBounds = data.a();
        final boolean hasConfig = data.q != null;
        BitmapFactory.Options options = null;
        // Returns null when none of these is wanted, so callers must accept null options.
        if (justBounds || hasConfig || data.p) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            // Both purgeable flags always follow data.p together.
            options.inPurgeable = options.inInputShareable = data.p;
            if (hasConfig) {
                options.inPreferredConfig = data.q;
            }
        }
        return options;
    }

    // Picks the sample size so that the decoded image fits the requested size.
    public static void a(int reqWidth, int reqHeight, int width, int height,
                         BitmapFactory.Options options, x_2 request) {
        int sampleSize = 1;
        // An image already within the requested size keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {
            // A zero requested side means scaling by the other side alone.
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                // Example: 1000x800 into 300x300 gives a width ratio of 3 and a height ratio of 2;
                // request.j picks 3, otherwise 2.
                final int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                final int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                // A ratio that floors to 0 is treated by BitmapFactory as 1.
                sampleSize = request.j ? Math.max(heightRatio, widthRatio) :
                        Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * The options must already hold outWidth and outHeight from a bounds-only decode.
     */
    public static void b(int reqWidth, int reqHeight,
                         BitmapFactory.Options options, x_2 request) {
        a(reqWidth, reqHeight, options.outWidth, options.outHeight, options,
                request);
    }
}
