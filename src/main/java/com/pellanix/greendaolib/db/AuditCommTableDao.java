/*
 * Maps AuditCommTable objects to rows of the AUDIT_COMM_TABLE SQLite table, which has an integer
 * _id key and two text columns. createTable and dropTable manage the schema. The bindValues
 * overloads write an entity's fields into insert or update statements, and readKey and the
 * readEntity methods turn cursor rows back into objects. One column order is shared by the
 * Properties ordinals, the CREATE TABLE list, the 1-based bind indices and the cursor offsets, so
 * a new column must go at the same position in all four. After an insert, the new row id is copied
 * into the entity's id.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AuditCommTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "AUDIT_COMM_TABLE".
*/
public class AuditCommTableDao extends AbstractDao<AuditCommTable, Long> {

    public static final String TABLENAME = "AUDIT_COMM_TABLE";

    /**
     * Properties of entity AuditCommTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to the "_id" column; each ordinal equals the
         * offset that readEntity adds when reading that field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property C_post_id = new Property(1, String.class, "c_post_id", false, "C_POST_ID");
        public final static Property C_content = new Property(2, String.class, "c_content", false, "C_CONTENT");
    }


    public AuditCommTableDao(DaoConfig config) {
        super(config);
    }
    
    public AuditCommTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_COMM_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"C_POST_ID\" TEXT," + // 1: c_post_id
                "\"C_CONTENT\" TEXT);"); // 2: c_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_COMM_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditCommTable entity) {
        // The statement is reused across entities and a null field skips its bind, so clearing
        // first makes a null field write NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indices are 1-based, one above the Property ordinal: id has ordinal 0 and is
            // bound at 1, and c_content has ordinal 2 and is bound at 3.
            stmt.bindLong(1, id);
        }
 
        String c_post_id = entity.getC_post_id();
        if (c_post_id != null) {
            stmt.bindString(2, c_post_id);
        }
 
        String c_content = entity.getC_content();
        if (c_content != null) {
            stmt.bindString(3, c_content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuditCommTable entity) {
        // This overload must bind the same indices in the same order as the DatabaseStatement
        // version above, or the two statement paths would store different columns.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String c_post_id = entity.getC_post_id();
        if (c_post_id != null) {
            stmt.bindString(2, c_post_id);
        }
 
        String c_content = entity.getC_content();
        if (c_content != null) {
            stmt.bindString(3, c_content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: with offset 0 the key is read
        // from column 0, and with offset 4 it is read from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AuditCommTable readEntity(Cursor cursor, int offset) {
        AuditCommTable entity = new AuditCommTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // c_post_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // c_content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AuditCommTable entity, int offset) {
        // Overwrites every field of an existing instance from the row, a null column included;
        // isEntityUpdateable returning true allows this in-place refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setC_post_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setC_content(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AuditCommTable entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid, so rowId is
        // the new row's _id value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AuditCommTable entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuditCommTable entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
