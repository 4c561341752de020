/*
 * Gives each game a key/value store, kept as one JSON object file per app and per user, with the
 * whole map mirrored in memory. Each value is stored as a string next to a "<key>_dataType" entry,
 * so getStorage can return the original kind. The file is chosen by member id when one is known
 * and by user id otherwise. onCreate loads that file or migrates older data, and onResume switches
 * to another file when the logged-in user changes. Every write serializes the whole map back to
 * the file and refreshes the cached byte size used for the 10 MB limit.
 */
package com.vallavan.lib.leto.api.n;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.pelnefen.game.base.bean.LoginResultBean;
import com.pelnefen.game.base.login.LoginManager;
import com.pelnefen.game.base.util.FileUtil;
import com.pelnefen.game.base.util.StorageUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {
        "setStorage",
        "getStorage",
        "getStorageInfo",
        "removeStorage",
        "clearStorage"
})
public class StorageModule extends AbsModule {

    private String userId;
    private boolean tempAccount;
    private String memId;
    private String appId;
    // The file backing the cache; it is chosen in the constructor and again in reload.
    private File dataFile;
    // In-memory copy of the file, holding both value entries and their "_dataType" entries, all as
    // strings.
    private Map<String,String> cache = new HashMap<String, String>();
    private Gson gson;

    /**
     * 小游戏持久化数据大小
     */
    private long dataSize;

    public StorageModule(Context context) {
        super(context);
        appId = _appConfig.getAppId();
        userId = LoginManager.getUserId(context);
        // Whether the user id is a temporary account decides, in onResume, whether a change of
        // user id triggers a reload.
        tempAccount = LoginManager.isTempAccount(userId);
        LoginResultBean loginInfo = LoginManager.getUserLoginInfo(context);
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMem_id())) {
            this.memId = loginInfo.getMem_id();
        }
        // Member id takes precedence over user id as the file owner; for example, memId "m7" with
        // userId "u9" selects the file for "m7".
        dataFile = StorageUtil.getGameDataFile(context, appId, TextUtils.isEmpty(memId) ? userId : memId);
        dataSize = getFileSize();
        gson = new Gson();
        // Creates the parent directory so the first write has somewhere to go; the file itself
        // appears only on the first write.
        if(!dataFile.getParentFile().exists()) {
            dataFile.getParentFile().mkdirs();
        }
    }

    @Override
    public void onCreate(){
        super.onCreate();
        // An existing file is loaded, while a missing one starts the migration in restoreStorage.
        if(dataFile.exists()){
            String content = FileUtil.readContent(dataFile);
            try {
                // Gson returns null for empty content, so the empty map is kept in that case;
                // malformed JSON also leaves the map empty.
                Map<String,String> parsed = gson.fromJson(content,new TypeToken<HashMap<String,String>>(){}.getType());
                if(parsed != null) cache = parsed;
            }catch (JsonSyntaxException e){
                //cache为{}
            }
        }else{
            restoreStorage();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        Context ctx = getContext();
        String currentUserId = LoginManager.getUserId(ctx);
        String memId = null;
        LoginResultBean loginInfo = LoginManager.getUserLoginInfo(ctx);
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getMem_id())) {
            memId = loginInfo.getMem_id();
        }

        // Without a stored member id, the store reloads only for a temporary account whose user id
        // changed. With a stored member id, it reloads unless the current member id is non-empty
        // and equal, so losing the member id also reloads.
        if (TextUtils.isEmpty(this.memId)) {
            if (tempAccount && !this.userId.equals(currentUserId)) {
                this.userId = currentUserId;
                this.memId = memId;
                reload();
            }
        } else {
            if (!TextUtils.isEmpty(memId) && this.memId.equals(memId)) {
                //do nothing
            } else {
                this.userId = currentUserId;
                this.memId = memId;
                reload();
            }
        }
    }

    private void reload(){
        Context ctx = getContext();
        dataFile = StorageUtil.getGameDataFile(ctx, appId, TextUtils.isEmpty(memId) ? userId : memId);
        dataSize = getFileSize();
        // The cache is cleared before reading, so a missing or unreadable file leaves the new user
        // with an empty store rather than the previous user's data.
        cache.clear();
        if(dataFile.exists()){
            String content = FileUtil.readContent(dataFile);
            try {
                Map<String,String> parsed = gson.fromJson(content,new TypeToken<HashMap<String,String>>(){}.getType());
                if(parsed != null) cache = parsed;
            }catch (JsonSyntaxException e){
                //cache为{}
            }
        }
    }

    private long getFileSize() {
        if(dataFile.exists()) {
            return dataFile.length();
        }
        return 0;
    }

    // The type tag comes from the JSON value: an object or array gives "object", then "string" and
    // "boolean", and anything else "number". For example, data 3.5 stores "3.5" with the tag
    // "number".
    public void setStorage(String callbackId,String params,IApiCallback callback){
        String key;
        Object value;
        String type;
        try{
            JSONObject jsonObject = new JSONObject(params);
            key = jsonObject.optString("key");
            value = jsonObject.opt("data");
            if(value instanceof JSONObject
                    || value instanceof JSONArray)
                type = "object";
            else if(value instanceof String)
                type = "string";
            else if(value instanceof Boolean)
                type = "boolean";
            else
                type = "number";

        }catch (JSONException e){
            callback.onResult(packageResultData(1,null));
            return;
        }

        // The size check uses the size after the previous write, so a single write can push the
        // file past 10485760 bytes. Every later write then fails with status 1.
        if(getContext() == null
                || dataSize >= 10*1024*1024
                || TextUtils.isEmpty(key)
                || value == null) {
            callback.onResult(packageResultData(1,null));
            return;
        }

        // Objects and arrays are stored as their JSON text through String.valueOf.
        cache.put(key,String.valueOf(value));
        cache.put(String.format("%s_dataType",key),type);
        // The whole map is rewritten on every call, so the cost of a write grows with the total
        // stored data.
        FileUtil.write(dataFile,gson.toJson(cache),"utf-8");
        dataSize = getFileSize();

        callback.onResult(packageResultData(0,null));
    }

    public void getStorage(String callbackId,String params,IApiCallback callback){
        String key;
        try{
            JSONObject jsonObject = new JSONObject(params);
            key = jsonObject.optString("key");
        }catch (JSONException e){
            callback.onResult(packageResultData(1,null));
            return;
        }

        if(getContext() == null
                || TextUtils.isEmpty(key)) {
            callback.onResult(packageResultData(1,null));
            return;
        }

        // A missing key returns data "" and dataType "undefined". A present key with no tag entry,
        // as after migration from preferences, returns "number".
        String dataType = "undefined";
        if(cache.containsKey(key))
            dataType = cache.get(String.format("%s_dataType",key));

        String data = cache.get(key);

        if(dataType == null)
            dataType = "number";
        if(data == null)
            data = "";

        JSONObject result = new JSONObject();
        try {
            result.put("data",data);
            result.put("dataType",dataType);
        } catch (JSONException e) {
            callback.onResult(packageResultData(1,null));
            return;
        }

        callback.onResult(packageResultData(0,result));
    }

    public void getStorageInfo(String callbackId,String params,IApiCallback callback){
        if(getContext() == null) {
            callback.onResult(packageResultData(1,null));
            return;
        }

        Set<String> keys = cache.keySet();
        JSONObject result = new JSONObject();
        try {
            // keys is the string form of the key set and includes the "_dataType" entries.
            result.put("keys",String.valueOf(keys));
            // Sizes are in KB using integer division, so 1500 bytes report 1; the limit of 10240
            // KB matches the 10 MB check in setStorage.
            result.put("currentSize",dataSize/1024);
            result.put("limitSize",10*1024L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(packageResultData(0,result));
    }

    public void removeStorage(String callbackId,String params,IApiCallback callback){
        String key;
        try{
            JSONObject jsonObject = new JSONObject(params);
            key = jsonObject.optString("key");
        }catch (JSONException e){
            callback.onResult(packageResultData(1,null));
            return;
        }

        if(getContext() == null
                || TextUtils.isEmpty(key)) {
            callback.onResult(packageResultData(1,null));
            return;
        }

        // Removing an absent key still rewrites the file and reports success.
        cache.remove(key);
        cache.remove(String.format("%s_dataType",key));
        FileUtil.write(dataFile,gson.toJson(cache),"utf-8");
        dataSize = getFileSize();

        callback.onResult(packageResultData(0,null));
    }

    // Deletes the file and clears memory without the context check the other calls make; the next
    // write recreates the file.
    public void clearStorage(String callbackId,String params,IApiCallback callback){
        if(dataFile.exists())
            dataFile.delete();
        cache.clear();
        dataSize = 0;
        callback.onResult(packageResultData(0,null));
    }

    // Runs only when the current data file is missing. It first looks for a file keyed by user id,
    // which covers data saved before a member id was known. When the data file is already keyed by
    // user id, this is the same missing file, so preferences are tried instead.
    private void restoreStorage(){
        Context ctx = getContext();
        File file = StorageUtil.getGameDataFile(ctx, appId, userId);
        if(file.exists()){
            loadFromFile(file);
        }else{
            migrateFromPrefs();
        }
    }

    private void loadFromFile(File file){
        String content = FileUtil.readContent(file);
        Map<String,String> parsed = null;
        try {
            parsed = gson.fromJson(content,new TypeToken<HashMap<String,String>>(){}.getType());
        }catch (JsonSyntaxException e){
        }
        if(parsed != null){
            // The data is merged into the cache and written to the current data file, so the
            // user-id file is copied, not removed.
            cache.putAll(parsed);
            FileUtil.write(dataFile,gson.toJson(cache),"utf-8");
            dataSize = getFileSize();
        }
    }

    private void migrateFromPrefs(){
        // The preferences name is appId followed by userId; for example, "a1" and "u9" give
        // "a1u9".
        String storageName = String.format("%s%s", appId, userId);
        SharedPreferences sp = mContext.getSharedPreferences(storageName, Context.MODE_PRIVATE);
        Map<String, ?> entries = sp.getAll();
        if(entries != null && !entries.isEmpty()){
            for(Map.Entry<String,?> entry : entries.entrySet()){
                // Only string values are carried over, and no "_dataType" entries are added.
                if(entry.getValue() instanceof String){
                    cache.put(entry.getKey(),(String)entry.getValue());
                }
            }

            // The file is written only when the preferences are non-empty, so empty preferences
            // leave no data file behind.
            FileUtil.write(dataFile,gson.toJson(cache),"utf-8");
            dataSize = getFileSize();
        }
    }

}
