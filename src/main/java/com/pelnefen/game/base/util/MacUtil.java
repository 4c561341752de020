/*
 * Walks the network interfaces to the first one named wlan0 and formats its hardware address; any
 * failure or an absent interface yields "".
 */
package com.pelnefen.game.base.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's MAC address ("aa:bb:.."), read from the wlan0 interface; "" when it can't be read.
 */
public class MacUtil {
    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // An interface without a readable address ends the search at once, without trying
                // later interfaces.
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // Colons go only between bytes, so {0x0a, 0xff} becomes "0a:ff".
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
            // no readable interface
        }
        return "";
    }
}
