/*
 * Maps AuditCommentTable objects to rows of the AUDIT_COMMENT_TABLE SQLite table, which has an
 * integer _id key and three text columns. createTable and dropTable build and remove the schema.
 * The two bindValues overloads copy entity fields into statement parameters. readKey and both
 * readEntity methods read a cursor row back, starting at a caller-given column offset. Properties
 * ordinals, CREATE TABLE order, bind indices and cursor offsets all follow the same column
 * sequence and must change together. An insert writes the SQLite row id back into the entity, and
 * that id then serves as its key.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AuditCommentTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIT_COMMENT_TABLE".
*/
public class AuditCommentTableDao extends AbstractDao<AuditCommentTable, Long> {

    public static final String TABLENAME = "AUDIT_COMMENT_TABLE";

    /**
     * Properties of entity AuditCommentTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 maps the id field to "_id", the only primary-key column; the other three are
         * plain text columns that may hold NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property C_comment_id = new Property(1, String.class, "c_comment_id", false, "C_COMMENT_ID");
        public final static Property C_post_id = new Property(2, String.class, "c_post_id", false, "C_POST_ID");
        public final static Property C_content = new Property(3, String.class, "c_content", false, "C_CONTENT");
    }


    public AuditCommentTableDao(DaoConfig config) {
        super(config);
    }
    
    public AuditCommentTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The empty string leaves a plain CREATE TABLE, which fails if the table already exists;
        // "IF NOT EXISTS " makes the call repeatable.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_COMMENT_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"C_COMMENT_ID\" TEXT," + // 1: c_comment_id
                "\"C_POST_ID\" TEXT," + // 2: c_post_id
                "\"C_CONTENT\" TEXT);"); // 3: c_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_COMMENT_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditCommentTable entity) {
        // Clearing is needed because a null field skips its bind; without it a reused statement
        // would keep the prior entity's value for that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String c_comment_id = entity.getC_comment_id();
        if (c_comment_id != null) {
            stmt.bindString(2, c_comment_id);
        }
 
        String c_post_id = entity.getC_post_id();
        if (c_post_id != null) {
            stmt.bindString(3, c_post_id);
        }
 
        String c_content = entity.getC_content();
        if (c_content != null) {
            // c_content has ordinal 3 and therefore takes bind index 4; every index here is the
            // Property ordinal plus one.
            stmt.bindString(4, c_content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuditCommentTable entity) {
        // Binds the same four indices as the DatabaseStatement overload, so the two versions must
        // be edited together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String c_comment_id = entity.getC_comment_id();
        if (c_comment_id != null) {
            stmt.bindString(2, c_comment_id);
        }
 
        String c_post_id = entity.getC_post_id();
        if (c_post_id != null) {
            stmt.bindString(3, c_post_id);
        }
 
        String c_content = entity.getC_content();
        if (c_content != null) {
            stmt.bindString(4, c_content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL; otherwise the key is read from column offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AuditCommentTable readEntity(Cursor cursor, int offset) {
        // Builds a new object from four consecutive columns: with offset 2, id comes from column 2
        // and c_content from column 5. Each NULL column becomes a null field.
        AuditCommentTable entity = new AuditCommentTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // c_comment_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // c_post_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // c_content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AuditCommentTable entity, int offset) {
        // Fills an existing instance from the same four columns, so every field, null ones
        // included, is replaced by the row's values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setC_comment_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setC_post_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setC_content(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AuditCommentTable entity, long rowId) {
        // The rowid SQLite returns equals _id because that column is INTEGER PRIMARY KEY, so the
        // entity now carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AuditCommentTable entity) {
        // A null entity yields a null key rather than an exception; a stored entity returns its
        // id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuditCommentTable entity) {
        // An entity counts as keyed only once id is set, which happens on insert through
        // updateKeyAfterInsert or when read from a row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
