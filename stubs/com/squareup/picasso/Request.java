// Stand-in for the image loader Picasso's Request (com.squareup.picasso.Request, not served), with only what
// src/main/java/com/squareup/picasso/RequestHandler.java reads: the wanted size, bitmap config, purgeable flag
// and centre-inside flag.
package com.squareup.picasso;

import android.graphics.Bitmap;

public final class Request {
    public int targetWidth;
    public int targetHeight;
    public boolean centerInside;
    public boolean purgeable;
    public Bitmap.Config config;

    /** A target size was asked for. */
    public boolean hasSize() {
        return targetWidth != 0 || targetHeight != 0;
    }
}
