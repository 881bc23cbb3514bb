// Stand-in for the image loader Picasso (com.squareup.picasso.Picasso, not served), with only what
// src/main/java/com/squareup/picasso/RequestHandler.java uses: its LoadedFrom, where an image came from.
package com.squareup.picasso;

public final class Picasso {
    public enum LoadedFrom { MEMORY, DISK, NETWORK }
}
