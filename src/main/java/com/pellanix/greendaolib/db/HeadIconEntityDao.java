/*
 * Maps HeadIconEntity objects to rows of the HEAD_ICON_ENTITY table, where userId is the primary
 * key stored in column _id and headIcon is an optional text column. The bind methods write an
 * entity into a prepared statement in column order. The read methods build or refill an entity
 * from a cursor, starting at a given column offset. The key methods let greenDAO use userId for
 * lookups and for its identity cache.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.HeadIconEntity;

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
         * Ordinal 0 and the true flag make userId the primary key; its column name _id matches the
         * CREATE TABLE below and the cursor position offset + 0 read by readKey and readEntity.
         */
        public final static Property UserId = new Property(0, long.class, "userId", true, "_id");
        public final static Property HeadIcon = new Property(1, String.class, "headIcon", false, "HEAD_ICON");
    }


    public HeadIconEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HeadIconEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS
        // "HEAD_ICON_ENTITY", so calling it on a database that already has the table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HEAD_ICON_ENTITY\" (" +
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
        // clearBindings matters because a null headIcon binds nothing to slot 2; without it, a
        // value left from the previous entity on a reused statement would be written instead of
        // NULL.
        stmt.clearBindings();
        // userId is bound as it stands, so a userId of 0 is stored as key 0 rather than letting
        // SQLite choose a key.
        stmt.bindLong(1, entity.getUserId());
 
        String headIcon = entity.getHeadIcon();
        if (headIcon != null) {
            stmt.bindString(2, headIcon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeadIconEntity entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // keep the same slot order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
 
        String headIcon = entity.getHeadIcon();
        if (headIcon != null) {
            stmt.bindString(2, headIcon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the same reader
        // works whether these columns start at 0 or later in the row.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public HeadIconEntity readEntity(Cursor cursor, int offset) {
        HeadIconEntity entity = new HeadIconEntity(
            cursor.getLong(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // headIcon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HeadIconEntity entity, int offset) {
        // Refills an existing object in place, using the same offsets as the constructing reader.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setHeadIcon(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HeadIconEntity entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and therefore the SQLite rowid, so the returned rowId
        // equals the bound userId; inserting userId 42 gives rowId 42, and the entity keeps 42.
        entity.setUserId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HeadIconEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HeadIconEntity entity) {
        // Throws on every call, whatever the entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
