/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize.internal.CustomAdapt), which Maven Central does not serve:
 * an Activity says here which side and which design size (in dp) its screen scaling is based on.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
