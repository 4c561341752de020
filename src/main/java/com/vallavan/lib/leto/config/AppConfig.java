package com.vallavan.lib.leto.config;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

/**
 * One running mini-game: its ids, launch options, share settings, and where its files live.
 * Game paths "wdfile://x" name the game's saved files, "wdtmp://x" its temp files, http(s)
 * urls stay remote, and other relative paths lie in the game's package directory.
 */
public class AppConfig {
    public static final String PREFIX_STORE = "wdfile://";
    public static final String PREFIX_TEMP = "wdtmp://";

    private String appId;
    private String userId;
    private String appPath;
    private String gameName;
    private String iconUrl;
    private String srcAppId;
    private String srcAppPath;
    private boolean srcInGameBox;
    private int morePos;
    /**
     * Set to "portrait" until setRequestedOrientation changes it.
     */
    private String requestedOrientation = "portrait";
    private int sdkMode;
    private String shareTitle;
    private String shareMessage;
    private String shareUrl;
    private int shareType;
    private boolean withShareTicket;
    private String clientKey;
    private int scene;
    private int packageType;
    private String mgcGameVersion;
    private int classify;
    private boolean adEnabled;
    private int compact;

    /**
     * Only appId and userId are fixed at construction; every other field starts at its Java
     * default.
     */
    public AppConfig(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public String getAppId() { return appId; }
    public String getUserId() { return userId; }
    public String getAppPath() { return appPath; }
    public void setAppPath(String appPath) { this.appPath = appPath; }
    public String getGameName() { return gameName; }
    public void setGameName(String gameName) { this.gameName = gameName; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getSrcAppId() { return srcAppId; }
    public void setSrcAppId(String srcAppId) { this.srcAppId = srcAppId; }
    public String getSrcAppPath() { return srcAppPath; }
    public void setSrcAppPath(String srcAppPath) { this.srcAppPath = srcAppPath; }
    public boolean isSrcInGameBox() { return srcInGameBox; }
    public void setSrcInGameBox(boolean srcInGameBox) { this.srcInGameBox = srcInGameBox; }
    public int getMorePos() { return morePos; }
    public void setMorePos(int morePos) { this.morePos = morePos; }
    public String getRequestedOrientation() { return requestedOrientation; }
    public void setRequestedOrientation(String requestedOrientation) { this.requestedOrientation = requestedOrientation; }
    public int getSdkMode() { return sdkMode; }
    public void setSdkMode(int sdkMode) { this.sdkMode = sdkMode; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getShareMessage() { return shareMessage; }
    public void setShareMessage(String shareMessage) { this.shareMessage = shareMessage; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public int getShareType() { return shareType; }
    public void setShareType(int shareType) { this.shareType = shareType; }
    public boolean isWithShareTicket() { return withShareTicket; }
    public void setWithShareTicket(boolean withShareTicket) { this.withShareTicket = withShareTicket; }
    public String getClientKey() { return clientKey; }
    public void setClientKey(String clientKey) { this.clientKey = clientKey; }
    public int getScene() { return scene; }
    public void setScene(int scene) { this.scene = scene; }
    public int getPackageType() { return packageType; }
    public void setPackageType(int packageType) { this.packageType = packageType; }
    public String getMgcGameVersion() { return mgcGameVersion; }
    public void setMgcVersion(String mgcGameVersion) { this.mgcGameVersion = mgcGameVersion; }
    public int getClassify() { return classify; }
    public void setClassify(int classify) { this.classify = classify; }
    public boolean isAdEnabled() { return adEnabled; }
    public void setAdEnabled(boolean adEnabled) { this.adEnabled = adEnabled; }
    public int getCompact() { return compact; }
    public void setCompact(int compact) { this.compact = compact; }

    private File getGameRoot(Context context) {
        // Example: appId "123" gives the folder filesDir/leto/123, the common parent of store, tmp
        // and app.
        return new File(new File(context.getFilesDir(), "leto"), String.valueOf(appId));
    }

    public String getMiniAppStorePath(Context context) {
        File dir = new File(getGameRoot(context), "store");
        // Asks for the folder on every call so callers can write into it at once; an existing
        // folder is left as it is.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public String getMiniAppTempPath(Context context) {
        File dir = new File(getGameRoot(context), "tmp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    private String getPackagePath(Context context) {
        // A set appPath replaces the default app folder and is returned as it is, with no folder
        // created.
        if (!TextUtils.isEmpty(appPath)) {
            return appPath;
        }
        File dir = new File(getGameRoot(context), "app");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * The local path a game path stands for; a remote url is returned as it is.
     */
    public String resolveRealPath(Context context, String path) {
        // Null becomes the empty path, which resolves to the package directory itself.
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (path.startsWith(PREFIX_STORE)) {
            File base = new File(getMiniAppStorePath(context));
            return within(base, new File(base, path.substring(PREFIX_STORE.length())));
        }
        if (path.startsWith(PREFIX_TEMP)) {
            File base = new File(getMiniAppTempPath(context));
            return within(base, new File(base, path.substring(PREFIX_TEMP.length())));
        }
        // An absolute path already under this game's root is kept, still checked by within. The
        // trailing separator means appId "12" does not match a path under leto/123.
        if (path.startsWith(getGameRoot(context).getAbsolutePath() + File.separator)) {
            return within(getGameRoot(context), new File(path));
        }
        File pkg = new File(getPackagePath(context));
        // Any other path, such as "js/main.js", is joined onto the package directory.
        return within(pkg, new File(pkg, path));
    }

    private static String within(File base, File target) {
        try {
            String root = base.getCanonicalPath();
            String real = target.getCanonicalPath();
            // Comparing with root plus the separator keeps a sibling folder such as store2 from
            // passing as being inside store.
            if (real.equals(root) || real.startsWith(root + File.separator)) {
                return target.getAbsolutePath();
            }
        } catch (IOException ignored) {
        }
        return base.getAbsolutePath();
    }

    /**
     * The local file a game path stands for, or null for a remote url.
     */
    public File resolveRealFile(Context context, String path) {
        String real = resolveRealPath(context, path);
        // Only the pass-through case can give an http(s) string, since every local result is an
        // absolute path.
        if (real.startsWith("http://") || real.startsWith("https://")) {
            return null;
        }
        return new File(real);
    }

    /**
     * A url the game's web layer can load for a game path.
     */
    public String resolveRealPathUrl(Context context, String path) {
        String real = resolveRealPath(context, path);
        if (real.startsWith("http://") || real.startsWith("https://")) {
            return real;
        }
        return "file://" + real;
    }
}
