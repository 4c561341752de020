/*
 * Maps AuditVideo objects to rows of the AUDIT_VIDEO SQLite table: an integer _id key, an integer
 * AUDIT_POST_ID link, six text columns and a required integer display order. createTable and
 * dropTable handle the schema. The bindValues pair writes entities into statements, and readKey
 * and the readEntity methods read them back from cursors. The same column sequence is used by
 * Properties ordinals, CREATE TABLE, bind indices and cursor offsets. The class also lazily builds
 * one shared query, held in a field, that lists every AuditVideo whose AUDIT_POST_ID equals a
 * given value; _queryAuditPostTable_AuditVideos uses it for the auditVideos relation.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AuditVideo;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "AUDIT_VIDEO".
*/
public class AuditVideoDao extends AbstractDao<AuditVideo, Long> {

    public static final String TABLENAME = "AUDIT_VIDEO";

    /**
     * Properties of entity AuditVideo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the Long id of the owning post row; _queryAuditPostTable_AuditVideos filters on
         * this column to list one post's videos.
         */
        public final static Property AuditPostId = new Property(1, Long.class, "auditPostId", false, "AUDIT_POST_ID");
        public final static Property V_video_name = new Property(2, String.class, "v_video_name", false, "V_VIDEO_NAME");
        public final static Property V_video_url = new Property(3, String.class, "v_video_url", false, "V_VIDEO_URL");
        public final static Property V_img_url = new Property(4, String.class, "v_img_url", false, "V_IMG_URL");
        /**
         * Width, height and color are stored as TEXT, not numbers, so any numeric use must parse
         * them after reading.
         */
        public final static Property V_img_width = new Property(5, String.class, "v_img_width", false, "V_IMG_WIDTH");
        public final static Property V_img_height = new Property(6, String.class, "v_img_height", false, "V_IMG_HEIGHT");
        public final static Property V_img_color = new Property(7, String.class, "v_img_color", false, "V_IMG_COLOR");
        /**
         * The only primitive field: its int type matches the NOT NULL column, so it is bound on
         * every write and read without a null check.
         */
        public final static Property V_video_show_order = new Property(8, int.class, "v_video_show_order", false, "V_VIDEO_SHOW_ORDER");
    }

    /**
     * Built on first use by _queryAuditPostTable_AuditVideos and reused for every later call;
     * access to the null check and build is guarded by synchronized(this).
     */
    private Query<AuditVideo> auditPostTable_AuditVideosQuery;


    public AuditVideoDao(DaoConfig config) {
        super(config);
    }
    
    public AuditVideoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // "IF NOT EXISTS " is added only when ifNotExists is true; otherwise creating an existing
        // table raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_VIDEO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUDIT_POST_ID\" INTEGER," + // 1: auditPostId
                "\"V_VIDEO_NAME\" TEXT," + // 2: v_video_name
                "\"V_VIDEO_URL\" TEXT," + // 3: v_video_url
                "\"V_IMG_URL\" TEXT," + // 4: v_img_url
                "\"V_IMG_WIDTH\" TEXT," + // 5: v_img_width
                "\"V_IMG_HEIGHT\" TEXT," + // 6: v_img_height
                "\"V_IMG_COLOR\" TEXT," + // 7: v_img_color
                "\"V_VIDEO_SHOW_ORDER\" INTEGER NOT NULL );"); // 8: v_video_show_order
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_VIDEO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AuditVideo entity) {
        // Clearing bindings is required because the seven nullable fields bind only when non-null;
        // without it a reused statement would carry stale values into those slots.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long auditPostId = entity.getAuditPostId();
        if (auditPostId != null) {
            // Bind index 2 matches ordinal 1 plus one; a null auditPostId stays unbound and is
            // stored as NULL, leaving the video unlinked.
            stmt.bindLong(2, auditPostId);
        }
 
        String v_video_name = entity.getV_video_name();
        if (v_video_name != null) {
            stmt.bindString(3, v_video_name);
        }
 
        String v_video_url = entity.getV_video_url();
        if (v_video_url != null) {
            stmt.bindString(4, v_video_url);
        }
 
        String v_img_url = entity.getV_img_url();
        if (v_img_url != null) {
            stmt.bindString(5, v_img_url);
        }
 
        String v_img_width = entity.getV_img_width();
        if (v_img_width != null) {
            stmt.bindString(6, v_img_width);
        }
 
        String v_img_height = entity.getV_img_height();
        if (v_img_height != null) {
            stmt.bindString(7, v_img_height);
        }
 
        String v_img_color = entity.getV_img_color();
        if (v_img_color != null) {
            stmt.bindString(8, v_img_color);
        }
        // v_video_show_order is a primitive int, so it is always bound at index 9, widened to
        // long; the NOT NULL column therefore always receives a value.
        stmt.bindLong(9, entity.getV_video_show_order());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AuditVideo entity) {
        // Must mirror the DatabaseStatement overload index for index, since each statement type
        // writes through its own copy of this logic.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long auditPostId = entity.getAuditPostId();
        if (auditPostId != null) {
            stmt.bindLong(2, auditPostId);
        }
 
        String v_video_name = entity.getV_video_name();
        if (v_video_name != null) {
            stmt.bindString(3, v_video_name);
        }
 
        String v_video_url = entity.getV_video_url();
        if (v_video_url != null) {
            stmt.bindString(4, v_video_url);
        }
 
        String v_img_url = entity.getV_img_url();
        if (v_img_url != null) {
            stmt.bindString(5, v_img_url);
        }
 
        String v_img_width = entity.getV_img_width();
        if (v_img_width != null) {
            stmt.bindString(6, v_img_width);
        }
 
        String v_img_height = entity.getV_img_height();
        if (v_img_height != null) {
            stmt.bindString(7, v_img_height);
        }
 
        String v_img_color = entity.getV_img_color();
        if (v_img_color != null) {
            stmt.bindString(8, v_img_color);
        }
        stmt.bindLong(9, entity.getV_video_show_order());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset + 0, returning null for a NULL _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AuditVideo readEntity(Cursor cursor, int offset) {
        // Reads nine consecutive columns starting at offset. With offset 0, AUDIT_POST_ID comes
        // from column 1 and the show order from column 8. Column 8 is read with getInt and no null
        // check, relying on its NOT NULL constraint.
        AuditVideo entity = new AuditVideo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // auditPostId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // v_video_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // v_video_url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // v_img_url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // v_img_width
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // v_img_height
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // v_img_color
            cursor.getInt(offset + 8) // v_video_show_order
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AuditVideo entity, int offset) {
        // Refreshes an existing instance in place with the same nine-column layout; the show order
        // again uses getInt directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuditPostId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setV_video_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setV_video_url(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setV_img_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setV_img_width(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setV_img_height(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setV_img_color(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setV_video_show_order(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AuditVideo entity, long rowId) {
        // Since "_id" is INTEGER PRIMARY KEY, it aliases SQLite's rowid, so rowId is exactly the
        // _id the row received.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AuditVideo entity) {
        // Returns null for a null entity; otherwise returns the id, which is null for an entity
        // that was never inserted or loaded.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AuditVideo entity) {
        // True once id is set by insert or by reading a row.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "auditVideos" to-many relationship of AuditPostTable. */
    public List<AuditVideo> _queryAuditPostTable_AuditVideos(Long auditPostId) {
        // Locks only the lazy build, so concurrent first calls create one shared query instead of
        // racing on the field.
        synchronized (this) {
            if (auditPostTable_AuditVideosQuery == null) {
                QueryBuilder<AuditVideo> queryBuilder = queryBuilder();
                // The equality condition is declared once when the query is built; its value is
                // supplied on each call as parameter 0.
                queryBuilder.where(Properties.AuditPostId.eq(null));
                auditPostTable_AuditVideosQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance of the shared query, so setting parameter
        // 0 here cannot change the value another thread is using.
        Query<AuditVideo> query = auditPostTable_AuditVideosQuery.forCurrentThread();
        // Parameter 0 is the AUDIT_POST_ID condition, the only one in the query.
        query.setParameter(0, auditPostId);
        // Runs the query and returns every matching video, an empty list if none match, in no
        // order set by this query.
        return query.list();
    }

}
