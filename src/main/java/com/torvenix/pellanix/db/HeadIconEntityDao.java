/*
 * Maps HeadIconEntity objects, a userId plus a nullable headIcon string, to the HEAD_ICON_ENTITY
 * table. The userId doubles as the row's primary key. The key is a primitive long, so it is always
 * bound on insert and always read back without a null check. Because of that, hasKey refuses to
 * answer.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.pellanix.data.model.userinfo.HeadIconEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HEAD_ICON_ENTITY".
*/
public class HeadIconEntityDao extends AbstractDao<HeadIconEntity, Long> {

    public static final String TABLENAME = "HEAD_ICON_ENTITY";

    /**
     * Properties of entity HeadIconEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * userId is flagged as the primary key and stored in "_id". Being a primitive long, it can
         * never be null.
         */
        public final static Property userId = new Property(0, long.class, "userId", true, "_id");
        public final static Property headIcon = new Property(1, String.class, "headIcon", false, "HEAD_ICON");
    }


    public HeadIconEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HeadIconEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY NOT NULL, so it aliases SQLite's row id and must always be
        // supplied.
        db.execSQL("CREATE TABLE " + constraint + "\"HEAD_ICON_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: userId
                "\"HEAD_ICON\" TEXT);"); // 1: headIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HEAD_ICON_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeadIconEntity entity) {
        stmt.clearBindings();
        // The key is always bound, so inserts store the caller's userId rather than letting SQLite
        // choose one.
        stmt.bindLong(1, entity.getUserId());
 
        // Only headIcon can be absent; after clearBindings, leaving it unbound stores NULL.
        String headIcon = entity.getHeadIcon();
        if (headIcon != null) {
            stmt.bindString(2, headIcon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeadIconEntity entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String headIcon = entity.getHeadIcon();
        if (headIcon != null) {
            stmt.bindString(2, headIcon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public HeadIconEntity readEntity(Cursor cursor, int offset) {
        HeadIconEntity entity = new HeadIconEntity( //
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // headIcon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HeadIconEntity entity, int offset) {
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setHeadIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HeadIconEntity entity, long rowId) {
        // Because "_id" aliases the row id, rowId equals the bound userId. For example, inserting
        // userId 42 returns 42 and leaves the field unchanged.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HeadIconEntity entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeadIconEntity entity) {
        // A primitive long key has no unset state to test, so this throws instead of reporting
        // whether the entity is stored.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
