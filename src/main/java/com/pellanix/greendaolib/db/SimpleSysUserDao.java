/*
 * Maps SimpleSysUser objects to the SIMPLE_SYS_USER table for greenDAO's AbstractDao. The key is
 * the Long id in _id; userId is a separate NOT NULL long column. The Properties ordinals, the
 * createTable column order, the bindValues one-based indexes and the readEntity offsets all use
 * the order id, userId, userName, password, headUrl, loginTime, and must change together. A null
 * id on insert leaves the key parameter NULL so SQLite assigns a row id, which
 * updateKeyAfterInsert writes back.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.SimpleSysUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SIMPLE_SYS_USER".
*/
public class SimpleSysUserDao extends AbstractDao<SimpleSysUser, Long> {

    public static final String TABLENAME = "SIMPLE_SYS_USER";

    /**
     * Properties of entity SimpleSysUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * The primary key; its column is _id, distinct from the userId column that follows.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId and loginTime are primitive long, hence NOT NULL columns that are bound and read
         * with no null check.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Password = new Property(3, String.class, "password", false, "PASSWORD");
        public final static Property HeadUrl = new Property(4, String.class, "headUrl", false, "HEAD_URL");
        public final static Property LoginTime = new Property(5, long.class, "loginTime", false, "LOGIN_TIME");
    }


    public SimpleSysUserDao(DaoConfig config) {
        super(config);
    }
    
    public SimpleSysUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite treats it as the row id and fills it when it
        // is inserted as NULL. With ifNotExists false, the statement fails on an existing table.
        db.execSQL("CREATE TABLE " + constraint + "\"SIMPLE_SYS_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"PASSWORD\" TEXT," + // 3: password
                "\"HEAD_URL\" TEXT," + // 4: headUrl
                "\"LOGIN_TIME\" INTEGER NOT NULL );"); // 5: loginTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIMPLE_SYS_USER\"";
        db.execSQL(sql);
    }

    /**
     * Indexes run ordinal plus one: userId, ordinal 1, binds at 2, and loginTime, ordinal 5, at 6.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SimpleSysUser entity) {
        // On a reused statement, a skipped null String (userName, password, headUrl) would
        // otherwise keep the value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(5, headUrl);
        }
        stmt.bindLong(6, entity.getLoginTime());
    }

    /**
     * Performs the same bindings for a raw SQLiteStatement; keep both overloads in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SimpleSysUser entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(4, password);
        }
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(5, headUrl);
        }
        stmt.bindLong(6, entity.getLoginTime());
    }

    /**
     * Reads the first of this entity's columns; NULL maps to null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset marks this entity's first column; with offset 0, userId is column 1 and loginTime
     * column 5. The String columns are checked with isNull so they map to null.
     */
    @Override
    public SimpleSysUser readEntity(Cursor cursor, int offset) {
        SimpleSysUser entity = new SimpleSysUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // password
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // headUrl
            cursor.getLong(offset + 5) // loginTime
        );
        return entity;
    }
     
    /**
     * Overwrites all six fields of an existing instance, including id.
     */
    @Override
    public void readEntity(Cursor cursor, SimpleSysUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHeadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLoginTime(cursor.getLong(offset + 5));
     }
    
    /**
     * Writes SQLite's assigned row id into id, not userId, so later updates and deletes target
     * that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(SimpleSysUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of dereferencing it.
     */
    @Override
    public Long getKey(SimpleSysUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, unlike getKey; true once id has been set by the caller or after an
     * insert.
     */
    @Override
    public boolean hasKey(SimpleSysUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
