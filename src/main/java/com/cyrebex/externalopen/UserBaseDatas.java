/*
 * gameInfo hands a game-open record to DataCollectManager. userBaseUpload packs the app's package
 * info and every stored game record into a UserDataInfo and uploads it as "user_base". Only a
 * reply with state "1" removes the uploaded records and writes the user id, time and reported flag
 * to PreferencesUtil.
 */
package com.cyrebex.externalopen;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyrebex.bean.BigCollectionSuccess;
import com.cyrebex.bean.UBDataInfo;
import com.cyrebex.bean.UBHDataInfo;
import com.cyrebex.bean.UserDataInfo;
import com.cyrebex.bean.VAGameInfo;
import com.cyrebex.core.DataCollectManager;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.downframework.utils.PreferencesUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 用户数据采集的对外入口: records games opened from lists, and uploads the user's data (app
 * install/update times and the games opened). A successful upload is noted for the day and for
 * the user ("reportedDate", "isReported", the "UserList" list), which the app checks before the
 * next upload.
 */
public class UserBaseDatas {
    private static UserBaseDatas INSTANCE;

    public static synchronized UserBaseDatas getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserBaseDatas();
        }
        return INSTANCE;
    }

    public void gameInfo(Context context, String userId, String module, String appId, String appName) {
        DataCollectManager.getInstance().onEvent(context, userId, module, appId, appName);
    }

    public void userBaseUpload(Context context) {
        final Context app = context.getApplicationContext();
        UBDataInfo ubData = new UBDataInfo();
        ubData.setPackageName(app.getPackageName());
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            ubData.setVersionName(info.versionName);
            ubData.setFirstInstallTime(info.firstInstallTime);
            ubData.setLastUpdateTime(info.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The list is read before the upload so the success handler removes exactly that many
        // records from the head, and records added while the request runs stay for the next
        // upload. Example: 3 stored, 2 added meanwhile; success removes the first 3 and keeps 2.
        final List<VAGameInfo> games = DataCollectManager.getInstance().getGameStatus(app);
        UBHDataInfo ubhData = new UBHDataInfo();
        ubhData.setGameStatus(games);
        UserDataInfo userData = new UserDataInfo();
        userData.setUbdata(ubData);
        userData.setUbhdata(ubhData);

        final String userId = String.valueOf(SystemUserCache.getSystemUserCache().id);
        DataCollectManager.getInstance().upload("user_base", userId, userData, new Consumer<BigCollectionSuccess>() {
            @Override
            public void accept(BigCollectionSuccess result) {
                // A null result or any state other than "1" leaves the records and flags
                // untouched, so the same data goes up next time; a network error never reaches
                // here and is only logged by DataCollectManager.
                if (result == null || !"1".equals(result.getState())) {
                    return;
                }
                DataCollectManager.getInstance().removeGameStatus(app, games.size());
                PreferencesUtil.addToList("UserList", "ListSize", "userId", userId);
                PreferencesUtil.putLong("reportedDate", System.currentTimeMillis());
                PreferencesUtil.putBoolean("isReported", true);
            }
        });
    }
}
