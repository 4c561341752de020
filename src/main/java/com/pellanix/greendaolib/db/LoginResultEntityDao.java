/*
 * Maps LoginResultEntity objects to rows of LOGIN_RESULT_ENTITY, a table with a nullable
 * ACCESS_TOKEN text column, a required integer EXPIRES column and no primary key. The key type is
 * Void, and every key method here returns null or false. Rows can therefore be written and read
 * back through queries, but entities of this type carry no key for greenDAO to find or cache them
 * by.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.LoginResultEntity;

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
         * Ordinals 0 and 1 match bind slots 1 and 2 and the cursor positions offset + 0 and offset
         * + 1 used below; neither property is marked as a primary key.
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
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No primary key column is declared, so SQLite still keeps its implicit rowid, but this
        // DAO never reads it. EXPIRES is NOT NULL and always bound, while ACCESS_TOKEN may be
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_RESULT_ENTITY\" (" +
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
        // Clearing first matters because a null token skips slot 1, which would otherwise keep the
        // previous entity's token on a reused statement.
        stmt.clearBindings();
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(1, accessToken);
        }
        // expires is bound on every call, so the NOT NULL column always gets a value, even when it
        // is 0.
        stmt.bindLong(2, entity.getExpires());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginResultEntity entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // keep the same slot order.
        stmt.clearBindings();
 
        String accessToken = entity.getAccessToken();
        if (accessToken != null) {
            stmt.bindString(1, accessToken);
        }
        stmt.bindLong(2, entity.getExpires());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, the cursor is not read and the key is always null.
        return null;
    }    

    @Override
    public LoginResultEntity readEntity(Cursor cursor, int offset) {
        // ACCESS_TOKEN is null-checked, but EXPIRES is read with getInt directly because the table
        // declares it NOT NULL.
        LoginResultEntity entity = new LoginResultEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accessToken
            cursor.getInt(offset + 1) // expires
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginResultEntity entity, int offset) {
        entity.setAccessToken(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExpires(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(LoginResultEntity entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(LoginResultEntity entity) {
        // Returns null for any entity, including null.
        return null;
    }

    @Override
    public boolean hasKey(LoginResultEntity entity) {
        // Returns false for every entity, so no instance is ever reported as having a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
