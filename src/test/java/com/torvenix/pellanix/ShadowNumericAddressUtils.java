package com.torvenix.pellanix;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * A device's numeric-address check (InetAddresses.isNumericAddress) parses IP literals only; Robolectric's own
 * shadow resolves host names, so a named endpoint such as localhost would count as an IP (the OSS SDK then
 * addresses it path-style with an unset Host header). Registered for every test in robolectric.properties.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = Build.VERSION_CODES.Q)
public class ShadowNumericAddressUtils {

    /**
     * Only all-digit-and-dot strings, or strings containing a colon, are parsed. Any other name,
     * such as localhost, returns null and stays a host name.
     */
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (!address.matches("[0-9.]+|.*:.*")) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            // A malformed literal is treated as not numeric, keeping this method free of
            // exceptions.
            return null;
        }
    }
}
