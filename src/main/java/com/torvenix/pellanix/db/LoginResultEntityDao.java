/*
 * Maps LoginResultEntity objects, a nullable access token string and an int expiry, to the
 * LOGIN_RESULT_ENTITY table. bindValues writes the two values as parameters 1 and 2, and
 * readEntity reads them from cursor positions offset and offset + 1. The table has no primary key,
 * so the key callbacks return null or false and no row id is kept on the entity.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.pellanix.data.model.userinfo.LoginResultEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOGIN_RESULT_ENTITY".
*/
public class LoginResultEntityDao extends AbstractDao<LoginResultEntity, Void> {

    public static final String TABLENAME = "LOGIN_RESULT_ENTITY";

    /**
     * Properties of entity LoginResultEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 and 1 give each column's cursor position relative to readEntity's offset, and
         * are one less than its bind index.
         */
        public final static Property AccessToken = new Property(0, String.class, "accessToken", false, "ACCESS_TOKEN");
        public final static Property Expires = new Property(1, int.class, "expires", false, "EXPIRES");
    }


    public LoginResultEntityDao(DaoConfig config) {
        super(config);
    }
    
    public LoginResultEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS so repeated setup is harmless; passing false makes
        // SQLite report an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_RESULT_ENTITY\" (" + //
                "\"ACCESS_TOKEN\" TEXT," + // 0: accessToken
                "\"EXPIRES\" INTEGER NOT NULL );"); // 1: expires
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_RESULT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginResultEntity entity) {
        // Resetting all parameters first ensures that a null accessToken is saved as NULL, not as
        // a token left on a reused statement.
        stmt.clearBindings();
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(1, accessToken);
        }
        // expires is a primitive int and is bound every time, matching the NOT NULL EXPIRES
        // column.
        stmt.bindLong(2, entity.getExpires());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginResultEntity entity) {
        // Mirrors the DatabaseStatement overload on Android's SQLiteStatement; both must bind in
        // the same order.
        stmt.clearBindings();
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(1, accessToken);
        }
        stmt.bindLong(2, entity.getExpires());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, no key can be read from the cursor.
        return null;
    }    

    @Override
    public LoginResultEntity readEntity(Cursor cursor, int offset) {
        // The token is read as null when the column is NULL; expires is read directly because its
        // column cannot be NULL.
        LoginResultEntity entity = new LoginResultEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accessToken
            cursor.getInt(offset + 1) // expires
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginResultEntity entity, int offset) {
        // Overwrites both fields of an existing instance from the row at offset.
        entity.setAccessToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpires(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(LoginResultEntity entity, long rowId) {
        // The SQLite row id is not kept because the entity has no key field.
        return null;
    }
    
    @Override
    public Void getKey(LoginResultEntity entity) {
        return null;
    }

    @Override
    public boolean hasKey(LoginResultEntity entity) {
        // Always false, since entities of this type never carry a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
