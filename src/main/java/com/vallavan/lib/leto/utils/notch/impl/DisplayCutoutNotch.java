/*
 * Notch strategy that treats the device as notched when the platform resource
 * config_mainBuiltInDisplayCutout exists and holds a non-empty string. The height comes from
 * NotchSizeUtil only in that case and is 0 otherwise. Drawing into the notch is always reported as
 * supported.
 */
package com.vallavan.lib.leto.utils.notch.impl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import com.vallavan.lib.leto.utils.notch.core.NotchBase;
import com.vallavan.lib.leto.utils.notch.util.NotchSizeUtil;

public class DisplayCutoutNotch extends NotchBase {
    @Override
    public boolean hasNotch(Window window) {
        if(null==window){
            return false;
        }
        try {
            Context context = window.getContext();
            Resources res = context.getResources();
            // Looks up the resource by name. getIdentifier returns 0 when it is absent, which
            // leaves spec null, and any exception counts as no notch.
            int resId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (resId > 0) {
                spec = res.getString(resId);
            }
            return spec != null && !TextUtils.isEmpty(spec);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getNotchHeight(Window window) {
        if(!hasNotch(window)){
            return 0;
        }
        return NotchSizeUtil.getNotchHeight(window.getContext());
    }

    @Override
    public boolean supportsNotchDrawing(Window window) {
        return true;
    }
}
