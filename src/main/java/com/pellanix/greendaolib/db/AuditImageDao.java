/*
 * Maps AuditImage objects to rows of the AUDIT_IMAGE SQLite table through greenDAO's AbstractDao,
 * with the Long _id column as the key. Four things follow the same fifteen-column order: the
 * Properties ordinals, the column order in createTable, the 1-based bind positions in both
 * bindValues methods, and the cursor offsets in readEntity. A column can only be added or moved by
 * changing all four together. Each row points to a parent through the nullable AUDIT_POST_ID or
 * AUDIT_REPLY_ID column, and the two _query methods return the images for one parent id by reusing
 * a lazily built query. After an insert, the row id SQLite assigns is written back into the
 * entity's id.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AuditImage;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "AUDIT_IMAGE".
*/
public class AuditImageDao extends AbstractDao<AuditImage, Long> {

    /**
     * createTable and dropTable spell the table name out in their own SQL strings, so renaming the
     * table means changing those strings as well as this constant.
     */
    public static final String TABLENAME = "AUDIT_IMAGE";

    /**
     * Properties of entity AuditImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each Property holds its ordinal (the column position used by cursor reads), the Java
         * type, the entity field name, whether it is the primary key, and the column name; only Id
         * is marked as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AuditPostId = new Property(1, Long.class, "auditPostId", false, "AUDIT_POST_ID");
        public final static Property AuditReplyId = new Property(2, Long.class, "auditReplyId", false, "AUDIT_REPLY_ID");
        public final static Property I_id = new Property(3, String.class, "i_id", false, "I_ID");
        public final static Property I_foreign_id = new Property(4, String.class, "i_foreign_id", false, "I_FOREIGN_ID");
        public final static Property I_type = new Property(5, String.class, "i_type", false, "I_TYPE");
        public final static Property I_img_url = new Property(6, String.class, "i_img_url", false, "I_IMG_URL");
        public final static Property I_medium_url = new Property(7, String.class, "i_medium_url", false, "I_MEDIUM_URL");
        public final static Property I_original_url = new Property(8, String.class, "i_original_url", false, "I_ORIGINAL_URL");
        public final static Property I_original_format = new Property(9, String.class, "i_original_format", false, "I_ORIGINAL_FORMAT");
        public final static Property I_width = new Property(10, String.class, "i_width", false, "I_WIDTH");
        public final static Property I_height = new Property(11, String.class, "i_height", false, "I_HEIGHT");
        public final static Property I_color = new Property(12, String.class, "i_color", false, "I_COLOR");
        /**
         * This is the only primitive field, matching the NOT NULL column, so it needs no null
         * check when bound or read.
         */
        public final static Property I_show_order = new Property(13, int.class, "i_show_order", false, "I_SHOW_ORDER");
        public final static Property I_upload_image_url = new Property(14, String.class, "i_upload_image_url", false, "I_UPLOAD_IMAGE_URL");
    };

    /**
     * Cached parent-lookup queries; each stays null until the first call of its _query method,
     * which builds it while holding this DAO's monitor.
     */
    private Query<AuditImage> auditPostTable_AuditImagesQuery;
    private Query<AuditImage> auditReplyTable_AuditImagesQuery;

    /**
     * Builds the DAO from the table configuration alone; the second constructor also hands the
     * session to AbstractDao.
     */
    public AuditImageDao(DaoConfig config) {
        super(config);
    }
    
    public AuditImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the key an alias of SQLite's rowid, so an insert that
        // leaves it unbound gets a fresh id; every other column except I_SHOW_ORDER accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_IMAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUDIT_POST_ID\" INTEGER," + // 1: auditPostId
                "\"AUDIT_REPLY_ID\" INTEGER," + // 2: auditReplyId
                "\"I_ID\" TEXT," + // 3: i_id
                "\"I_FOREIGN_ID\" TEXT," + // 4: i_foreign_id
                "\"I_TYPE\" TEXT," + // 5: i_type
                "\"I_IMG_URL\" TEXT," + // 6: i_img_url
                "\"I_MEDIUM_URL\" TEXT," + // 7: i_medium_url
                "\"I_ORIGINAL_URL\" TEXT," + // 8: i_original_url
                "\"I_ORIGINAL_FORMAT\" TEXT," + // 9: i_original_format
                "\"I_WIDTH\" TEXT," + // 10: i_width
                "\"I_HEIGHT\" TEXT," + // 11: i_height
                "\"I_COLOR\" TEXT," + // 12: i_color
                    "\"I_SHOW_ORDER\" INTEGER NOT NULL ," + // 13: i_show_order
                    "\"I_UPLOAD_IMAGE_URL\" TEXT);"); // 14: i_upload_image_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true it
        // is skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_IMAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditImage entity) {
        // Clearing first resets every parameter to NULL, so a field that is null on this entity is
        // stored as NULL rather than keeping a value bound earlier on the same reused statement.
        stmt.clearBindings();
 
        // Bind positions are 1-based and equal the property ordinal plus one, e.g. Id (ordinal 0)
        // goes to position 1 and I_upload_image_url (ordinal 14) to position 15.
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite picks the row id on insert and
            // updateKeyAfterInsert copies it back into the entity.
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
 
        String i_id = entity.getI_id();
        if (i_id != null) {
            stmt.bindString(4, i_id);
        }
 
        String i_foreign_id = entity.getI_foreign_id();
        if (i_foreign_id != null) {
            stmt.bindString(5, i_foreign_id);
        }
 
        String i_type = entity.getI_type();
        if (i_type != null) {
            stmt.bindString(6, i_type);
        }
 
        String i_img_url = entity.getI_img_url();
        if (i_img_url != null) {
            stmt.bindString(7, i_img_url);
        }
 
        String i_medium_url = entity.getI_medium_url();
        if (i_medium_url != null) {
            stmt.bindString(8, i_medium_url);
        }
 
        String i_original_url = entity.getI_original_url();
        if (i_original_url != null) {
            stmt.bindString(9, i_original_url);
        }
 
        String i_original_format = entity.getI_original_format();
        if (i_original_format != null) {
            stmt.bindString(10, i_original_format);
        }
 
        String i_width = entity.getI_width();
        if (i_width != null) {
            stmt.bindString(11, i_width);
        }
 
        String i_height = entity.getI_height();
        if (i_height != null) {
            stmt.bindString(12, i_height);
        }
 
        String i_color = entity.getI_color();
        if (i_color != null) {
            stmt.bindString(13, i_color);
        }
        // Bound without a check because the getter returns a primitive int; it is widened to long
        // for bindLong.
        stmt.bindLong(14, entity.getI_show_order());

        String i_upload_image_url = entity.getI_upload_image_url();
        if (i_upload_image_url != null) {
            stmt.bindString(15, i_upload_image_url);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, used when the DAO works on a raw Android
     * SQLiteStatement; the two must stay identical, or rows written by one path would differ from
     * rows written by the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AuditImage entity) {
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
 
        String i_id = entity.getI_id();
        if (i_id != null) {
            stmt.bindString(4, i_id);
        }
 
        String i_foreign_id = entity.getI_foreign_id();
        if (i_foreign_id != null) {
            stmt.bindString(5, i_foreign_id);
        }
 
        String i_type = entity.getI_type();
        if (i_type != null) {
            stmt.bindString(6, i_type);
        }
 
        String i_img_url = entity.getI_img_url();
        if (i_img_url != null) {
            stmt.bindString(7, i_img_url);
        }
 
        String i_medium_url = entity.getI_medium_url();
        if (i_medium_url != null) {
            stmt.bindString(8, i_medium_url);
        }
 
        String i_original_url = entity.getI_original_url();
        if (i_original_url != null) {
            stmt.bindString(9, i_original_url);
        }
 
        String i_original_format = entity.getI_original_format();
        if (i_original_format != null) {
            stmt.bindString(10, i_original_format);
        }
 
        String i_width = entity.getI_width();
        if (i_width != null) {
            stmt.bindString(11, i_width);
        }
 
        String i_height = entity.getI_height();
        if (i_height != null) {
            stmt.bindString(12, i_height);
        }
 
        String i_color = entity.getI_color();
        if (i_color != null) {
            stmt.bindString(13, i_color);
        }
        stmt.bindLong(14, entity.getI_show_order());

        String i_upload_image_url = entity.getI_upload_image_url();
        if (i_upload_image_url != null) {
            stmt.bindString(15, i_upload_image_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, read relative to offset so it still works when
        // the entity's columns start later in a joined cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AuditImage readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fifteen consecutive columns starting at offset. With offset 0,
        // id comes from column 0 and i_upload_image_url from column 14; with offset 5, the same
        // fields come from columns 5 and 19. Each nullable column is checked with isNull first, so
        // a NULL comes back as a Java null.
        AuditImage entity = new AuditImage(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // auditPostId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // auditReplyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // i_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // i_foreign_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // i_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // i_img_url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // i_medium_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // i_original_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // i_original_format
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // i_width
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // i_height
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // i_color
            cursor.getInt(offset + 13), // i_show_order
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // i_upload_image_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AuditImage entity, int offset) {
        // Overwrites every field of an existing entity in place from the same column layout,
        // instead of allocating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuditPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAuditReplyId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setI_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setI_foreign_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setI_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setI_img_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setI_medium_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setI_original_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setI_original_format(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setI_width(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setI_height(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setI_color(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // No isNull check is needed here because the column is NOT NULL, so every stored row has a
        // value.
        entity.setI_show_order(cursor.getInt(offset + 13));
        entity.setI_upload_image_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AuditImage entity, long rowId) {
        // greenDAO calls this after an insert with the row id SQLite returned. Storing it lets
        // later updates and deletes find the same row; for example, an entity inserted with a null
        // id that SQLite places at row 42 ends up with id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AuditImage entity) {
        // A null entity gives a null key instead of an exception, and so does an entity that has
        // not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(AuditImage entity) {
        // Unlike getKey, this dereferences the entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the images belonging to an AuditPostTable. */
    public List<AuditImage> _queryAuditPostTable_AuditImages(Long auditPostId) {
        // The first caller builds a query that filters on AUDIT_POST_ID and caches it; the lock
        // keeps two threads from building it at the same moment. eq(null) only creates the
        // parameter slot that each call fills.
        synchronized (this) {
            if (auditPostTable_AuditImagesQuery == null) {
                QueryBuilder<AuditImage> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuditPostId.eq(null));
                auditPostTable_AuditImagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb another thread running the same cached query.
        Query<AuditImage> query = auditPostTable_AuditImagesQuery.forCurrentThread();
        // Parameter 0 is the single placeholder created by the where clause above.
        query.setParameter(0, auditPostId);
        return query.list();
    }

    /** Internal query to resolve the images belonging to an AuditReplyTable. */
    public List<AuditImage> _queryAuditReplyTable_AuditImages(Long auditReplyId) {
        // Same lazy build as the post lookup, but filtering on AUDIT_REPLY_ID and cached in its
        // own field.
        synchronized (this) {
            if (auditReplyTable_AuditImagesQuery == null) {
                QueryBuilder<AuditImage> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.AuditReplyId.eq(null));
                auditReplyTable_AuditImagesQuery = queryBuilder.build();
            }
        }
        // A per-thread instance again, so concurrent callers asking for different reply ids do not
        // overwrite each other's parameter.
        Query<AuditImage> query = auditReplyTable_AuditImagesQuery.forCurrentThread();
        query.setParameter(0, auditReplyId);
        return query.list();
    }

}
