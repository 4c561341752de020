package com.pelnefen.game.base.util;

import android.content.Context;

/**
 * Looks a resource up by its name in the form "R.type.name" (e.g. "R.layout.leto_error_dialog")
 * in the app's package. An unknown name gives 0.
 */
public class MResource {
    public static int getIdByName(Context context, String name) {
        String[] parts = name.split("\\.");
        // Exactly three dot-separated parts: "R.layout.leto_error_dialog" gives type "layout" and
        // name "leto_error_dialog".
        if (parts.length != 3) {
            return 0;
        }
        // Looked up in the app's own package. getIdentifier gives 0 when nothing matches.
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
