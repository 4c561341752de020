/*
 * Maps AuditPostTable entities to the AUDIT_POST_TABLE SQLite table for greenDAO, which holds a
 * nullable _id key and three text columns. Entities are bound to statements in column order and
 * read back from cursors at the same indices, and the row id is copied into the entity after an
 * insert. When the DAO is built with a session it keeps that session and hands it to every entity
 * it attaches.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.forum.db.table.AuditPostTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AUDIT_POST_TABLE".
*/
public class AuditPostTableDao extends AbstractDao<AuditPostTable, Long> {

    public static final String TABLENAME = "AUDIT_POST_TABLE";

    /**
     * Properties of entity AuditPostTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 3 are the column offsets used by readEntity; the matching bind indices
         * are 1 to 4.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property postId = new Property(1, String.class, "post_id", false, "POST_ID");
        public final static Property postContent = new Property(2, String.class, "post_content", false, "POST_CONTENT");
        public final static Property postName = new Property(3, String.class, "post_name", false, "POST_NAME");
    }

    /**
     * This field stays null when the single-argument constructor is used, and attachEntity then
     * passes that null to the entity.
     */
    private DaoSession daoSession;

    public AuditPostTableDao(DaoConfig config) {
        super(config);
    }
    
    public AuditPostTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session is stored here because attachEntity needs it later to give to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As INTEGER PRIMARY KEY, _id aliases the rowid, so an insert with no id bound gets a
        // generated key.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_POST_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"POST_ID\" TEXT," + // 1: post_id
                "\"POST_CONTENT\" TEXT," + // 2: post_content
                "\"POST_NAME\" TEXT);"); // 3: post_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_POST_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditPostTable entity) {
        // Clearing stops a reused statement from carrying the previous entity's values into
        // columns whose field is null here.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String post_id = entity.getPost_id();
        if (post_id != null) {
            stmt.bindString(2, post_id);
        }
 
        String post_content = entity.getPost_content();
        if (post_content != null) {
            stmt.bindString(3, post_content);
        }
 
        String post_name = entity.getPost_name();
        if (post_name != null) {
            stmt.bindString(4, post_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuditPostTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String post_id = entity.getPost_id();
        if (post_id != null) {
            stmt.bindString(2, post_id);
        }
 
        String post_content = entity.getPost_content();
        if (post_content != null) {
            stmt.bindString(3, post_content);
        }
 
        String post_name = entity.getPost_name();
        if (post_name != null) {
            stmt.bindString(4, post_name);
        }
    }

    @Override
    protected final void attachEntity(AuditPostTable entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, starting at offset, so the same
        // method works inside wider cursors.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuditPostTable readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow the column ordinals: id, post_id, post_content,
        // post_name.
        AuditPostTable entity = new AuditPostTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // post_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // post_content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // post_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuditPostTable entity, int offset) {
        // Overwrites all four fields of the given object, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPost_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPost_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPost_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AuditPostTable entity, long rowId) {
        // The id assigned by SQLite is stored in the entity and returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuditPostTable entity) {
        // Returns null for a null entity as well as for an entity with no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AuditPostTable entity) {
        // An id counts as present once the caller sets it or the insert assigns it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to update these rows by key.
        return true;
    }
    
}
