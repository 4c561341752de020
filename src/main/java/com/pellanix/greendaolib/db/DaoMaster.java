/*
 * Ties the greenDAO schema together at version 3. Static helpers create or drop the tables of
 * seventeen DAOs, and the constructor registers the same seventeen DAO classes so that the base
 * class holds a DaoConfig for each. newSession hands that config map to a DaoSession. OpenHelper
 * creates all tables when Android first creates the database file and leaves upgrades to
 * subclasses; DevOpenHelper handles any upgrade by dropping every table and recreating it, which
 * discards stored rows. The usual flow, as newDevSession shows, is open helper, then
 * getWritableDb, then a DaoMaster on that database, then newSession.
 */
package com.pellanix.greendaolib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 3): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Handed to both the open helper and the base class; raising it makes Android call onUpgrade
     * on databases created under a lower version, which under DevOpenHelper erases all data.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables already present are left untouched and only missing ones
        // are created.
        AppShareInfoDao.createTable(db, ifNotExists);
        AuditAppDao.createTable(db, ifNotExists);
        AuditCommTableDao.createTable(db, ifNotExists);
        AuditCommentTableDao.createTable(db, ifNotExists);
        AuditImageDao.createTable(db, ifNotExists);
        AuditPostTableDao.createTable(db, ifNotExists);
        AuditReplyTableDao.createTable(db, ifNotExists);
        AuditVideoDao.createTable(db, ifNotExists);
        BBSSearchTableDao.createTable(db, ifNotExists);
        BmUserTokenDao.createTable(db, ifNotExists);
        CollectedEntityDao.createTable(db, ifNotExists);
        HeadIconEntityDao.createTable(db, ifNotExists);
        LoginResultEntityDao.createTable(db, ifNotExists);
        MessageInfoDao.createTable(db, ifNotExists);
        SearchEntityDao.createTable(db, ifNotExists);
        SimpleSysUserDao.createTable(db, ifNotExists);
        SysUserDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of making execSQL throw, so a
        // partially created schema can still be dropped.
        AppShareInfoDao.dropTable(db, ifExists);
        AuditAppDao.dropTable(db, ifExists);
        AuditCommTableDao.dropTable(db, ifExists);
        AuditCommentTableDao.dropTable(db, ifExists);
        AuditImageDao.dropTable(db, ifExists);
        AuditPostTableDao.dropTable(db, ifExists);
        AuditReplyTableDao.dropTable(db, ifExists);
        AuditVideoDao.dropTable(db, ifExists);
        BBSSearchTableDao.dropTable(db, ifExists);
        BmUserTokenDao.dropTable(db, ifExists);
        CollectedEntityDao.dropTable(db, ifExists);
        HeadIconEntityDao.dropTable(db, ifExists);
        LoginResultEntityDao.dropTable(db, ifExists);
        MessageInfoDao.dropTable(db, ifExists);
        SearchEntityDao.dropTable(db, ifExists);
        SimpleSysUserDao.dropTable(db, ifExists);
        SysUserDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening here applies DevOpenHelper's rules: if the stored schema version is below
        // SCHEMA_VERSION, every table is dropped and recreated before this call returns.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase so that both constructor
     * forms share the same registration path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * daoConfigMap only holds configs for the classes registered here, and newSession passes
     * exactly that map on, so a DAO left out of this list is unavailable in every session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppShareInfoDao.class);
        registerDaoClass(AuditAppDao.class);
        registerDaoClass(AuditCommTableDao.class);
        registerDaoClass(AuditCommentTableDao.class);
        registerDaoClass(AuditImageDao.class);
        registerDaoClass(AuditPostTableDao.class);
        registerDaoClass(AuditReplyTableDao.class);
        registerDaoClass(AuditVideoDao.class);
        registerDaoClass(BBSSearchTableDao.class);
        registerDaoClass(BmUserTokenDao.class);
        registerDaoClass(CollectedEntityDao.class);
        registerDaoClass(HeadIconEntityDao.class);
        registerDaoClass(LoginResultEntityDao.class);
        registerDaoClass(MessageInfoDao.class);
        registerDaoClass(SearchEntityDao.class);
        registerDaoClass(SimpleSysUserDao.class);
        registerDaoClass(SysUserDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope; IdentityScopeType.None disables that caching, so
     * each load builds a new object.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Passes false because a freshly created database file has no tables yet; the log line
         * records which schema version is being built.
         */
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Drops every table with ifExists true and then calls onCreate to rebuild them. oldVersion
         * and newVersion are only logged, so the same path runs for any version jump and all rows
         * are lost.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
