// Stand-in for Play services' GoogleApiAvailability: the Play services stand-ins in stubs/ are always
// present, so they always report SUCCESS (cast then finds no device, push gives a local token).
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
