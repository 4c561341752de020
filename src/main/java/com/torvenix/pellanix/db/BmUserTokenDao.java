/*
 * Maps BmUserToken objects to rows of the BM_USER_TOKEN SQLite table for the greenDAO AbstractDao
 * base class. Writes go through bindValues, which fills statement parameters 1 to 4 in column
 * order. Reads go through readEntity, which takes the same four columns starting at a cursor
 * offset. The table has no key column, so every key callback returns null or false and rows carry
 * no identity here.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.pellanix.data.model.userinfo.BmUserToken;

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
         * Each Property's first argument is its position: its place in CREATE TABLE, the amount
         * added to readEntity's offset, and one less than its bind index. For example, Token is 2,
         * so it is read at offset + 2 and bound as parameter 3.
         */
        public final static Property ExpiredTime = new Property(0, String.class, "expiredTime", false, "EXPIRED_TIME");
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
        // With ifNotExists true this becomes CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table; with false, SQLite reports an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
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
        // Clearing first resets every parameter to NULL, so a skipped null string is stored as
        // NULL rather than as the value a reused statement kept from the previous row.
        stmt.clearBindings();
 
        String expiredTime = entity.getExpiredTime();
        if (expiredTime != null) {
            stmt.bindString(1, expiredTime);
        }
        // expiresIn and userId are primitive ints, so they are always bound, matching their NOT
        // NULL columns.
        stmt.bindLong(2, entity.getExpiresIn());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        stmt.bindLong(4, entity.getUserId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BmUserToken entity) {
        // Binds exactly like the DatabaseStatement overload but on Android's SQLiteStatement; the
        // two must keep the same parameter order.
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
        // There is no primary key column, so there is no key to read.
        return null;
    }    

    @Override
    public BmUserToken readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns are checked with isNull so that SQL NULL becomes a Java null; the
        // NOT NULL integer columns are read directly.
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
        // Fills an existing instance from the row at offset instead of allocating one, using the
        // same column order as the constructor form.
        entity.setExpiredTime(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpiresIn(cursor.getInt(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(BmUserToken entity, long rowId) {
        // The SQLite row id is dropped because the entity has no field to hold it.
        return null;
    }
    
    @Override
    public Void getKey(BmUserToken entity) {
        return null;
    }

    @Override
    public boolean hasKey(BmUserToken entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
