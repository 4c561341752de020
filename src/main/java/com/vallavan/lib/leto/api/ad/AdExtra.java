package com.vallavan.lib.leto.api.ad;

/**
 * Extra events of an ad: a request code it needs an activity result for, and an install error.
 * Each listener overrides the events it cares for.
 */
public abstract class AdExtra {
    /**
     * Does nothing unless overridden; the same holds for onError.
     */
    public void onRequestCode(int requestCode) {
    }

    public void onError(int errorCode) {
    }
}
