package com.gf.p;

/**
 * Declares native static calls that open and close time scaling.
 */
public class TimeScale {

    public native static void OpenTimeScale();

    public native static void CloseTimeScale();


}
