/*
 * Picks one notch strategy per instance on first use and forwards notch queries to it. The choice
 * depends on the SDK level and then on manufacturer checks made in a fixed order, and the chosen
 * strategy is kept for later calls. hasNotch asks the strategy on each call and stores the answer;
 * if no strategy could be made, it stops trying and keeps returning the stored false. getInstance
 * also sets NotchSizeUtil.enabled to true on every call.
 */
package com.vallavan.lib.leto.utils.notch;

import android.os.Build;
import android.view.Window;

import com.vallavan.lib.leto.utils.notch.core.NotchStrategy;
import com.vallavan.lib.leto.utils.notch.util.BrandDetector;
import com.vallavan.lib.leto.utils.notch.util.NotchSizeUtil;
import com.vallavan.lib.leto.utils.notch.impl.DefaultNotch;
import com.vallavan.lib.leto.utils.notch.impl.DisplayCutoutNotch;
import com.vallavan.lib.leto.utils.notch.impl.HuaweiNotch;
import com.vallavan.lib.leto.utils.notch.impl.MiuiNotch;
import com.vallavan.lib.leto.utils.notch.impl.OppoNotch;
import com.vallavan.lib.leto.utils.notch.impl.VivoNotch;

public class NotchManager {
    private static NotchManager instance;
    private boolean notchCached;
    private boolean initFailed;
    private NotchStrategy notchImpl = null;
    private static final int sdkInt;
    static {
        sdkInt = Build.VERSION.SDK_INT;
    }

    /**
     * NotchSizeUtil.enabled is set on every call, before the instance check.
     */
    public static NotchManager getInstance() {
        NotchSizeUtil.enabled = true;
        if (instance == null) {
            synchronized (NotchManager.class) {
                if (instance == null) {
                    instance = new NotchManager();
                }
            }
        }
        return instance;
    }

    private NotchManager() {
    }

    public boolean hasNotch(Window window) {
        // After a failed init, the stored false is returned without trying again.
        if(!initFailed){
            if (notchImpl == null) {
                initImpl(window);
            }
            if (notchImpl == null) {
                initFailed=true;
                notchCached=false;
            } else {
                notchCached = notchImpl.hasNotch(window);
            }
        }
        return notchCached;
    }

    public boolean supportsNotchDrawing(Window window) {
        // Unlike hasNotch, this retries init on each call while the strategy is still null and
        // then answers false.
        if (notchImpl == null) {
            initImpl(window);
        }
        if (notchImpl == null) {
            return false;
        }
        return notchImpl.supportsNotchDrawing(window);
    }

    public int getNotchHeight(Window window) {
        if (notchImpl == null) {
            initImpl(window);
        }
        if (notchImpl == null) {
            return 0;
        }
        return notchImpl.getNotchHeight(window);
    }

    private void initImpl(Window window) {
        if (notchImpl != null) {
            return;
        }

        // Below API 26 (O) the default strategy is used without checking the manufacturer.
        if (sdkInt < android.os.Build.VERSION_CODES.O) {
            notchImpl = new DefaultNotch();
            return;
        }
        BrandDetector detector = BrandDetector.getInstance();
        // The checks run in a fixed order and the first match wins; a device that matches none
        // falls back to the default strategy.
        if (detector.isHuawei()) {
            notchImpl = new HuaweiNotch();
        } else if (detector.isMiui()) {
            notchImpl = new MiuiNotch();
        } else if (detector.isVivo()) {
            notchImpl = new VivoNotch();
        } else if (detector.isOppo()) {
            notchImpl = new OppoNotch();
        } else if (detector.isSamsung()) {
            notchImpl = new DisplayCutoutNotch();
        } else {
            notchImpl = new DefaultNotch();
        }
    }
}
