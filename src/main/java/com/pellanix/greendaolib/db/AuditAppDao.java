/*
 * Maps AuditApp beans to rows of the AUDIT_APP table through greenDAO's AbstractDao. The
 * Properties ordinals, the column order in createTable, the bind indexes in both bindValues
 * methods and the cursor offsets in the readEntity methods all line up: property n is bound at
 * index n+1 and read at offset+n, so adding or reordering a column means changing all of them
 * together. Rows point to a parent through AUDIT_POST_ID or AUDIT_REPLY_ID. The two _query methods
 * list the apps for one parent, and AuditPostTable.getAuditApps and AuditReplyTable.getAuditApps
 * call them with their own id.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AuditApp;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "AUDIT_APP".
*/
public class AuditAppDao extends AbstractDao<AuditApp, Long> {

    /**
     * Table name used by greenDAO. The SQL strings below spell the name out again, so a rename
     * must change both.
     */
    public static final String TABLENAME = "AUDIT_APP";

    /**
     * Properties of entity AuditApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to the _id column; the boolean true marks it as the
         * primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Nullable Long that holds the owning post's id; it is the filter column of
         * _queryAuditPostTable_AuditApps.
         */
        public final static Property AuditPostId = new Property(1, Long.class, "auditPostId", false, "AUDIT_POST_ID");
        /**
         * Nullable Long that holds the owning reply's id; it is the filter column of
         * _queryAuditReplyTable_AuditApps.
         */
        public final static Property AuditReplyId = new Property(2, Long.class, "auditReplyId", false, "AUDIT_REPLY_ID");
        public final static Property A_sizeName = new Property(3, String.class, "a_sizeName", false, "A_SIZE_NAME");
        public final static Property A_icon = new Property(4, String.class, "a_icon", false, "A_ICON");
        public final static Property A_name = new Property(5, String.class, "a_name", false, "A_NAME");
        public final static Property A_show_order = new Property(6, String.class, "a_show_order", false, "A_SHOW_ORDER");
        public final static Property A_app_id = new Property(7, String.class, "a_app_id", false, "A_APP_ID");
        public final static Property A_downloadCount = new Property(8, String.class, "a_downloadCount", false, "A_DOWNLOAD_COUNT");
        public final static Property A_packageName = new Property(9, String.class, "a_packageName", false, "A_PACKAGE_NAME");
        public final static Property A_downloadUrl = new Property(10, String.class, "a_downloadUrl", false, "A_DOWNLOAD_URL");
        public final static Property A_appMd5 = new Property(11, String.class, "a_appMd5", false, "A_APP_MD5");
        public final static Property A_version = new Property(12, String.class, "a_version", false, "A_VERSION");
        public final static Property A_sysflag = new Property(13, String.class, "a_sysflag", false, "A_SYSFLAG");
        /**
         * The only primitive property. Its column is NOT NULL, and it is bound and read without
         * null checks.
         */
        public final static Property Status = new Property(14, int.class, "status", false, "STATUS");
    }

    /**
     * Built lazily on first use and then reused; it is created under synchronized(this) in
     * _queryAuditPostTable_AuditApps.
     */
    private Query<AuditApp> auditPostTable_AuditAppsQuery;
    /**
     * The same lazy caching, used for the reply relation.
     */
    private Query<AuditApp> auditReplyTable_AuditAppsQuery;


    public AuditAppDao(DaoConfig config) {
        super(config);
    }
    
    public AuditAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "AUDIT_APP", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order matches the Properties ordinals given in the trailing comments. Because _id
        // is declared INTEGER PRIMARY KEY, SQLite uses it as the rowid. STATUS is the only NOT
        // NULL column.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_APP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUDIT_POST_ID\" INTEGER," + // 1: auditPostId
                "\"AUDIT_REPLY_ID\" INTEGER," + // 2: auditReplyId
                "\"A_SIZE_NAME\" TEXT," + // 3: a_sizeName
                "\"A_ICON\" TEXT," + // 4: a_icon
                "\"A_NAME\" TEXT," + // 5: a_name
                "\"A_SHOW_ORDER\" TEXT," + // 6: a_show_order
                "\"A_APP_ID\" TEXT," + // 7: a_app_id
                "\"A_DOWNLOAD_COUNT\" TEXT," + // 8: a_downloadCount
                "\"A_PACKAGE_NAME\" TEXT," + // 9: a_packageName
                "\"A_DOWNLOAD_URL\" TEXT," + // 10: a_downloadUrl
                "\"A_APP_MD5\" TEXT," + // 11: a_appMd5
                "\"A_VERSION\" TEXT," + // 12: a_version
                "\"A_SYSFLAG\" TEXT," + // 13: a_sysflag
                "\"STATUS\" INTEGER NOT NULL );"); // 14: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "AUDIT_APP", which does nothing when
        // the table is absent; with false, SQLite raises an error in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_APP\"";
        db.execSQL(sql);
    }

    /**
     * Writes an entity into a prepared insert or update statement through greenDAO's Database
     * abstraction. The SQLiteStatement overload below does the same for Android's statement type
     * and must stay in step with this one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditApp entity) {
        // Clearing first matters because the statement is reused. A field skipped below because it
        // is null then binds as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 unbound, so on insert SQLite assigns a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long auditPostId = entity.getAuditPostId();
        if (auditPostId != null) {
            stmt.bindLong(2, auditPostId);
        }
 
        Long auditReplyId = entity.getAuditReplyId();
        if (auditReplyId != null) {
            stmt.bindLong(3, auditReplyId);
        }
 
        // String fields follow one pattern: property n goes to bind index n+1 and is skipped when
        // null. For example, a_sizeName (ordinal 3) goes to index 4.
        String a_sizeName = entity.getA_sizeName();
        if (a_sizeName != null) {
            stmt.bindString(4, a_sizeName);
        }
 
        String a_icon = entity.getA_icon();
        if (a_icon != null) {
            stmt.bindString(5, a_icon);
        }
 
        String a_name = entity.getA_name();
        if (a_name != null) {
            stmt.bindString(6, a_name);
        }
 
        String a_show_order = entity.getA_show_order();
        if (a_show_order != null) {
            stmt.bindString(7, a_show_order);
        }
 
        String a_app_id = entity.getA_app_id();
        if (a_app_id != null) {
            stmt.bindString(8, a_app_id);
        }
 
        String a_downloadCount = entity.getA_downloadCount();
        if (a_downloadCount != null) {
            stmt.bindString(9, a_downloadCount);
        }
 
        String a_packageName = entity.getA_packageName();
        if (a_packageName != null) {
            stmt.bindString(10, a_packageName);
        }
 
        String a_downloadUrl = entity.getA_downloadUrl();
        if (a_downloadUrl != null) {
            stmt.bindString(11, a_downloadUrl);
        }
 
        String a_appMd5 = entity.getA_appMd5();
        if (a_appMd5 != null) {
            stmt.bindString(12, a_appMd5);
        }
 
        String a_version = entity.getA_version();
        if (a_version != null) {
            stmt.bindString(13, a_version);
        }
 
        String a_sysflag = entity.getA_sysflag();
        if (a_sysflag != null) {
            stmt.bindString(14, a_sysflag);
        }
        // status is a primitive int, so it is always bound at index 15, widened to long.
        stmt.bindLong(15, entity.getStatus());
    }

    /**
     * Same binding as the DatabaseStatement overload, written for Android's SQLiteStatement; edit
     * both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AuditApp entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long auditPostId = entity.getAuditPostId();
        if (auditPostId != null) {
            stmt.bindLong(2, auditPostId);
        }
 
        Long auditReplyId = entity.getAuditReplyId();
        if (auditReplyId != null) {
            stmt.bindLong(3, auditReplyId);
        }
 
        String a_sizeName = entity.getA_sizeName();
        if (a_sizeName != null) {
            stmt.bindString(4, a_sizeName);
        }
 
        String a_icon = entity.getA_icon();
        if (a_icon != null) {
            stmt.bindString(5, a_icon);
        }
 
        String a_name = entity.getA_name();
        if (a_name != null) {
            stmt.bindString(6, a_name);
        }
 
        String a_show_order = entity.getA_show_order();
        if (a_show_order != null) {
            stmt.bindString(7, a_show_order);
        }
 
        String a_app_id = entity.getA_app_id();
        if (a_app_id != null) {
            stmt.bindString(8, a_app_id);
        }
 
        String a_downloadCount = entity.getA_downloadCount();
        if (a_downloadCount != null) {
            stmt.bindString(9, a_downloadCount);
        }
 
        String a_packageName = entity.getA_packageName();
        if (a_packageName != null) {
            stmt.bindString(10, a_packageName);
        }
 
        String a_downloadUrl = entity.getA_downloadUrl();
        if (a_downloadUrl != null) {
            stmt.bindString(11, a_downloadUrl);
        }
 
        String a_appMd5 = entity.getA_appMd5();
        if (a_appMd5 != null) {
            stmt.bindString(12, a_appMd5);
        }
 
        String a_version = entity.getA_version();
        if (a_version != null) {
            stmt.bindString(13, a_version);
        }
 
        String a_sysflag = entity.getA_sysflag();
        if (a_sysflag != null) {
            stmt.bindString(14, a_sysflag);
        }
        stmt.bindLong(15, entity.getStatus());
    }

    /**
     * Reads the key from the row's first column at the given offset; a NULL _id gives a null key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new AuditApp from the cursor row starting at offset, so the same code works when
     * this entity's columns do not begin at column 0. Each nullable column is checked with isNull
     * first, because Android's getLong returns 0 for NULL. For example, a NULL AUDIT_REPLY_ID
     * reaches the constructor as null, not 0.
     */
    @Override
    public AuditApp readEntity(Cursor cursor, int offset) {
        AuditApp entity = new AuditApp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // auditPostId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // auditReplyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // a_sizeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // a_icon
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // a_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // a_show_order
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // a_app_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // a_downloadCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // a_packageName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // a_downloadUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // a_appMd5
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // a_version
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // a_sysflag
            cursor.getInt(offset + 14) // status
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, as greenDAO does when it
     * refreshes an entity. The setters run in the same order as the constructor arguments above.
     */
    @Override
    public void readEntity(Cursor cursor, AuditApp entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuditPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAuditReplyId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setA_sizeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setA_icon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setA_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setA_show_order(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setA_app_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setA_downloadCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setA_packageName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setA_downloadUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setA_appMd5(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setA_version(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setA_sysflag(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // STATUS is read without an isNull check because its column is NOT NULL.
        entity.setStatus(cursor.getInt(offset + 14));
     }
    
    /**
     * After an insert, copies the new SQLite rowid into the entity's id. Since _id is the INTEGER
     * PRIMARY KEY, the two are the same value; for example, rowid 42 sets id 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(AuditApp entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity gives a null key instead of throwing.
     */
    @Override
    public Long getKey(AuditApp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true once the entity has an id, such as after an insert or a load. The entity passed
     * in must not be null.
     */
    @Override
    public boolean hasKey(AuditApp entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO run update for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "auditApps" to-many relationship of AuditPostTable. */
    public List<AuditApp> _queryAuditPostTable_AuditApps(Long auditPostId) {
        // The lock covers only building the cached query, so two threads cannot each build and
        // store one. Running the query happens outside the lock.
        synchronized (this) {
            if (auditPostTable_AuditAppsQuery == null) {
                QueryBuilder<AuditApp> queryBuilder = queryBuilder();
                // The condition is compiled once with a null argument, and every call then
                // supplies the real id through setParameter(0, ...). This way one compiled query
                // serves all posts.
                queryBuilder.where(Properties.AuditPostId.eq(null));
                auditPostTable_AuditAppsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting parameter 0 here
        // cannot change a query that another thread is running.
        Query<AuditApp> query = auditPostTable_AuditAppsQuery.forCurrentThread();
        // For post id 7, query.list() returns the AUDIT_APP rows whose AUDIT_POST_ID is 7, which
        // may be an empty list.
        query.setParameter(0, auditPostId);
        return query.list();
    }

    /** Internal query to resolve the "auditApps" to-many relationship of AuditReplyTable. */
    public List<AuditApp> _queryAuditReplyTable_AuditApps(Long auditReplyId) {
        // Same lazy build and per-thread use as the post query, but filtering on AUDIT_REPLY_ID.
        synchronized (this) {
            if (auditReplyTable_AuditAppsQuery == null) {
                QueryBuilder<AuditApp> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuditReplyId.eq(null));
                auditReplyTable_AuditAppsQuery = queryBuilder.build();
            }
        }
        Query<AuditApp> query = auditReplyTable_AuditAppsQuery.forCurrentThread();
        // For example, reply id 3 lists the rows whose AUDIT_REPLY_ID is 3.
        query.setParameter(0, auditReplyId);
        return query.list();
    }

}
