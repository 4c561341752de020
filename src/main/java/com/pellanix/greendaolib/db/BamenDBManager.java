/*
 * Keeps one process-wide greenDAO connection to bamen.db. getInstance makes the single manager,
 * and init opens the database once. getDaoSession reopens the database whenever it is found
 * closed, falling back to the current Application.
 */
package com.pellanix.greendaolib.db;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库入口：打开 bamen.db，所有 DAO 都从这里的 DaoSession 取。
 * Application 启动时调用 init(context)；没有调用时第一次取 DaoSession 用当前进程的 Application 打开。
 */
public class BamenDBManager {

    private static final String DB_NAME = "bamen.db";

    /**
     * volatile so the double-checked getInstance never hands out a half-built manager.
     */
    private static volatile BamenDBManager instance;

    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private BamenDBManager() {
    }

    public static BamenDBManager getInstance() {
        if (instance == null) {
            synchronized (BamenDBManager.class) {
                if (instance == null) {
                    instance = new BamenDBManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized together with the isOpen check, so two threads calling at once open the
     * database only once.
     */
    public synchronized void init(Context context) {
        if (isOpen()) {
            return;
        }
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context.getApplicationContext(), DB_NAME) {
            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                // createAllTables with true creates only the missing tables; existing tables and
                // their rows stay as they are.
                DaoMaster.createAllTables(db, true);
            }
        };
        mDaoMaster = new DaoMaster(helper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    /** 连接被关闭后（如进程内重建 Application）再取时重新打开 */
    public DaoSession getDaoSession() {
        if (!isOpen()) {
            init(currentApplication());
        }
        return mDaoSession;
    }

    private boolean isOpen() {
        // Open means a DaoMaster exists and its underlying SQLiteDatabase still reports isOpen.
        return mDaoMaster != null && ((SQLiteDatabase) mDaoMaster.getDatabase().getRawDatabase()).isOpen();
    }

    /**
     * Reaches ActivityThread.currentApplication by reflection, and turns any failure into
     * IllegalStateException.
     */
    static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("BamenDBManager.init(context) was not called", e);
        }
    }
}
