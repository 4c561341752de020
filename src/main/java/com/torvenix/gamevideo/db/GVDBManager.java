/*
 * Holds one greenDAO connection to gamevideo.db for the process. init opens it once under the
 * lock. getDaoSession reopens it whenever it is closed, preferring
 * GameVideoApplication.APPLICTIONCONTEXT and falling back to ActivityThread's current Application.
 */
package com.torvenix.gamevideo.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvenix.gamevideo.GameVideoApplication;

import org.greenrobot.greendao.database.Database;

/**
 * 短视频模块的数据库入口：打开 gamevideo.db（上传/草稿表），DAO 都从这里的 DaoSession 取。
 * 没有 init(context) 时，第一次取 DaoSession 用模块的 Application 上下文（或当前进程的 Application）打开。
 */
public class GVDBManager {

    private static final String DB_NAME = "gamevideo.db";

    /**
     * volatile for the double-checked getInstance.
     */
    private static volatile GVDBManager instance;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GVDBManager() {
    }

    public static GVDBManager getInstance() {
        if (instance == null) {
            synchronized (GVDBManager.class) {
                if (instance == null) {
                    instance = new GVDBManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // An already open database is reused, so repeated init calls keep the same DaoSession.
        if (isOpen()) {
            return;
        }
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // On upgrade only the tables that don't exist yet are created; existing rows are
                // kept.
                DaoMaster.createAllTables(db, true);
            }
        };
        mDaoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        // This check runs outside the lock. init repeats it inside, so two racing callers still
        // open the database only once.
        if (!isOpen()) {
            init(GameVideoApplication.APPLICTIONCONTEXT != null ? GameVideoApplication.APPLICTIONCONTEXT : currentApplication());
        }
        return mDaoSession;
    }

    private boolean isOpen() {
        return mDaoMaster != null && ((SQLiteDatabase) mDaoMaster.getDatabase().getRawDatabase()).isOpen();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            // Any reflection failure is reported as a missing init call.
            throw new IllegalStateException("GVDBManager.init(context) was not called", e);
        }
    }
}
