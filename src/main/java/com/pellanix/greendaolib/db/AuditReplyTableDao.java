/*
 * Maps AuditReplyTable objects to rows of the five-column AUDIT_REPLY_TABLE through greenDAO,
 * keyed by the Long _id. bindValues fills parameters 1 to 5 from the entity, and readEntity fills
 * the entity from columns offset to offset+4 in the same order. Changing one side without the
 * other, or without the createTable column list, would shift values into the wrong fields. The
 * session passed to the two-argument constructor is stored and given to each entity this DAO
 * attaches.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AuditReplyTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIT_REPLY_TABLE".
*/
public class AuditReplyTableDao extends AbstractDao<AuditReplyTable, Long> {

    public static final String TABLENAME = "AUDIT_REPLY_TABLE";

    /**
     * Properties of entity AuditReplyTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property B_id = new Property(1, String.class, "b_id", false, "B_ID");
        public final static Property B_post_id = new Property(2, String.class, "b_post_id", false, "B_POST_ID");
        public final static Property Reply_content = new Property(3, String.class, "reply_content", false, "REPLY_CONTENT");
        public final static Property ReplyContentSpans = new Property(4, String.class, "replyContentSpans", false, "REPLY_CONTENT_SPANS");
    };

    /**
     * Null when the single-argument constructor built this DAO; attachEntity then passes a null
     * session to every entity.
     */
    private DaoSession daoSession;


    public AuditReplyTableDao(DaoConfig config) {
        super(config);
    }
    
    public AuditReplyTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored so attachEntity can hand it to entities; AbstractDao also receives it.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id aliases SQLite's rowid, so an insert with a null id gets a generated value; all four
        // TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_REPLY_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"B_ID\" TEXT," + // 1: b_id
                "\"B_POST_ID\" TEXT," + // 2: b_post_id
                "\"REPLY_CONTENT\" TEXT," + // 3: reply_content
                "\"REPLY_CONTENT_SPANS\" TEXT);"); // 4: replyContentSpans
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_REPLY_TABLE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditReplyTable entity) {
        // Clearing resets every parameter to NULL first, so any null field is stored as NULL
        // instead of a value left over from the previous entity on this statement.
        stmt.clearBindings();
 
        // Position equals property ordinal plus one, e.g. ReplyContentSpans (ordinal 4) binds at
        // position 5.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String b_id = entity.getB_id();
        if (b_id != null) {
            stmt.bindString(2, b_id);
        }
 
        String b_post_id = entity.getB_post_id();
        if (b_post_id != null) {
            stmt.bindString(3, b_post_id);
        }
 
        String reply_content = entity.getReply_content();
        if (reply_content != null) {
            stmt.bindString(4, reply_content);
        }
 
        String replyContentSpans = entity.getReplyContentSpans();
        if (replyContentSpans != null) {
            stmt.bindString(5, replyContentSpans);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; it must stay in step with the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AuditReplyTable entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String b_id = entity.getB_id();
        if (b_id != null) {
            stmt.bindString(2, b_id);
        }
 
        String b_post_id = entity.getB_post_id();
        if (b_post_id != null) {
            stmt.bindString(3, b_post_id);
        }
 
        String reply_content = entity.getReply_content();
        if (reply_content != null) {
            stmt.bindString(4, reply_content);
        }
 
        String replyContentSpans = entity.getReplyContentSpans();
        if (replyContentSpans != null) {
            stmt.bindString(5, replyContentSpans);
        }
    }

    @Override
    protected final void attachEntity(AuditReplyTable entity) {
        // The superclass step runs before the session is set, so each entity this DAO attaches
        // ends up holding the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key relative to offset, so it also works when the entity's columns begin later
        // in a joined cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuditReplyTable readEntity(Cursor cursor, int offset) {
        // Reads five consecutive columns starting at offset; with offset 2, id comes from column 2
        // and replyContentSpans from column 6, and each NULL column becomes a Java null.
        AuditReplyTable entity = new AuditReplyTable(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // b_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // b_post_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // reply_content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // replyContentSpans
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuditReplyTable entity, int offset) {
        // Updates an existing object in place from the same column layout, keeping its identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setB_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setB_post_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setReply_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setReplyContentSpans(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AuditReplyTable entity, long rowId) {
        // Copies the row id SQLite assigned into the entity; for example, a reply inserted with a
        // null id that lands at row 10 gets id 10, so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuditReplyTable entity) {
        // Returns null both for a null entity and for one without an id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(AuditReplyTable entity) {
        // Dereferences the entity directly, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
