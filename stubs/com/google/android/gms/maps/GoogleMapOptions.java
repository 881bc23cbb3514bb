// Stand-in for Google Play services maps: see GoogleMap. The code sets its option under the name o.
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    /** A still map, without gestures. */
    public boolean o;
}
