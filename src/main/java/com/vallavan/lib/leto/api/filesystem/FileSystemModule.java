/*
 * Exposes a file system API to script callers. Each public method takes a callback id, a JSON
 * argument string and an IApiCallback. It maps virtual paths to real files through
 * _appConfig.resolveRealFile and runs its checks in a fixed order: required fields, existence,
 * type, permission, then encoding. It replies exactly once through packageResultData, with code 0
 * for success and 1 for failure. The write methods share one encoding scheme that carries base64
 * and hex payloads as ISO-8859-1 strings so the bytes survive FileUtil.write. readFile reverses
 * this in respondWithFileData, which may first download remote content and then hands the reply
 * back on the main thread.
 */
package com.vallavan.lib.leto.api.filesystem;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.vallavan.lib.leto.utils.StringUtil;
import com.pelnefen.game.base.util.FileUtil;
import com.pelnefen.game.base.util.IOUtil;
import com.pelnefen.game.base.util.OkHttpUtil;
import com.pelnefen.game.base.util.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileSystemManager 相关接口
 */
@LetoApi(names = {

        "FileSystemManager_appendFile",
        "FileSystemManager_access",
        "FileSystemManager_accessSync",
        "FileSystemManager_appendFileSync",
        "FileSystemManager_copyFile",
        "FileSystemManager_copyFileSync",
        "FileSystemManager_getSavedFileList",
        "FileSystemManager_getFileInfo",
        "FileSystemManager_mkdir",
        "FileSystemManager_mkdirSync",
        "FileSystemManager_removeSavedFile",
        "FileSystemManager_readFileSync",
        "FileSystemManager_renameSync",
        "FileSystemManager_rmdirSync",
        "FileSystemManager_readdir",
        "FileSystemManager_rename",
        "FileSystemManager_readFile",
        "FileSystemManager_rmdir",
        "FileSystemManager_readdirSync",
        "FileSystemManager_saveFile",
        "FileSystemManager_stat",
        "FileSystemManager_saveFileSync",
        "FileSystemManager_statSync",
        "FileSystemManager_unlink",
        "FileSystemManager_unlinkSync",
        "FileSystemManager_unzip",
        "FileSystemManager_writeFile",
        "FileSystemManager_writeFileSync",
        "FileSystemManager_resolveUrlSync"
})
public class FileSystemModule extends AbsModule {

    // Root directory of saved files, read from the app config once at construction.
    // getSavedFileList walks this root and also uses it as the base for the paths it reports.
    private String miniAppStorePath;

    public FileSystemModule(Context context) {
        super(context);
        // Runs right after super(context), so the inherited _appConfig must already be usable by
        // then. The path is never refreshed afterwards.
        miniAppStorePath = _appConfig.getMiniAppStorePath(context);
    }

    /**
     * wx.appendFile(Object object)
     * 在文件结尾追加内容
     * @param callbackId
     * @param data
     * @param callback
     */
    public void appendFile(final String callbackId, String data, final IApiCallback callback){

        // Holds the single errMsg of whichever check fails first. Every check returns right after
        // replying, so a call never sends two callbacks.
        final JSONObject result = new JSONObject();
        try{
            final JSONObject obj = new JSONObject(data);
            final String filePath = obj.optString("filePath");
            String mData = obj.optString("data");
            // Falls back to utf8 when the caller gives no encoding, so a plain text append needs
            // no encoding field.
            String encoding = obj.optString("encoding","utf8");

            //校验
            if(TextUtils.isEmpty(filePath)){
                // The checks run in order: filePath and data must be present, then the target must
                // exist, must not be a directory and must be writable. Appending never creates a
                // file, so a missing target is an error here.
                result.put("errMsg", "filePath is not set");
                // Code 1 marks failure for the caller and code 0 marks success. The error detail
                // travels in the result object's errMsg.
                callback.onResult(packageResultData(callbackId, 1, result));
                return;
            }

            if(TextUtils.isEmpty(mData)){
                result.put("errMsg","data is not set");
                callback.onResult(packageResultData(callbackId, 1, result));
                return;
            }

            // Maps the caller's virtual path onto a real device file. Every later check, and the
            // write itself, acts on this resolved file.
            final File file = _appConfig.resolveRealFile(mContext, filePath);
            if(!file.exists()){
                result.put("errMsg",String.format("fail no such file or directory, open %s", filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(file.isDirectory()){
                result.put("errMsg",String.format("fail illegal operation on a directory, open %s", filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(!file.canWrite()){
                result.put("errMsg",String.format("fail permission denied, open %s", filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            //校验编码
            byte[] bytes = null;

            if(!TextUtils.isEmpty(encoding)){
                // Only the listed names are accepted, compared case-insensitively. Any other name
                // ends the call with code 1 before anything is written.
                if(!(encoding.equalsIgnoreCase("ascii")
                || encoding.equalsIgnoreCase("base64")
                || encoding.equalsIgnoreCase("binary")
                || encoding.equalsIgnoreCase("hex")
                || encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2")
                || encoding.equalsIgnoreCase("utf16le") || encoding.equalsIgnoreCase("utf-16le")
                || encoding.equalsIgnoreCase("utf-8")
                || encoding.equalsIgnoreCase("utf8")
                ||encoding.equalsIgnoreCase("latin1"))){// 不支持的编码类型
                    result.put("fail",String.format("file encoding is not support %s, open %s", encoding, filePath));
                    callback.onResult(packageResultData(callbackId,1,result));
                    return;
                }else{
                    // Folds aliases into charset names that FileUtil.write can use: ucs2, ucs-2
                    // and utf16le become utf-16le, and binary becomes iso-8859-1. The names ascii,
                    // latin1, utf8, utf-8 and utf-16le pass through unchanged.
                    if(encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2")
                            || encoding.equalsIgnoreCase("utf16le")) {// 别名统一为 utf-16le
                        encoding = "utf-16le";
                    }else if(encoding.equalsIgnoreCase("binary")){
                        encoding = "iso-8859-1";
                    }
                }
            }

            // For base64 and hex, data is an encoded byte payload rather than text, so it is
            // decoded to raw bytes first. For example, base64 "AP8=" decodes to the two bytes 0x00
            // and 0xFF.
            if("base64".equalsIgnoreCase(encoding)){
                bytes = Base64.decode(mData, Base64.NO_WRAP);
            }else if("hex".equalsIgnoreCase(encoding)){
                bytes = StringUtil.fromHex(mData);
            }

            if(bytes !=null){
                try {
                    mData = new String(bytes, "iso-8859-1");
                    encoding = "iso-8859-1";
                } catch (UnsupportedEncodingException e) {
                    result.put("errMsg",String.format("fail to decode data with encoding %s", encoding));
                    callback.onResult(packageResultData(callbackId,1,result));
                    return;
                }
            }

            // The final true makes FileUtil.write append rather than truncate. writeFile calls the
            // same helper with false.
            boolean writeSuccess = FileUtil.write(file.getAbsolutePath(), mData, encoding, true);
            if(writeSuccess){
                // Success replies carry no result object; only the code tells the caller the
                // append happened.
                callback.onResult(packageResultData(callbackId,0,null));
            }else{
                callback.onResult(packageResultData(callbackId,1,null));
            }
        } catch (JSONException e) {
            // Also covers a malformed argument string, so the caller still gets exactly one
            // failure reply without an errMsg.
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 判断文件/目录是否存在
     * @param callbackId
     * @param data
     * @param callback
     */
    public void access(final String callbackId, String data, final IApiCallback callback){
        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            // Only existence is tested. A file and a directory both count, and no read or write
            // permission is checked.
            final String path = obj.optString("path");

            if(TextUtils.isEmpty(path)){
                result.put("errMsg","path is not set");
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }else{
                File file = _appConfig.resolveRealFile(mContext, path);
                if(!file.exists()){
                    result.put("errMsg", String.format("fail no such file or directory %s", path));
                    callback.onResult(packageResultData(callbackId,1,result));
                }else{
                    // An existing path replies with code 0 and no result payload.
                    callback.onResult(packageResultData(callbackId,0,null));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(packageResultData(callbackId,1,null));
        }
    }

    /**
     * 复制文件
     * @param callbackId
     * @param data
     * @param callback
     */
    public void copyFile(final String callbackId, String data, final IApiCallback callback){

        final JSONObject result = new JSONObject();
        try{
            final JSONObject obj = new JSONObject(data);
            final String srcPath = obj.optString("srcPath");
            final String destPath = obj.optString("destPath");

            // Both paths must be non-empty before anything is resolved, so a missing field is
            // reported without touching the disk.
            if(TextUtils.isEmpty(srcPath)){
                result.put("errMsg", "srcPath is not set");
                callback.onResult(packageResultData(callbackId, 1, result));
                return;
            }

            if(TextUtils.isEmpty(destPath)){
                result.put("errMsg", "destPath is not set");
                callback.onResult(packageResultData(callbackId, 1, result));
                return;
            }

            final File srcFile = _appConfig.resolveRealFile(mContext,srcPath);

            // The source only has to exist. Whether a directory source works is left to
            // FileUtil.copyFile.
            if(!srcFile.exists()){
                result.put("errMsg",String.format("fail no such file or directory, copyFile %s -> %s", srcPath,destPath));
                callback.onResult(packageResultData(callbackId, 1, result));
                return;
            }

            final File destFile = _appConfig.resolveRealFile(mContext,destPath);
            // The destination's parent directory must already exist. copyFile never creates
            // directories, unlike writeFile.
            File destParent = destFile.getParentFile();
            if(!destParent.exists() ){
                result.put("errMsg",String.format("fail no such file or directory, copyFile %s -> %s", srcPath,destPath));
                callback.onResult(packageResultData(callbackId, 1, result));
                return;
            }

            // Needs write access on the destination's parent directory, and on the destination
            // file too when it already exists.
            if(!destParent.canWrite() || (destFile.exists() && !destFile.canWrite())){
                result.put("fail",String.format("fail permission denied, copyFile %s -> %s", srcPath,destPath));
                callback.onResult(packageResultData(callbackId, 1, result));
                return;
            }

            // A failed copy is reported as code 1 with no errMsg, so the caller cannot tell it
            // apart from a JSON failure.
            boolean copySuccess = FileUtil.copyFile(srcFile.getAbsolutePath(),destFile.getAbsolutePath());
            if(copySuccess){
                callback.onResult(packageResultData(callbackId,0,null));
            }else{
                callback.onResult(packageResultData(callbackId,1,null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 获取所有已保存的文件信息。
     * @param callbackId
     * @param data
     * @param callback
     */
    public void getSavedFileList(final String callbackId, String data, final IApiCallback callback){
        // Walks the store root and passes that same root as the base for each entry's reported
        // path. The data argument is not read.
        ArrayList<FileUtil.FileInfo> list = FileUtil.getAllFiles(
                new File(miniAppStorePath), miniAppStorePath, true
        );

        JSONObject result = new JSONObject();
        try{
            JSONArray fileArray = new JSONArray();
            if(list!=null && list.size()>0){
                for(int i = 0;i<list.size();i++){
                    // Each FileInfo is round-tripped through Gson into a JSONObject so its
                    // filePath can be rewritten. If the serialized object has no filePath,
                    // getString throws and the whole call fails with code 1.
                    String info = new Gson().toJson(list.get(i));
                    JSONObject item = new JSONObject(info);
                    item.put("filePath",String.format("%s%s","wdfile://",item.getString("filePath")));
                    fileArray.put(item);
                }
            }
            // A null or empty list still succeeds, with an empty fileList array.
            result.put("fileList",fileArray);
            callback.onResult(packageResultData(callbackId,0,result));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 获取文件信息
     * @param callbackId
     * @param data
     * @param callback
     */
    public void getFileInfo(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String filePath = obj.optString("filePath");

            if(TextUtils.isEmpty(filePath)){
                result.put("errMsg",String.format("filePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Any existing path is accepted, including a directory. A directory's size is whatever
            // FileUtil.getFileSize reports.
            File file = _appConfig.resolveRealFile(mContext, filePath);

            if(!file.exists()){
                result.put("errMsg",String.format("fail file not exit %s", filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            long size = FileUtil.getFileSize(file.getAbsolutePath());
            // size is the only field returned; no timestamps or type are included.
            result.put("size",size);

            callback.onResult(packageResultData(callbackId,0,result));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 创建目录
     * @param callbackId
     * @param data
     * @param callback
     */
    public void mkdir(String callbackId, String data, IApiCallback callback){
        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String dirPath = obj.optString("dirPath");
            // recursive defaults to false, so a missing parent is an error unless the caller opts
            // in.
            boolean recursive = obj.optBoolean("recursive",false);

            if(TextUtils.isEmpty(dirPath)){
                result.put("errMsg",String.format("dirPath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File dirFile = _appConfig.resolveRealFile(mContext,dirPath);
            // Any existing path, file or directory, makes mkdir fail; it is not treated as already
            // done.
            if(dirFile.exists()){
                result.put("errMsg",String.format("fail file already exists %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            //要创建的dir的父目录
            File parentFile = dirFile.getParentFile();

            //如果父目录不存在，且recursive = false，则返回错误
            if(!recursive && !parentFile.exists()){
                // With recursive false, the parent must already exist. The message names only the
                // parent's last path segment, not its full path.
                result.put("errMsg",String.format("fail no such file or directory %s",parentFile.getName()));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // 没有父目录的写入权限
            if(parentFile.exists() && !parentFile.canWrite()){
                // The permission check applies only when the parent exists. With recursive true
                // and no parent, the outcome rests on FileUtil.createDir alone.
                result.put("errMsg",String.format("fail permission denied, open %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Success or failure comes straight from FileUtil.createDir's boolean, with no errMsg
            // on failure.
            if(FileUtil.createDir(dirFile)){
                callback.onResult(packageResultData(callbackId,0,null));
            }else{
                callback.onResult(packageResultData(callbackId,1,null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 删除已保存的文件
     * @param callbackId
     * @param data
     * @param callback
     */
    public void removeSavedFile(String callbackId, String data, IApiCallback callback){
        JSONObject result= new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String filePath = obj.optString("filePath");

            if(TextUtils.isEmpty(filePath)){
                result.put("errMsg",String.format("filePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // The path is resolved like every other path and is not limited to the saved-files
            // root.
            File file = _appConfig.resolveRealFile(mContext,filePath);

            // Any existing path, file or directory, is handed to FileUtil.deleteFile. Code 0
            // follows once that call returns.
            if(file.exists()){
                FileUtil.deleteFile(file.getAbsolutePath());
                callback.onResult(packageResultData(callbackId,0,null));
            }else{
                result.put("errMsg",String.format("fail no such file %s",filePath));
                callback.onResult(packageResultData(callbackId,1,result));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 读取本地文件内容
     * @param callbackId
     * @param data
     * @param callback
     */
    public void readFile(final String callbackId, String data, final IApiCallback callback){

        final JSONObject result = new JSONObject();

        try{
            JSONObject obj = new JSONObject(data);
            final String filePath = obj.optString("filePath");
            // No default encoding here. An empty value makes respondWithFileData return the bytes
            // base64-encoded and set a base64 flag.
            String encoding = obj.optString("encoding");

            if(TextUtils.isEmpty(filePath)){
                result.put("errMsg",String.format("filePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // resolveRealFile may return null here. That case is treated as a possible remote
            // resource rather than a missing file.
            File file = _appConfig.resolveRealFile(mContext,filePath);
            String filePathUrl = null;

            // A local file must exist and be readable. Unlike appendFile, directories are not
            // rejected at this point.
            if(file!=null){
                if(!file.exists()){
                    result.put("errMsg",String.format("fail no such file or directory, open %s",filePath));
                    callback.onResult(packageResultData(callbackId,1,result));
                    return;
                }
                //判断能否读
                if(!file.canRead()){
                    result.put("errMsg",String.format("fail permission denied, open %s", filePath));
                    callback.onResult(packageResultData(callbackId,1,result));
                    return;
                }
            }else{
                // Only SDK mode 1 tries a remote source. The resolved path must start with "http",
                // which also matches https, or it is reported as missing.
                if(_appConfig.getSdkMode() == 1){
                    filePathUrl = _appConfig.resolveRealPath(mContext,filePath);
                    if(!filePathUrl.startsWith("http")){
                        result.put("errMsg",String.format("fail no such file or directory, open %s",filePath));
                        callback.onResult(packageResultData(callbackId,1,result));
                        return;
                    }
                }
            }

            if(!TextUtils.isEmpty(encoding)){
                // Uses the same whitelist and alias folding as appendFile and writeFile. Here the
                // error is stored under errMsg.
                if(!(encoding.equalsIgnoreCase("ascii")
                        || encoding.equalsIgnoreCase("base64")
                        || encoding.equalsIgnoreCase("binary")
                        || encoding.equalsIgnoreCase("hex")
                        || encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2")
                        || encoding.equalsIgnoreCase("utf16le") || encoding.equalsIgnoreCase("utf-16le")
                        || encoding.equalsIgnoreCase("utf-8")
                        || encoding.equalsIgnoreCase("utf8")
                        ||encoding.equalsIgnoreCase("latin1"))){// 不支持的编码类型
                    result.put("errMsg",String.format("file encoding is not support %s, open %s", encoding, filePath));
                    callback.onResult(packageResultData(callbackId,1,result));
                    return;
                }else{
                    if(encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2")
                            || encoding.equalsIgnoreCase("utf16le")) {// 别名统一为 utf-16le
                        encoding = "utf-16le";
                    }else if(encoding.equalsIgnoreCase("binary")){
                        encoding = "iso-8859-1";
                    }
                }
            }

            // A non-empty URL means the content is downloaded; otherwise the local file is read on
            // the calling thread.
            if (!TextUtils.isEmpty(filePathUrl)) {
                // The encoding is copied into a final local so the anonymous Callback can capture
                // it.
                final String finalEncoding = encoding;
                Request request = new Request.Builder().url(filePathUrl).build();
                // The reply is sent from the Callback methods below, not from readFile's own flow.
                // Any later code in readFile must not assume the data is ready.
                OkHttpUtil.downLoadFile(request, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        try{
                            // Passes the network error text to the caller when the exception
                            // carries one; otherwise it uses a fixed message.
                            String errorMsg = e != null ? e.getMessage() : "download onFailure";
                            result.put("errMsg",errorMsg);
                            callback.onResult(packageResultData(callbackId,1,result));
                        } catch (JSONException e1) {
                            callback.onResult(packageResultData(callbackId,1,null));
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        InputStream is = null;
                        try {
                            // A non-successful HTTP status closes the response and fails without
                            // an errMsg or any body read.
                            if(!response.isSuccessful()){
                                response.close();
                                callback.onResult(packageResultData(callbackId,1,null));
                                return;
                            }
                            is = response.body().byteStream();
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            int length;
                            byte[] buffer = new byte[1024*4];
                            // Reads the whole body into memory in 4 KiB chunks until read returns
                            // -1, so the full download is held before any decoding.
                            while ((length = is.read(buffer)) >= 0) {
                                bos.write(buffer, 0, length);
                            }
                            bos.flush();
                            // Hands the bytes to the same decoder as local reads. That decoder
                            // notices it is off the main thread and posts the reply there.
                            respondWithFileData(bos.toByteArray(), finalEncoding, callbackId, callback);
                        } catch (IOException e) {
                            callback.onResult(packageResultData(callbackId,1,null));
                        } finally {
                            // Runs on every exit, including an IOException in the middle of a
                            // read, so the body stream is always closed.
                            IOUtil.closeAll(is);
                        }
                    }
                });

            }else {
                // Reads the whole local file into memory at once, then decodes it with the same
                // rules as a download.
                byte[] rawData = FileUtil.readRawContent(file);
                respondWithFileData(rawData, encoding, callbackId, callback);
            }

        } catch (Exception e) {
            // Catches any Exception, not just JSONException, so a failure in the local read or
            // setup still produces one failure reply.
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    // Turns raw bytes into readFile's reply and always delivers exactly one callback on the main
    // thread. base64 and hex produce text encodings of the bytes, and any other non-empty name is
    // used as a charset. An empty name falls back to base64 and adds "base64": true so the caller
    // knows to decode.
    private void respondWithFileData(byte[] rawData, String encoding, final String callbackId, final IApiCallback callback) {
        try {
            String data = null;
            final JSONObject result = new JSONObject();
            // A null rawData leaves data null, which ends in a code 1 reply.
            if(rawData!=null){
                if("base64".equalsIgnoreCase(encoding)){
                    data = Base64.encodeToString(rawData,Base64.NO_WRAP);
                }else if("hex".equalsIgnoreCase(encoding)){
                    data = StringUtil.toHex(rawData);
                }else if(!TextUtils.isEmpty(encoding)){
                    // Decodes with the named charset. If the name is not a supported charset, new
                    // String throws and the Throwable handler replies with code 1.
                    data = new String(rawData,encoding);
                }else{
                    //默认为二进制流，返回base64编码后的内容
                    data = Base64.encodeToString(rawData,Base64.NO_WRAP);
                    result.put("base64",true);
                }
            }

            if(data == null){
                // On the main thread the callback runs directly; elsewhere it is posted with
                // runOnUiThread. The IApiCallback is therefore only ever invoked on the main
                // thread from this method.
                if(Looper.myLooper() == Looper.getMainLooper()){
                    callback.onResult(packageResultData(callbackId, 1,null));
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(packageResultData(callbackId, 1,null));
                        }
                    });
                }
            }else{
                // result is final and captured by the Runnable, so it must be fully built before
                // posting.
                result.put("data",data);

                if(Looper.myLooper() == Looper.getMainLooper()){
                    callback.onResult(packageResultData(callbackId, 0, result));
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(packageResultData(callbackId, 0, result));
                        }
                    });
                }
            }
        }catch (Throwable e){
            // Any Throwable, including running out of memory on a large file, still ends in one
            // failure reply on the main thread.
            if(Looper.myLooper() == Looper.getMainLooper()){
                callback.onResult(packageResultData(callbackId, 1,null));
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(packageResultData(callbackId, 1,null));
                    }
                });
            }
            e.printStackTrace();
        }
    }

    /**
     * 读取目录内文件列表
     * @param callbackId
     * @param data
     * @param callback
     */
    public void readdir(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String dirPath = obj.optString("dirPath");

            if(TextUtils.isEmpty(dirPath)){
                result.put("errMsg",String.format("dirPath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File file = _appConfig.resolveRealFile(mContext,dirPath);
            // The path must exist, be a directory and be readable, checked in that order, each
            // with its own message.
            if(!file.exists()){
                result.put("errMsg",String.format("fail no such file or directory %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }
            if(!file.isDirectory()){
                result.put("errMsg",String.format("fail not a directory %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }
            //判断权限
            if(!file.canRead()){
                result.put("errMsg",String.format("fail permission denied, open %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }
            // Adds a trailing separator to the base, e.g. "/data/x" becomes "/data/x/", so the
            // base is an exact prefix of each child's absolute path.
            String baseDir = file.getAbsolutePath();
            if(!baseDir.endsWith("/")){
                baseDir += '/';
            }
            // The false flag asks for a non-recursive listing; stat passes true when its own
            // recursive flag is set.
            List<String> files = FileUtil.readdir(file,baseDir,false);
            JSONArray arr = new JSONArray();
            for(String string: files){
                arr.put(string);
            }
            // An empty directory yields an empty files array with code 0.
            result.put("files",arr);
            callback.onResult(packageResultData(callbackId,0,result));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 重命名文件，可以把文件从 oldPath 移动到 newPath
     * @param callbackId
     * @param data
     * @param callback
     */
    public void rename(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String oldPath = obj.optString("oldPath");
            String newPath = obj.optString("newPath");

            if(TextUtils.isEmpty(oldPath)){
                result.put("errMsg",String.format("oldPath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(TextUtils.isEmpty(newPath)){
                result.put("errMsg",String.format("newPath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File oldFile = _appConfig.resolveRealFile(mContext,oldPath);
            File newFile = _appConfig.resolveRealFile(mContext,newPath);
            File newFileParent = newFile.getParentFile();

            // Both the source and the destination's parent must exist. An existing destination is
            // not rejected here.
            if(!oldFile.exists() || !newFileParent.exists()){
                result.put("errMsg",String.format("fail no such file or directory, rename %s -> %s",oldPath,newPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Needs write access on the source itself and on the destination's parent directory.
            if(!oldFile.canWrite() || !newFileParent.canWrite()){
                result.put("errMsg",String.format("fail permission denied, rename %s -> %s",oldPath,newPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Once the checks pass, the move is delegated to FileUtil.renameFile and code 0
            // follows.
            FileUtil.renameFile(oldFile.getAbsolutePath(),newFile.getAbsolutePath());
            callback.onResult(packageResultData(callbackId,0,null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 删除目录
     * @param callbackId
     * @param data
     * @param callback
     */
    public void rmdir(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String dirPath = obj.optString("dirPath");
            boolean recursive = obj.optBoolean("recursive",false);

            if(TextUtils.isEmpty(dirPath)){
                result.put("errMsg",String.format("dirPath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File file = _appConfig.resolveRealFile(mContext,dirPath);
            // A regular file at the path gets the same message as a nonexistent path, since rmdir
            // only accepts directories.
            if(!file.exists() || file.isFile()){
                result.put("errMsg",String.format("fail no such file or directory %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(!file.canWrite()){
                result.put("errMsg",String.format("fail permission denied, open %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Without recursive, any entry inside the directory blocks removal. A null from list()
            // skips this check.
            if(!recursive && file.list() != null && file.list().length > 0){
                result.put("errMsg",String.format("fail directory not empty %s",dirPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // recursive is passed through, so FileUtil.rmdir is told whether to remove contents.
            // Code 0 follows its return.
            FileUtil.rmdir(file,recursive);
            callback.onResult(packageResultData(callbackId,0,null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 保存文件到本地
     * @param callbackId
     * @param data
     * @param callback
     */
    public void saveFile(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String tempFilePath = obj.optString("tempFilePath"); //需要保存的文件的临时路径
            String filePath = obj.optString("filePath"); //保存的目标路径

            if(TextUtils.isEmpty(tempFilePath)){
                result.put("errMsg",String.format("filePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // The temp file must exist before any target path is resolved.
            File tempFile = _appConfig.resolveRealFile(mContext,tempFilePath);
            if(!tempFile.exists()){
                result.put("errMsg",String.format("fail tempFilePath file not exist"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(TextUtils.isEmpty(filePath)){
                // With no target given, the temp file's own name is resolved as a virtual path.
                // For example, a temp file named a.png is saved to the resolved location of
                // "a.png".
                filePath = tempFile.getName();
            }

            File destFile = _appConfig.resolveRealFile(mContext,filePath);
            File destParent = destFile.getParentFile();
            // The target's parent must already exist and be writable. saveFile never creates
            // directories.
            if(!destParent.exists()){
                result.put("errMsg",String.format("fail no such file or directory %s",destParent.getAbsolutePath()));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(!destParent.canWrite()){
                result.put("errMsg",String.format("fail permission denied, open %s",destParent.getAbsolutePath()));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }
            // Saving is done by FileUtil.renameFile from the temp path to the target rather than
            // by a copy.
            FileUtil.renameFile(tempFile.getAbsolutePath(),destFile.getAbsolutePath());
            callback.onResult(packageResultData(callbackId,0,null));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 获取文件 Stats 对象
     * @param callbackId
     * @param data
     * @param callback
     */
    public void stat(String callbackId, String data, IApiCallback callback){
        JSONObject result = new JSONObject();
        try{
            //默认返回文件结构
            JSONObject stat = new JSONObject();
            // Zeroed stats are put in first, so every reply, failures included, carries a stats
            // object with the expected keys.
            stat.put("mode",0);
            stat.put("size",0);
            stat.put("dev",0);
            stat.put("lastAccessedTime",0);
            stat.put("lastModifiedTime",0);
            result.put("stats",stat);

            JSONObject obj = new JSONObject(data);
            String path = obj.optString("path");
            // recursive changes the shape of stats, and only for directories.
            boolean recursive = obj.optBoolean("recursive",false); //是否递归

            if(TextUtils.isEmpty(path)){
                result.put("errMsg",String.format("path is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File file = _appConfig.resolveRealFile(mContext,path);
            if(!file.exists()){
                result.put("errMsg",String.format("fail no such file or directory %s",path));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(!file.canRead()){
                result.put("errMsg",String.format("fail permission denied, open %s",path));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            //判断是否是文件， 如果是目录
            if(file.isDirectory()){
                // Recursive mode replaces stats with an object keyed by each entry's path relative
                // to the directory, each holding its own record. The directory itself gets no
                // record.
                if(recursive){
                    JSONObject statObj = new JSONObject();
                    result.put("stats",statObj);
                    // The base path here has no trailing separator, unlike readdir. Each returned
                    // item is joined back onto the directory with new File(file, item).
                    List<String> files = FileUtil.readdir(file,file.getAbsolutePath(),true);
                    for(String item : files){
                        File stat_ = new File(file,item);
                        JSONObject inner = new JSONObject();
                        if(stat_.isDirectory()){
                            // Directories are marked 262144 and files 1048576. These are the only
                            // two mode values this module produces.
                            inner.put("mode",262144); //文件夹
                            inner.put("size",0);
                        }else{
                            inner.put("mode",1048576); //文件
                            inner.put("size",FileUtil.getFileSize(stat_.getAbsolutePath()));
                        }
                        inner.put("dev",0);
                        // File exposes no access time, so lastAccessedTime repeats lastModified.
                        // Both are converted from milliseconds to whole seconds by integer
                        // division, e.g. 5500 ms becomes 5.
                        inner.put("lastAccessedTime",stat_.lastModified()/1000);
                        inner.put("lastModifiedTime",stat_.lastModified()/1000);

                        statObj.put(item,inner);

                    }
                }else{
                    // A non-recursive directory fills the pre-made stat object in place, so result
                    // already points at it.
                    stat.put("mode",262144); //文件夹
                    stat.put("size",0);
                    stat.put("dev",0);
                    stat.put("lastAccessedTime",file.lastModified()/1000);
                    stat.put("lastModifiedTime",file.lastModified()/1000);
                }
            }else{
                // A regular file gets its size from FileUtil.getFileSize; directories always
                // report 0.
                stat.put("mode",1048576); //文件类型
                stat.put("size",FileUtil.getFileSize(file.getAbsolutePath()));
                stat.put("dev",0);
                stat.put("lastAccessedTime",file.lastModified()/1000);
                stat.put("lastModifiedTime",file.lastModified()/1000);
            }
            callback.onResult(packageResultData(callbackId,0,result));
        } catch (JSONException e) {
            // Unlike the other methods, this failure reply carries result, so the caller still
            // receives the zeroed stats.
            callback.onResult(packageResultData(callbackId,1,result));
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     * @param callbackId
     * @param data
     * @param callback
     */
    public void unlink(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String filePath = obj.optString("filePath");

            if(TextUtils.isEmpty(filePath)){
                result.put("errMsg",String.format("filePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File file = _appConfig.resolveRealFile(mContext,filePath);
            if(!file.exists()){
                result.put("errMsg",String.format("fail no such file or directory %s",filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Directories are refused here; rmdir handles them.
            if(file.isDirectory()){
                result.put("errMsg",String.format("fail operation not permitted, unlink %s",filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(!file.canWrite()){
                result.put("errMsg",String.format("fail permission denied, open %s",filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Deletes with File.delete directly and reports its boolean, so a failed delete
            // returns code 1 without errMsg.
            boolean delSuccess = file.delete();
            if(delSuccess){
                callback.onResult(packageResultData(callbackId,0,null));
            }else{
                callback.onResult(packageResultData(callbackId,1,null));
            }

        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 解压文件
     * @param callbackId
     * @param data
     * @param callback
     */
    public void unzip(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String zipFilePath = obj.optString("zipFilePath");
            String targetPath = obj.optString("targetPath");

            if(TextUtils.isEmpty(zipFilePath)){
                result.put("errMsg",String.format("zipFilePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            if(TextUtils.isEmpty(targetPath)){
                result.put("errMsg",String.format("targetPath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File zipFile = _appConfig.resolveRealFile(mContext,zipFilePath);
            // Only the archive's existence is checked, not its format. A bad archive surfaces as a
            // failed unzip.
            if(!zipFile.exists()){
                result.put("errMsg",String.format("fail no such file or directory, unzip %s",zipFilePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            File destDir = _appConfig.resolveRealFile(mContext,targetPath);
            // Only write access is checked on the target. File.canWrite is false for a nonexistent
            // path, so a missing target fails here with a permission message.
            if(!destDir.canWrite()){
                result.put("errMsg",String.format("fail permission denied, unzip %s",targetPath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // The first attempt uses ZipUtil's default entry-name handling.
            boolean unzipSuccess = ZipUtil.unzip(zipFile.getAbsolutePath(),destDir.getAbsolutePath());
            // 失败时在 API 24 及以上改用 gbk 编码重试
            if(!unzipSuccess && Build.VERSION.SDK_INT >=Build.VERSION_CODES.N){
                unzipSuccess = ZipUtil.unzipWithCharset(zipFile.getAbsolutePath(),destDir.getAbsolutePath(),"gbk");
            }

            // Below API 24 the first failure is final. From API 24 on, the gbk retry's result
            // decides the code.
            if(unzipSuccess){
                callback.onResult(packageResultData(callbackId,0,null));
            }else{
                callback.onResult(packageResultData(callbackId,1,null));
            }

        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    /**
     * 写文本内容到本地文件，覆盖之前内容
     * @param callbackId
     * @param data
     * @param callback
     */
    public void writeFile(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            final String filePath = obj.optString("filePath");
            String mData = obj.optString("data");
            // No default encoding. An empty value skips the whitelist and is passed straight to
            // FileUtil.write.
            String encoding = obj.optString("encoding");

            //校验
            if(TextUtils.isEmpty(filePath)){
                result.put("errMsg",String.format("filePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }
            if(TextUtils.isEmpty(mData)){
                result.put("errMsg",String.format("data is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            final File file = _appConfig.resolveRealFile(mContext,filePath);

            File parent = file.getParentFile();
            if(!parent.exists()){
                //父目录不存在时先尝试创建
                try{
                    // mkdirs creates every missing ancestor. Its result and any exception are
                    // ignored because the exists check right after decides.
                    parent.mkdirs();
                }catch (Throwable ignore){

                }
            }
            // The parent still missing after mkdirs, for example because creation was refused,
            // ends the call.
            if(!parent.exists()){
                result.put("errMsg",String.format("fail no such file or directory, open %s", filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Catches a parent path that exists but is a regular file, so the target cannot be
            // created under it.
            if(!parent.isDirectory()){
                result.put("errMsg",String.format("fail illegal operation on a directory, open %s", filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            // Needs write access on the parent, and on the target too when it already exists.
            if(!parent.canWrite() || (file.exists() && !file.canWrite())){
                result.put("errMsg",String.format("fail permission denied, open %s", filePath));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            //校验编码
            byte[] bytes = null;
            if(!TextUtils.isEmpty(encoding)){
                // Same whitelist and alias folding as appendFile; unsupported names fail before
                // the file is touched.
                if(!(encoding.equalsIgnoreCase("ascii")
                        || encoding.equalsIgnoreCase("base64")
                        || encoding.equalsIgnoreCase("binary")
                        || encoding.equalsIgnoreCase("hex")
                        || encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2")
                        || encoding.equalsIgnoreCase("utf16le") || encoding.equalsIgnoreCase("utf-16le")
                        || encoding.equalsIgnoreCase("utf-8")
                        || encoding.equalsIgnoreCase("utf8")
                        ||encoding.equalsIgnoreCase("latin1"))){// 不支持的编码类型
                    result.put("errMsg",String.format("file encoding is not support %s, open %s", encoding, filePath));
                    callback.onResult(packageResultData(callbackId,1,result));
                    return;
                }else{
                    if(encoding.equalsIgnoreCase("ucs2") || encoding.equalsIgnoreCase("ucs-2")
                            || encoding.equalsIgnoreCase("utf16le")) {// 别名统一为 utf-16le
                        encoding = "utf-16le";
                    }else if(encoding.equalsIgnoreCase("binary")){
                        encoding = "iso-8859-1";
                    }
                }
            }

            // base64 and hex payloads become raw bytes, then an ISO-8859-1 string, exactly as in
            // appendFile.
            if("base64".equalsIgnoreCase(encoding)){
                bytes = Base64.decode(mData, Base64.NO_WRAP);
            }else if("hex".equalsIgnoreCase(encoding)){
                bytes = StringUtil.fromHex(mData);
            }

            if(bytes !=null){
                try {
                    mData = new String(bytes, "iso-8859-1");
                    encoding = "iso-8859-1";
                } catch (UnsupportedEncodingException e) {
                    result.put("errMsg",String.format("fail to decode data with encoding %s", encoding));
                    callback.onResult(packageResultData(callbackId,1,result));
                    return;
                }
            }

            //写入
            boolean saveSuc = FileUtil.write(file.getAbsolutePath(), mData, encoding, false);
            // FileUtil.write was called with false, so existing content is replaced rather than
            // appended. Its boolean decides the reply code.
            if (saveSuc) {
                callback.onResult(packageResultData(callbackId,0,null));
            } else {
                callback.onResult(packageResultData(callbackId,1,null));
            }
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }
    }

    // Maps a virtual path to a URL through _appConfig.resolveRealPathUrl and returns it as url. It
    // does not check that the file exists or can be read; the only failures are a missing filePath
    // or bad JSON.
    public void resolveUrl(String callbackId, String data, IApiCallback callback){

        JSONObject result = new JSONObject();
        try{
            JSONObject obj = new JSONObject(data);
            String filePath = obj.optString("filePath");

            if(TextUtils.isEmpty(filePath)){
                result.put("errMsg",String.format("filePath is not set"));
                callback.onResult(packageResultData(callbackId,1,result));
                return;
            }

            //不进行可读权限检查
            String url = _appConfig.resolveRealPathUrl(mContext,filePath);
            // The url is returned exactly as resolveRealPathUrl produced it, with no change or
            // validation here.
            result.put("url",url);
            callback.onResult(packageResultData(callbackId,0,result));
        } catch (JSONException e) {
            callback.onResult(packageResultData(callbackId,1,null));
            e.printStackTrace();
        }

    }

}
