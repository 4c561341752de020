package com.cyrebex.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyrebex.bean.BigCollectionSuccess;
import com.cyrebex.bean.VAGameInfo;
import com.cyrebex.datahttp.DataCollectApiModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellanix.basecommonlib.utils.BmLogUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据采集: keeps the games the user opens from the app's lists (kept on disk until they are
 * uploaded) and sends collected data to the data-collection API.
 */
public class DataCollectManager {
    private static final String TAG = "数据收藏";
    private static final String PREFS = "data_collect";
    private static final String KEY_GAME_STATUS = "game_status";

    private static DataCollectManager INSTANCE;

    private final Gson gson = new Gson();

    public static synchronized DataCollectManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DataCollectManager();
        }
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Records that a game was opened from a list (module). It goes up with the next user data
     * upload.
     */
    public synchronized void onEvent(Context context, String userId, String module, String appId, String appName) {
        // Read, append and write back all happen under the instance lock, so parallel calls don't
        // lose entries. apply() updates memory at once, so the next read sees the entry.
        List<VAGameInfo> list = getGameStatus(context);
        list.add(new VAGameInfo(appId, appName, module, System.currentTimeMillis()));
        prefs(context).edit().putString(KEY_GAME_STATUS, gson.toJson(list)).apply();
    }

    /**
     * The games opened since the last successful upload.
     */
    public synchronized List<VAGameInfo> getGameStatus(Context context) {
        // Builds a new list on each call. An absent or empty text gives an empty list.
        String json = prefs(context).getString(KEY_GAME_STATUS, null);
        List<VAGameInfo> list = TextUtils.isEmpty(json) ? null
                : gson.<List<VAGameInfo>>fromJson(json, new TypeToken<List<VAGameInfo>>() {}.getType());
        return list == null ? new ArrayList<VAGameInfo>() : list;
    }

    /**
     * Forgets the first count recorded games (they were uploaded).
     */
    public synchronized void removeGameStatus(Context context, int count) {
        // Only the first count entries go, so games added after the upload's snapshot stay for the
        // next upload. The min guards a list that shrank meanwhile.
        List<VAGameInfo> list = getGameStatus(context);
        list.subList(0, Math.min(count, list.size())).clear();
        prefs(context).edit().putString(KEY_GAME_STATUS, gson.toJson(list)).apply();
    }

    /**
     * Uploads one batch: the type, the user (userId, or the signed-in user when empty) and the
     * data as JSON. onSuccess hears the server's answer.
     */
    public void upload(String type, String userId, Object data, final Consumer<BigCollectionSuccess> onSuccess) {
        // time is in seconds. On failure only a log line is written and onSuccess is not called,
        // so the recorded games are kept.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("user_id", TextUtils.isEmpty(userId)
                ? String.valueOf(SystemUserCache.getSystemUserCache().id) : userId);
        params.put("data", gson.toJson(data));
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        DataCollectApiModule.getInstance().collectionSuccess(params).subscribe(
                new Consumer<BigCollectionSuccess>() {
                    @Override
                    public void accept(BigCollectionSuccess result) throws Exception {
                        if (onSuccess != null) {
                            onSuccess.accept(result);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BmLogUtils.iTag(TAG, "上传失败: " + throwable);
                    }
                });
    }
}
