/*
 * Defines the contract for Picasso's image loaders. A handler first says whether it can take a
 * Request, and load then returns a Result that holds either a decoded bitmap or a raw source. The
 * retry hooks default to no retries. The static helpers prepare decoding: createBitmapOptions asks
 * for a bounds-only pass when a target size exists. calculateInSampleSize then turns the measured
 * size into a sample size and clears the bounds flag, so the second decode with the same options
 * yields pixels.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import java.io.IOException;
import java.util.Objects;

/**
 * Subclasses implement canHandleRequest and load; the static helpers build and size BitmapFactory options from a
 * Request.
 */
public abstract class RequestHandler {
    /**
     * Holds either a decoded bitmap or a source, never both, plus where it was loaded from
     * and an exif rotation.
     */
    public static final class Result {
        public final Bitmap bitmap;
        public final okio.Source source;
        public final Picasso.LoadedFrom loadedFrom;
        public final int exifOrientation;

        /**
         * Source-only result, so the exif rotation is always 0.
         */
        public Result(okio.Source source, Picasso.LoadedFrom loadedFrom) {
            this(null, Objects.requireNonNull(source, "source == null"), loadedFrom, 0);
        }

        public Result(Bitmap bitmap, okio.Source source, Picasso.LoadedFrom loadedFrom, int exifOrientation) {
            // Exactly one of bitmap and source must be set.
            if ((bitmap != null) == (source != null)) {
                // Both-null and both-set fail alike, so a constructed Result is never empty.
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.source = source;
            // Both constructors require loadedFrom, and a null fails here with a
            // NullPointerException.
            this.loadedFrom = Objects.requireNonNull(loadedFrom, "loadedFrom == null");
            this.exifOrientation = exifOrientation;
        }
    }

    public abstract boolean canHandleRequest (Request data);

    /**
     * A failed read surfaces as an IOException rather than as a null Result.
     */
    public abstract Result load (Request data, int networkPolicy) throws IOException;

    /**
     * The default is zero retries; a subclass can override it to allow more.
     */
    public int getRetryCount() {
        return 0;
    }

    /**
     * Default answer is false whatever the airplane mode or network info.
     */
    public boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    public boolean supportsReplay() {
        return false;
    }

    // Builds decode options only when bounds, a bitmap config or purgeable decoding is wanted.
    public static BitmapFactory.Options createBitmapOptions(Request data) {
        // A requested size means the first decode with these options only measures the image.
        final boolean justBounds = data.hasSize();
        final boolean hasConfig = data.config != null;
        BitmapFactory.Options options = null;
        // Returns null when none of these is wanted, so callers must accept null options.
        if (justBounds || hasConfig || data.purgeable) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            // Both purgeable flags always follow data.purgeable together.
            options.inPurgeable = options.inInputShareable = data.purgeable;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        }
        return options;
    }

    // Picks the sample size so that the decoded image fits the requested size.
    public static void calculateInSampleSize(int reqWidth, int reqHeight, int width, int height,
                         BitmapFactory.Options options, Request request) {
        // 1 is full resolution; a sample size of n makes BitmapFactory keep every nth pixel in
        // each dimension.
        int sampleSize = 1;
        // An image already within the requested size keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {
            // A zero requested side means scaling by the other side alone.
            if (reqHeight == 0) {
                // For example, width 1000 into reqWidth 300 gives floor(3.33) = 3.
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                // For example, height 800 into reqHeight 300 gives floor(2.67) = 2.
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                // Example: 1000x800 into 300x300 gives a width ratio of 3 and a height ratio of 2;
                // request.centerInside picks 3, otherwise 2.
                final int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                final int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                // A ratio that floors to 0 is treated by BitmapFactory as 1.
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio) :
                        Math.min(heightRatio, widthRatio);
            }
        }
        // The sample size is written even when it stays 1, so options reused from an earlier
        // decode keep no stale value.
        options.inSampleSize = sampleSize;
        // Cleared so the next decode with these options returns pixels, not just bounds.
        options.inJustDecodeBounds = false;
    }

    /**
     * The options must already hold outWidth and outHeight from a bounds-only decode.
     */
    public static void calculateInSampleSize(int reqWidth, int reqHeight,
                         BitmapFactory.Options options, Request request) {
        calculateInSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options,
                request);
    }
}
