/*
 * Gathers display, device and platform facts once in onCreate and returns them as a JSON object
 * from getSystemInfo. Sizes are turned from pixels into density-independent units by dividing by
 * the display density. onCreate fills the real screen size and the safe area from notch data and
 * the display's real size, and falls back to the screen size plus the notch. The permission and
 * radio flags are fixed to true and benchmarkLevel to -1. onCreate has to run before
 * getSystemInfo, because getSystemInfo only reads the fields it set.
 */
package com.vallavan.lib.leto.api.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.vallavan.lib.leto.utils.DeviceInfo;
import com.vallavan.lib.leto.utils.notch.NotchManager;
import com.pelnefen.game.base.http.SdkConstant;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.DensityUtil;
import com.pelnefen.game.base.util.StatusBarUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"getSystemInfo"})
public class SystemInfoModule extends AbsModule {

    // Height of the system status bar in raw pixels, read from the platform dimension resource. It
    // stays 0 when that resource is not found.
    private int statusBarHeight;

    private float pixelRatio;
    private String brand;
    private String model;
    private int screenWidth;
    private int screenHeight;
    private int realScreenWidth;
    private int realScreenHeight;
    private int windowWidth;
    private int windowHeight;
    private String language;
    private String systemName;
    private String systemVersion;
    private String platform;
    private String sdkVersion;
    // Pixel size of 14sp on this device, as DensityUtil.sp2px computes it.
    private int fontSizeSetting;


    private boolean albumAuthorized;
    private boolean cameraAuthorized;
    private boolean locationAuthorized;
    private boolean microphoneAuthorized;
    private boolean notificationAuthorized;
    private boolean notificationAlertAuthorized;
    private boolean notificationBadgeAuthorized;
    private boolean notificationSoundAuthorized;
    private boolean bluetoothEnabled;
    private boolean locationEnabled;
    private boolean wifiEnabled;
    private int benchmarkLevel;
    private String imei;
    // Built in onCreate. It stays null if building it throws.
    private JSONObject safeArea;
    // Notch height in dp, 0 when there is no window.
    private int notchHeight;
    private boolean notchScreen;
    private boolean notchUsed;


    public SystemInfoModule(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The status bar height is looked up first, because windowHeight below subtracts it.
        Resources resources = getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }

        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

        brand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        pixelRatio = dm.density;

        // Pixels are divided by density and truncated. For example, 1080 pixels at density 3.0
        // gives 360.
        screenWidth = (int) (dm.widthPixels / dm.density);
        screenHeight = (int) (dm.heightPixels / dm.density);

        windowWidth = (int) (dm.widthPixels / dm.density);
        // The status bar and soft-button bar heights are taken off the pixel height before the
        // division. Here mContext has to be an Activity.
        windowHeight = (int) ((dm.heightPixels - statusBarHeight - StatusBarUtil.getSoftButtonsBarHeight((Activity) mContext)) / dm.density);

        language = Locale.getDefault().getLanguage();
        systemVersion = Build.VERSION.RELEASE;
        systemName = String.format("Android %s", Build.VERSION.RELEASE);
        platform = "android";
        // This holds a pixel count, not a font scale.
        fontSizeSetting = DensityUtil.sp2px(mContext, 14);
        benchmarkLevel = -1;

        // These flags are hard-coded to true and not queried from the system.
        albumAuthorized = true;
        cameraAuthorized = true;
        locationAuthorized = true;
        microphoneAuthorized = true;
        notificationAuthorized = true;
        notificationAlertAuthorized = true;
        notificationBadgeAuthorized = true;
        notificationSoundAuthorized = true;
        bluetoothEnabled = true;
        locationEnabled = true;
        wifiEnabled = true;

        // The framework version comes from the container if mContext is one, or from the container
        // that mContext provides. Otherwise a fixed version string is used.
        if (mContext instanceof ILetoContainer) {
            sdkVersion = ((ILetoContainer)mContext).getFrameworkVersion();
        } else if (mContext instanceof ILetoContainerProvider) {
            sdkVersion = ((ILetoContainerProvider) mContext).getLetoContainer().getFrameworkVersion();
        } else {
            sdkVersion = "3.3.0";
        }

        imei = DeviceInfo.getIMEI(mContext);

        notchUsed = false;
        notchScreen = false;
        notchHeight = 0;
        // The notch checks need the Activity's window. With no window, the notch values keep their
        // defaults of false and 0.
        Activity activity = (Activity) mContext;
        Window window = activity.getWindow();
        if(window != null) {
            NotchManager notchManager = NotchManager.getInstance();
            notchScreen = notchManager.hasNotch(window);
            notchUsed = notchManager.supportsNotchDrawing(window);
            notchHeight = notchManager.getNotchHeight(window);
            // The notch height is converted from pixels to dp so it matches the other sizes.
            notchHeight = DensityUtil.px2dip(mContext, notchHeight);
        }
        realScreenWidth = 0;
        realScreenHeight = 0;
        // Display.getRealSize needs API 17 (JELLY_BEAN_MR1) or later.
        if(window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager wm = window.getWindowManager();
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    Point point = new Point();
                    display.getRealSize(point);
                    // The real size uses the same density division as screenWidth and
                    // screenHeight, so the two can be compared.
                    point.x = (int)(point.x/pixelRatio);
                    point.y = (int)(point.y/pixelRatio);
                    boolean screenLandscape = screenWidth > screenHeight;
                    boolean realLandscape = point.x > point.y;
                    // Width and height are swapped when the real size and the app's screen size
                    // disagree on orientation. For example, real 800x360 against screen 360x780
                    // becomes 360x800.
                    if(realLandscape != screenLandscape) {
                        int temp = point.x;
                        point.x = point.y;
                        point.y = temp;
                    }
                    // The real size is kept only if it is at least as large as the app screen on
                    // both axes. Real 360x800 against screen 360x780 is kept.
                    if(point.x >= screenWidth && point.y >= screenHeight) {
                        realScreenWidth = point.x;
                        realScreenHeight = point.y;
                    }
                }
            }
        }
        boolean landscape = screenWidth > screenHeight;
        // With no usable real size, the notch is added along the long side. Portrait 360x780 with
        // a notch of 30 gives 360x810.
        if(realScreenWidth <= 0 || realScreenHeight <= 0) {
            if(landscape) {
                realScreenWidth = screenWidth + notchHeight;
                realScreenHeight = screenHeight;
            } else {
                realScreenWidth = screenWidth;
                realScreenHeight = screenHeight + notchHeight;
            }
        }

        try {
            // In landscape the notch is taken off the left side, and in portrait off the top. With
            // portrait 360x810 and a notch of 30, top is 30, bottom is 810, width is 360 and
            // height is 780.
            safeArea = new JSONObject();
            safeArea.put("left", landscape ? notchHeight : 0);
            safeArea.put("right", realScreenWidth);
            safeArea.put("top", landscape ? 0 : notchHeight);
            safeArea.put("bottom", realScreenHeight);
            safeArea.put("width", landscape ? realScreenWidth - notchHeight : realScreenWidth);
            safeArea.put("height", landscape ? realScreenHeight : realScreenHeight - notchHeight);
        } catch (Throwable throwable) {
        }
    }

    // Copies the values cached in onCreate into a JSON result with code 0. If a JSON put fails,
    // the partly filled object is returned with code 1.
    public void getSystemInfo(String callbackId, String data, IApiCallback callback) {

        JSONObject systemInfoObj = new JSONObject();
        try {
            systemInfoObj.put("brand", brand);
            systemInfoObj.put("model", model);
            systemInfoObj.put("pixelRatio", pixelRatio);
            systemInfoObj.put("devicePixelRatio", pixelRatio);
            systemInfoObj.put("screenWidth", screenWidth);
            systemInfoObj.put("screenHeight", screenHeight);
            systemInfoObj.put("windowWidth", windowWidth);
            systemInfoObj.put("windowHeight", windowHeight);
            systemInfoObj.put("statusBarHeight", statusBarHeight);
            systemInfoObj.put("language", language);
            systemInfoObj.put("version", systemVersion);
            systemInfoObj.put("system", systemName);
            systemInfoObj.put("platform", platform);
            systemInfoObj.put("fontSizeSetting", fontSizeSetting);
            systemInfoObj.put("SDKVersion", sdkVersion);
            systemInfoObj.put("benchmarkLevel", benchmarkLevel);
            systemInfoObj.put("albumAuthorized", albumAuthorized);
            systemInfoObj.put("cameraAuthorized", cameraAuthorized);
            systemInfoObj.put("locationAuthorized", locationAuthorized);
            systemInfoObj.put("microphoneAuthorized", microphoneAuthorized);
            systemInfoObj.put("notificationAuthorized", notificationAuthorized);
            systemInfoObj.put("notificationAlertAuthorized", notificationAlertAuthorized);
            systemInfoObj.put("notificationBadgeAuthorized", notificationBadgeAuthorized);
            systemInfoObj.put("notificationSoundAuthorized", notificationSoundAuthorized);
            systemInfoObj.put("bluetoothEnabled", bluetoothEnabled);
            systemInfoObj.put("locationEnabled", locationEnabled);
            systemInfoObj.put("wifiEnabled", wifiEnabled);

            // inGameBox reads the "MGC_BOX" boolean from the app's manifest metadata.
            systemInfoObj.put("inLeto", true);
            systemInfoObj.put("inGameBox", BaseAppUtil.getMetaBooleanValue(mContext, "MGC_BOX"));
            systemInfoObj.put("LetoVersion", SdkConstant.SDK_VERSION);

            systemInfoObj.put("deviceId", SdkConstant.deviceMd5);
            systemInfoObj.put("IMEI", imei);
            systemInfoObj.put("safeArea", safeArea);

            systemInfoObj.put("realScreenWidth", realScreenWidth);
            systemInfoObj.put("realScreenHeight", realScreenHeight);
            systemInfoObj.put("isNotchScreen", notchScreen);
            systemInfoObj.put("notchHeight", notchHeight);
            systemInfoObj.put("isNotchUsed", notchUsed);
            callback.onResult(packageResultData(callbackId, 0, systemInfoObj));
        } catch (JSONException je) {
            LetoTrace.e("JsApi", "systemInfo to json exception!");
            callback.onResult(packageResultData(callbackId, 1, systemInfoObj));
        }
    }
}
