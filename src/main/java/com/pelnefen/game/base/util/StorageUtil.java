package com.pelnefen.game.base.util;

import android.content.Context;

import java.io.File;
import java.util.UUID;

/**
 * Mini-game storage: temporary file URLs ("wdfile://tmp_..." names the game's temp dir) and the
 * file holding a game's key-value storage for one user.
 */
public class StorageUtil {
    public static final String TMP_PREFIX = "wdfile://tmp_";

    public static String generateTmpUrl() {
        // The UUID is stripped of dashes, so the name is the prefix plus 32 hex characters.
        return TMP_PREFIX + UUID.randomUUID().toString().replace("-", "");
    }

    /** ext includes its dot, e.g. ".png"; empty gives a name without extension. */
    public static String generateTmpUrlWithExt(String ext) {
        return generateTmpUrl() + (ext == null ? "" : ext);
    }

    public static File getGameDataFile(Context context, String appId, String userId) {
        // There is one directory per appId under the app's private files. Whether mkdirs succeeded
        // is not checked.
        File dir = new File(context.getFilesDir(), "leto/gamedata/" + appId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each user has their own file in the game's directory, named from MD5.md5(userId).
        return new File(dir, MD5.md5(userId) + ".json");
    }
}
