package com.vallavan.lib.leto;

/**
 * Stand-in for the mini-game engine's core (the engine itself can't be had): its version
 * numbers and process setting. Modules and calls are handled by {@link Leto} and
 * {@link LetoApiManager}.
 */
public class LetoCore {
    private static boolean supportMultiProcess;

    public static void setSupportMultiProcess(boolean support) {
        supportMultiProcess = support;
    }

    public static boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public static String getVersion() {
        return "1.0.0";
    }

    public static String getFrameworkVersion() {
        return "1.0.0";
    }
}
