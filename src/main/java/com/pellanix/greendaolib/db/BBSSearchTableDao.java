/*
 * Maps BBSSearchTable objects to rows of the BBSSEARCH_TABLE SQLite table, which has an integer
 * _id key and one text INPUT_KEY column. createTable and dropTable manage the schema. bindValues
 * writes an entity into insert or update statements, and readKey and the readEntity methods
 * rebuild entities from cursor rows at a given column offset. An insert stores the new SQLite row
 * id back into the entity as its key.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.BBSSearchTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BBSSEARCH_TABLE".
*/
public class BBSSearchTableDao extends AbstractDao<BBSSearchTable, Long> {

    public static final String TABLENAME = "BBSSEARCH_TABLE";

    /**
     * Properties of entity BBSSearchTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the primary key column "_id"; the ordinals give both cursor offsets and,
         * plus one, bind indices.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity's only data field, stored as nullable TEXT in the INPUT_KEY column.
         */
        public final static Property InputKey = new Property(1, String.class, "inputKey", false, "INPUT_KEY");
    }


    public BBSSearchTableDao(DaoConfig config) {
        super(config);
    }
    
    public BBSSearchTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds "IF NOT EXISTS ", so creating an existing table is a no-op
        // instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BBSSEARCH_TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INPUT_KEY\" TEXT);"); // 1: inputKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BBSSEARCH_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BBSSearchTable entity) {
        // Clearing first matters because a null id or inputKey is skipped; on a reused statement
        // the old value would otherwise remain bound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String inputKey = entity.getInputKey();
        if (inputKey != null) {
            // inputKey has ordinal 1 and takes bind index 2; a null inputKey stays unbound and is
            // stored as NULL.
            stmt.bindString(2, inputKey);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BBSSearchTable entity) {
        // Same binding as the DatabaseStatement overload; both must use identical indices.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String inputKey = entity.getInputKey();
        if (inputKey != null) {
            stmt.bindString(2, inputKey);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id; offset is where this entity's columns begin in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BBSSearchTable readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 and inputKey from column 1; a NULL column yields a
        // null field.
        BBSSearchTable entity = new BBSSearchTable( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // inputKey
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BBSSearchTable entity, int offset) {
        // Overwrites both fields of an existing instance from the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInputKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BBSSearchTable entity, long rowId) {
        // _id is INTEGER PRIMARY KEY and so equals the rowid, which makes rowId the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BBSSearchTable entity) {
        if(entity != null) {
            // Null-safe: a null entity gives a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BBSSearchTable entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
