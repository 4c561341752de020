/*
 * Maps AuditPostTable objects to rows of the four-column AUDIT_POST_TABLE through greenDAO, with
 * the Long _id as the key. bindValues writes the fields to parameters 1 to 4, and readEntity reads
 * them back from columns offset to offset+3 in the same order. The DAO also keeps the session it
 * was built with and hands it to each entity it attaches, so those entities hold a reference back
 * to the session.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AuditPostTable;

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
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Post_id = new Property(1, String.class, "post_id", false, "POST_ID");
        public final static Property Post_content = new Property(2, String.class, "post_content", false, "POST_CONTENT");
        public final static Property Post_name = new Property(3, String.class, "post_name", false, "POST_NAME");
    };

    /**
     * Stays null when the single-argument constructor is used, in which case attached entities
     * receive a null session.
     */
    private DaoSession daoSession;


    public AuditPostTableDao(DaoConfig config) {
        super(config);
    }
    
    public AuditPostTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here so attachEntity can pass it to entities; the superclass receives it too.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases SQLite's rowid, so a null id on insert gets a generated value; the three
        // TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_POST_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"POST_ID\" TEXT," + // 1: post_id
                "\"POST_CONTENT\" TEXT," + // 2: post_content
                "\"POST_NAME\" TEXT);"); // 3: post_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_POST_TABLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditPostTable entity) {
        // Clearing resets every parameter to NULL, so null fields are stored as NULL and no value
        // carries over from the entity previously bound to this statement.
        stmt.clearBindings();
 
        // Positions are the property ordinal plus one, e.g. Post_name (ordinal 3) binds at
        // position 4.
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

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind the
     * same fields at the same positions.
     */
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
        // The superclass step runs first, then the session is set, so every entity this DAO
        // attaches carries the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key relative to offset, so it also works when the entity's columns start later
        // in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuditPostTable readEntity(Cursor cursor, int offset) {
        // Reads four consecutive columns starting at offset; with offset 0, post_name comes from
        // column 3, and any NULL column becomes a Java null.
        AuditPostTable entity = new AuditPostTable(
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
        // Refreshes an existing object in place from the same column layout instead of creating a
        // new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPost_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPost_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPost_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AuditPostTable entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity; for example, a post inserted
        // with a null id that lands at row 3 gets id 3.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuditPostTable entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(AuditPostTable entity) {
        // Dereferences the entity directly, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
