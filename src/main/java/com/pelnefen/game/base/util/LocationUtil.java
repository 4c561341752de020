package com.pelnefen.game.base.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The last known location from the device's providers (GPS first when altitude is wanted, since
 * only GPS gives it), or null without permission or fix.
 */
public class LocationUtil {
    public static Location getLocation(Context context, boolean altitude) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return null;
            }
            // With altitude wanted GPS is asked first, otherwise network first, because only GPS
            // fixes carry altitude.
            String[] order = altitude
                    ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                    : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
            for (String p : order) {
                // Disabled providers are skipped. The first non-null last-known fix is returned,
                // however old it is.
                if (lm.isProviderEnabled(p)) {
                    Location l = lm.getLastKnownLocation(p);
                    if (l != null) {
                        return l;
                    }
                }
            }
        } catch (SecurityException e) {
            // no location permission
        }
        return null;
    }

    /** "longitude,latitude"; "0,0" without a location. */
    public static String getLngAndLat(Context context) {
        Location l = getLocation(context, false);
        // Longitude comes first, e.g. "116.4,39.9". A real fix at 0,0 reads the same as no fix.
        return l == null ? "0,0" : l.getLongitude() + "," + l.getLatitude();
    }
}
