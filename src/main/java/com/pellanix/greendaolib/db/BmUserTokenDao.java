/*
 * Maps BmUserToken objects to rows of the BM_USER_TOKEN SQLite table, whose four columns hold a
 * text expiry time, an integer expiry span, a text token and an integer user id. No column is
 * declared as a primary key, so the key type is Void. The key methods return null or false, and an
 * insert leaves the entity unchanged. createTable and dropTable manage the schema. bindValues and
 * the readEntity methods share one column order that matches the Properties ordinals, with bind
 * indices one higher.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.BmUserToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BM_USER_TOKEN".
*/
public class BmUserTokenDao extends AbstractDao<BmUserToken, Void> {

    public static final String TABLENAME = "BM_USER_TOKEN";

    /**
     * Properties of entity BmUserToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is a plain text column; none of the four properties is flagged as primary key,
         * the fourth Property argument.
         */
        public final static Property ExpiredTime = new Property(0, String.class, "expiredTime", false, "EXPIRED_TIME");
        /**
         * int properties map to NOT NULL INTEGER columns and are read and written without null
         * checks.
         */
        public final static Property ExpiresIn = new Property(1, int.class, "expiresIn", false, "EXPIRES_IN");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property UserId = new Property(3, int.class, "userId", false, "USER_ID");
    }


    public BmUserTokenDao(DaoConfig config) {
        super(config);
    }
    
    public BmUserTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is a declared primary key, so SQLite identifies rows only by its hidden rowid,
        // which this class never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"BM_USER_TOKEN\" (" + //
                "\"EXPIRED_TIME\" TEXT," + // 0: expiredTime
                "\"EXPIRES_IN\" INTEGER NOT NULL ," + // 1: expiresIn
                "\"TOKEN\" TEXT," + // 2: token
                "\"USER_ID\" INTEGER NOT NULL );"); // 3: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BM_USER_TOKEN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BmUserToken entity) {
        // Clearing first is required because a null expiredTime or token skips its bind and would
        // otherwise keep the previous value.
        stmt.clearBindings();
 
        String expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            stmt.bindString(1, expiredTime);
        }
        // expiresIn is a primitive int, so it is always bound, here at index 2, meeting the NOT
        // NULL constraint on EXPIRES_IN.
        stmt.bindLong(2, entity.getExpiresIn());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        // userId is likewise always bound, at index 4, matching the NOT NULL USER_ID column.
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BmUserToken entity) {
        // Identical binding to the DatabaseStatement overload; both must change together.
        stmt.clearBindings();
 
        String expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            stmt.bindString(1, expiredTime);
        }
        stmt.bindLong(2, entity.getExpiresIn());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so no value is read for any offset.
        return null;
    }    

    @Override
    public BmUserToken readEntity(Cursor cursor, int offset) {
        // With offset 0, expiredTime comes from column 0 and userId from column 3; the two int
        // columns use getInt without null checks, relying on NOT NULL.
        BmUserToken entity = new BmUserToken( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // expiredTime
            cursor.getInt(offset + 1), // expiresIn
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.getInt(offset + 3) // userId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BmUserToken entity, int offset) {
        // Refreshes all four fields of an existing instance from the row at the given offset.
        entity.setExpiredTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpiresIn(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(BmUserToken entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(BmUserToken entity) {
        // Returns null for any entity, null included, because the entity carries no key.
        return null;
    }

    @Override
    public boolean hasKey(BmUserToken entity) {
        // Always false, so no BmUserToken is ever reported as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
