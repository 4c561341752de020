package com.vallavan.lib.leto.api.filesystem;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.trace.LetoTrace;
import com.pelnefen.game.base.util.FileUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(
        names = {
                "saveFile",
                "getFileInfo",
                "getSavedFileList",
                "getSavedFileInfo",
                "removeSavedFile"
        }
)
public class FileModule extends AbsModule {
    // Read once in the constructor; getStorageDir turns it into an existing absolute directory
    // each time it is used.
    private String storagePath;

    public FileModule(Context context) {
        super(context);
        storagePath = _appConfig.getMiniAppStorePath(context);
    }


    // Copies the file behind tempFilePath to the path given as filePath or, when filePath is
    // empty, into the storage directory under a name derived from its contents. Unparsable params,
    // an empty tempFilePath, a failed copy or a destination missing afterwards all give code 1; on
    // success the data holds savedFilePath.
    public void saveFile(String apiName, String params, IApiCallback callback) {
        String tempFilePath, filePath;
        try {
            JSONObject jsonObject = new JSONObject(params);
            tempFilePath = jsonObject.optString("tempFilePath");
            filePath = jsonObject.optString("filePath");
        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
            return;
        }

        if (TextUtils.isEmpty(tempFilePath)) {
            callback.onResult(packageResultData(apiName, 1, null));
            return;
        }

        File tempFile = _appConfig.resolveRealFile(mContext, tempFilePath);
        String tempPath = tempFile.getAbsolutePath();
        if (!tempFile.exists() && !tempFile.isFile()) {
            callback.onResult(packageResultData(apiName, 1, null));
            return;
        }

        // The stored name is the MD5 of the file's contents plus its extension, so saving the same
        // bytes twice maps to one name and the second copy overwrites the first.
        String destDir = getStorageDir();
        String md5 = FileUtil.getMD5(tempFile);
        String ext = FileUtil.getExtension(tempPath);
        String fileName = md5 + ext;
        String destPath = destDir + File.separator + fileName;

        // A non-empty filePath replaces the default destination and skips checkSaveAllowed; the
        // caller then gets its own filePath back rather than a wdfile URI.
        boolean copyTo = !TextUtils.isEmpty(filePath);
        if (copyTo) {
            destPath = _appConfig.resolveRealPath(mContext, filePath);
        }
        if (copyTo || checkSaveAllowed(destDir, tempPath)) {
            boolean copied = FileUtil.copyFile(tempPath, destPath);
            if (copied) {
                File destFile = new File(destPath);
                // Checked again after the copy, so a copy reported as done that leaves no file
                // still fails.
                if (destFile.exists()) {

                    try {
                        JSONObject data = new JSONObject();
                        String savedFilePath;
                        if (!copyTo) {
                            // Only the bare name is returned; toLocalPath later joins it back onto
                            // the storage directory.
                            savedFilePath = "wdfile://" + fileName;
                        } else {
                            savedFilePath = filePath;
                        }
                        data.put("savedFilePath", savedFilePath);
                        callback.onResult(packageResultData(apiName, 0, data));
                    } catch (Exception e) {
                        callback.onResult(packageResultData(apiName, 1, null));
                        e.printStackTrace();
                    }
                } else {
                    callback.onResult(packageResultData(apiName, 1, null));
                }
            } else {
                callback.onResult(packageResultData(apiName, 1, null));
            }
        } else {
            callback.onResult(packageResultData(apiName, 1, null));
        }
    }

    // Deletes only wdfile URIs that resolve to an existing file inside the storage directory; any
    // other path, including an empty one, gets code 1. Code 0 is sent once delete() has been
    // called, whatever it returns.
    public void removeSavedFile(String apiName, String params, IApiCallback callback) {
        String filePath;
        try {
            JSONObject jsonObject = new JSONObject(params);
            filePath = jsonObject.optString("filePath");
        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
            return;
        }


        if (!TextUtils.isEmpty(filePath) && filePath.startsWith("wdfile://")) {
            filePath = toLocalPath(filePath);

            File tempFile = new File(filePath);
            if (isInsideStorageDir(filePath) && tempFile.exists()) {
                tempFile.delete();
                callback.onResult(packageResultData(apiName, 0, null));
            } else {
                callback.onResult(packageResultData(apiName, 1, null));
            }
        } else {
            callback.onResult(packageResultData(apiName, 1, null));
        }
    }

    @NonNull
    private String toLocalPath(String filePath) {
        String offset = "//";
        filePath = filePath.substring(filePath.indexOf(offset) + offset.length());
        LetoTrace.e(getClass().getSimpleName(), "name = "+filePath);
        filePath = getStorageDir() + File.separator + filePath;
        return filePath;
    }

    private boolean isInsideStorageDir(String path) {
        try {
            String base = new File(getStorageDir()).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void getFileInfo(String apiName, String params, IApiCallback callback) {
        String filePath;
        String digestAlgorithm;
        try {
            JSONObject jsonObject = new JSONObject(params);
            filePath = jsonObject.optString("filePath");
            digestAlgorithm = jsonObject.optString("digestAlgorithm");
        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
            return;
        }

        if (TextUtils.isEmpty(digestAlgorithm)) {
            digestAlgorithm = "md5";
        }

        if (TextUtils.isEmpty(filePath)) {
            callback.onResult(packageResultData(apiName, 1, null));
            return;
        }


        filePath = toLocalPath(filePath);
        if (!isInsideStorageDir(filePath)) {
            callback.onResult(packageResultData(apiName, 1, null));
            return;
        }

        File tempFile = new File(filePath);
        if (tempFile.exists()) {
            try {
                File fileDesc = new File(filePath);
                JSONObject data = new JSONObject();
                data.put("size", fileDesc.length());
                if ("md5".equals(digestAlgorithm)) {
                    data.put("digest", FileUtil.getMD5(new File(filePath)));
                } else {
                    data.put("digest", FileUtil.getSHA1(filePath));
                }
                callback.onResult(packageResultData(apiName, 0, data));
            } catch (Exception e) {
                callback.onResult(packageResultData(apiName, 1, null));
                e.printStackTrace();
            }
        } else {
            callback.onResult(packageResultData(apiName, 1, null));
        }
    }


    // Lists every entry of the storage directory as a wdfile URI, with no filter on type, in the
    // order listFiles returns, which java.io.File does not guarantee.
    public void getSavedFileList(String apiName, String params, IApiCallback callback) {
        String destDir = getStorageDir();

        File saveDirFile = new File(destDir);
        JSONObject data = new JSONObject();
        JSONArray fileList = new JSONArray();
        File[] files = saveDirFile.listFiles();
        for (File f : files) {
            fileList.put(toWdFileUri(f));
        }

        try {
            data.put("fileList", fileList);
            callback.onResult(packageResultData(apiName, 0, data));
        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
        }
    }

    private String toWdFileUri(File f) {
        return "wdfile://" + f.getName();
    }

    // Uses the same path handling as getFileInfo, then reports size and createTime for an existing
    // file.
    public void getSavedFileInfo(String apiName, String params, IApiCallback callback) {
        String filePath;
        try {
            JSONObject jsonObject = new JSONObject(params);
            filePath = jsonObject.optString("filePath");
        } catch (JSONException e) {
            callback.onResult(packageResultData(apiName, 1, null));
            e.printStackTrace();
            return;
        }

        if (TextUtils.isEmpty(filePath)) {
            callback.onResult(packageResultData(apiName, 1, null));
            return;
        }

        filePath = toLocalPath(filePath);
        if (!isInsideStorageDir(filePath)) {
            callback.onResult(packageResultData(apiName, 1, null));
            return;
        }

        if (!new File(filePath).exists()) {
            callback.onResult(packageResultData(apiName, 1, null));
            return;
        }

        try {
            File fileDesc = new File(filePath);
            JSONObject data = new JSONObject();
            data.put("size", fileDesc.length());
            // lastModified is in milliseconds and integer division truncates to whole seconds,
            // e.g. 1700000000999 becomes 1700000000.
            data.put("createTime", fileDesc.lastModified() / 1000);
            callback.onResult(packageResultData(apiName, 0, data));
        } catch (Exception e) {
            callback.onResult(packageResultData(apiName, 1, null));
        }
    }

    // Creates the directory and its parents on every call where it is missing; the result of
    // mkdirs is not checked, so a failure here shows only in whatever operation uses the path
    // next.
    private String getStorageDir() {
        File dir = new File(storagePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    // Always permits the save.
    private boolean checkSaveAllowed(String destDir, String tempPath) {
        return true;
    }


}
