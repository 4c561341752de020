/*
 * Stand-in for the old support library's ActivityOptionsCompat, which ARouter's Postcard carries
 * for transition options; the app sets none, so the options bundle is empty.
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    public Bundle toBundle() {
        return null;
    }
}
