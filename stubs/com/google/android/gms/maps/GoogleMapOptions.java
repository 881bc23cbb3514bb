// Stand-in for Google Play services maps: see GoogleMap.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    private boolean liteMode;

    /** A still map, without gestures. */
    public GoogleMapOptions liteMode(boolean enabled) {
        // Stored only; the map ignores it.
        liteMode = enabled;
        return this;
    }
}
