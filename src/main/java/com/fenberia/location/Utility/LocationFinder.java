package com.fenberia.location.Utility;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * This reads the device's last known fix once, from the GPS provider, else from the network
 * provider. With no fix, or no location permission, latitude and longitude are 0.
 */
public class LocationFinder {

    private Location location;

    public LocationFinder(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Without location permission getLastKnownLocation throws SecurityException; location then
        // stays null and both getters give 0.
        try {
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public double getLatitude() {
        // A real fix at 0 cannot be told from no fix.
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }
}
