/*
 * Checks the GPS provider alone, so a device with only network location on counts as disabled.
 */
package com.fenberia.location.Utility;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

    /**
     * This tells whether the GPS provider is on.
     */
    public static boolean CheckLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
