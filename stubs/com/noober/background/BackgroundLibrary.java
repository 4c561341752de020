/*
 * Stand-in for BackgroundLibrary (com.noober.background.BackgroundLibrary), which Maven Central does not serve.
 * The real inject() lets layouts build backgrounds from bl_* XML attributes; no layout of this build declares
 * such attributes, so there is nothing to translate and inject only hands back the Activity's inflater.
 */
package com.noober.background;

import android.content.Context;
import android.view.LayoutInflater;

public final class BackgroundLibrary {
    private BackgroundLibrary() {
    }

    public static LayoutInflater inject(Context context) {
        return LayoutInflater.from(context);
    }
}
