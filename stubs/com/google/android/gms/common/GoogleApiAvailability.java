// Stand-in for Google Play services' availability check (not served): the services count as present,
// so the map tab shows its map (the maps stand-in).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // Always SUCCESS here, unlike Play services, which checks the installed services app.
        return ConnectionResult.SUCCESS;
    }
}
