/*
 * Scores the device as an emulator from the build fingerprint, hardware and model strings plus the
 * presence of a light sensor, adding one point per matched signal and recording which signal
 * matched. A lazily created shared instance is handed out by getSingleInstance. Two or more points
 * mean emulator, and the callback only hears about positive results.
 */
package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * Tells an emulator from a phone by its build properties and sensors.
 */
public class EmulatorCheckUtil {

    public interface EmulatorCheckCallback {
        void findEmulator(String info);
    }

    private static EmulatorCheckUtil instance;

    public static synchronized EmulatorCheckUtil getSingleInstance() {
        if (instance == null) {
            instance = new EmulatorCheckUtil();
        }
        return instance;
    }

    /** True when the device looks like an emulator; the callback, if any, gets what gave it away. */
    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        StringBuilder info = new StringBuilder();
        // Each of the up to four checks adds one point, so a single matching signal, such as a
        // fingerprint containing test-keys, is not enough.
        int suspect = 0;
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        if (fingerprint.startsWith("generic") || fingerprint.contains("vbox") || fingerprint.contains("test-keys")) {
            suspect++;
            info.append("fingerprint=").append(fingerprint).append(';');
        }
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE;
        if (hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")) {
            suspect++;
            info.append("hardware=").append(hardware).append(';');
        }
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")) {
            suspect++;
            info.append("model=").append(model).append(';');
        }
        // With a null context the sensor check is skipped, leaving only three signals to reach the
        // threshold of two.
        if (context != null) {
            SensorManager sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sm == null || sm.getDefaultSensor(Sensor.TYPE_LIGHT) == null) {
                suspect++;
                info.append("no light sensor;");
            }
        }
        boolean emulator = suspect >= 2;
        if (emulator && callback != null) {
            callback.findEmulator(info.toString());
        }
        return emulator;
    }
}
