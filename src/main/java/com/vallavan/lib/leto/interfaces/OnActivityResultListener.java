package com.vallavan.lib.leto.interfaces;

import android.content.Intent;

/**
 * A module that started an activity for result; the container asks isResultReceiver first.
 */
public interface OnActivityResultListener {
    /**
     * Return true only for request codes this module started.
     */
    boolean isResultReceiver(int requestCode);

    /**
     * Called only for a code isResultReceiver accepted.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
