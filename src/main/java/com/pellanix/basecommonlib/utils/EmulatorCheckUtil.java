package com.pellanix.basecommonlib.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * 模拟器检测：系统属性（指纹、型号、硬件）带模拟器特征，或没有光线传感器，即判为模拟器。
 */
public class EmulatorCheckUtil {

    public interface EmulatorCheckCallback {
        void findEmulator(String emulatorInfo);
    }

    private static volatile EmulatorCheckUtil singleInstance;

    private EmulatorCheckUtil() {
    }

    public static EmulatorCheckUtil getSingleInstance() {
        if (singleInstance == null) {
            synchronized (EmulatorCheckUtil.class) {
                if (singleInstance == null) {
                    singleInstance = new EmulatorCheckUtil();
                }
            }
        }
        return singleInstance;
    }

    public boolean readSysProperty(Context context, EmulatorCheckCallback callback) {
        String info = "fingerprint=" + Build.FINGERPRINT + ",model=" + Build.MODEL + ",hardware=" + Build.HARDWARE;
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("vbox")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || !hasLightSensor(context);
        if (emulator && callback != null) {
            callback.findEmulator(info);
        }
        return emulator;
    }

    private boolean hasLightSensor(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }
}
