/*
 * Maps CollectedEntity objects to rows of the COLLECTED_ENTITY SQLite table for greenDAO's
 * AbstractDao, which routes inserts, updates, loads and deletes through the overrides here.
 * Properties fixes each field's ordinal and column name. createTable lays the columns out in that
 * same ordinal order. Both bindValues overloads write each field to statement parameter ordinal
 * plus one, and both readEntity forms read cursor column offset plus ordinal. The key is the Long
 * appid stored in _id; when it is null on insert, SQLite assigns a row id, which
 * updateKeyAfterInsert copies back onto the entity. A column that is added or moved has to be
 * changed consistently in all of these places.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.CollectedEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COLLECTED_ENTITY".
*/
public class CollectedEntityDao extends AbstractDao<CollectedEntity, Long> {

    /**
     * Matches the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "COLLECTED_ENTITY";

    /**
     * Properties of entity CollectedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make appid the entity's key; its column is named _id,
         * not APPID.
         */
        public final static Property Appid = new Property(0, Long.class, "appid", true, "_id");
        public final static Property Appname = new Property(1, String.class, "appname", false, "APPNAME");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Downadress = new Property(3, String.class, "downadress", false, "DOWNADRESS");
        /**
         * Apptype is a boxed Integer, so unlike DownloadCount and ModelId its column allows NULL
         * and a null value round-trips as null.
         */
        public final static Property Apptype = new Property(4, Integer.class, "apptype", false, "APPTYPE");
        public final static Property Apppackagename = new Property(5, String.class, "apppackagename", false, "APPPACKAGENAME");
        public final static Property Contentlength = new Property(6, String.class, "contentlength", false, "CONTENTLENGTH");
        /**
         * DownloadCount and ModelId are primitive int, which is why their columns are declared NOT
         * NULL and why bindValues binds them without a null check.
         */
        public final static Property DownloadCount = new Property(7, int.class, "downloadCount", false, "DOWNLOAD_COUNT");
        public final static Property Breif = new Property(8, String.class, "breif", false, "BREIF");
        public final static Property ModelId = new Property(9, int.class, "modelId", false, "MODEL_ID");
        public final static Property VersionCode = new Property(10, String.class, "versionCode", false, "VERSION_CODE");
        public final static Property GmAppId = new Property(11, String.class, "gmAppId", false, "GM_APP_ID");
    }


    public CollectedEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CollectedEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals, because readEntity assumes, for
        // example, that DOWNLOAD_COUNT sits at offset + 7. "_id INTEGER PRIMARY KEY" makes _id
        // SQLite's row id alias, so an insert with no key gets a new row id. With ifNotExists
        // false the statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTED_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: appid
                "\"APPNAME\" TEXT," + // 1: appname
                "\"ICON\" TEXT," + // 2: icon
                "\"DOWNADRESS\" TEXT," + // 3: downadress
                "\"APPTYPE\" INTEGER," + // 4: apptype
                "\"APPPACKAGENAME\" TEXT," + // 5: apppackagename
                "\"CONTENTLENGTH\" TEXT," + // 6: contentlength
                "\"DOWNLOAD_COUNT\" INTEGER NOT NULL ," + // 7: downloadCount
                "\"BREIF\" TEXT," + // 8: breif
                "\"MODEL_ID\" INTEGER NOT NULL ," + // 9: modelId
                "\"VERSION_CODE\" TEXT," + // 10: versionCode
                "\"GM_APP_ID\" TEXT);"); // 11: gmAppId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTED_ENTITY\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement using one-based parameter indexes, each the Property
     * ordinal plus one: DownloadCount, ordinal 7, binds at index 8, and GmAppId, ordinal 11, at
     * 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectedEntity entity) {
        // A prepared statement can be reused for many entities, and a parameter keeps its last
        // value until cleared. Clearing first means a null field skipped below is written as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
 
        Long appid = entity.getAppid();
        if (appid != null) {
            // Left unbound when null, so the key parameter is NULL and SQLite chooses the row id
            // on insert.
            stmt.bindLong(1, appid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(2, appname);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String downadress = entity.getDownadress();
        if (downadress != null) {
            stmt.bindString(4, downadress);
        }
 
        Integer apptype = entity.getApptype();
        if (apptype != null) {
            stmt.bindLong(5, apptype);
        }
 
        String apppackagename = entity.getApppackagename();
        if (apppackagename != null) {
            stmt.bindString(6, apppackagename);
        }
 
        String contentlength = entity.getContentlength();
        if (contentlength != null) {
            stmt.bindString(7, contentlength);
        }
        // Bound unconditionally because the getter returns a primitive int matching the NOT NULL
        // column.
        stmt.bindLong(8, entity.getDownloadCount());
 
        String breif = entity.getBreif();
        if (breif != null) {
            stmt.bindString(9, breif);
        }
        stmt.bindLong(10, entity.getModelId());
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(11, versionCode);
        }
 
        String gmAppId = entity.getGmAppId();
        if (gmAppId != null) {
            stmt.bindString(12, gmAppId);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; both must be kept in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectedEntity entity) {
        stmt.clearBindings();
 
        Long appid = entity.getAppid();
        if (appid != null) {
            stmt.bindLong(1, appid);
        }
 
        String appname = entity.getAppname();
        if (appname != null) {
            stmt.bindString(2, appname);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }
 
        String downadress = entity.getDownadress();
        if (downadress != null) {
            stmt.bindString(4, downadress);
        }
 
        Integer apptype = entity.getApptype();
        if (apptype != null) {
            stmt.bindLong(5, apptype);
        }
 
        String apppackagename = entity.getApppackagename();
        if (apppackagename != null) {
            stmt.bindString(6, apppackagename);
        }
 
        String contentlength = entity.getContentlength();
        if (contentlength != null) {
            stmt.bindString(7, contentlength);
        }
        stmt.bindLong(8, entity.getDownloadCount());
 
        String breif = entity.getBreif();
        if (breif != null) {
            stmt.bindString(9, breif);
        }
        stmt.bindLong(10, entity.getModelId());
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(11, versionCode);
        }
 
        String gmAppId = entity.getGmAppId();
        if (gmAppId != null) {
            stmt.bindString(12, gmAppId);
        }
    }

    /**
     * Reads only the key, the first of this entity's columns in the cursor; a NULL _id yields null
     * rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the current row. offset is the position of this entity's first
     * column, so with offset 0 appid is read from column 0 and modelId from column 9. Nullable
     * columns are checked with isNull so they map to null, while the two NOT NULL int columns are
     * read directly.
     */
    @Override
    public CollectedEntity readEntity(Cursor cursor, int offset) {
        CollectedEntity entity = new CollectedEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // appid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downadress
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // apptype
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // apppackagename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contentlength
            cursor.getInt(offset + 7), // downloadCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // breif
            cursor.getInt(offset + 9), // modelId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // versionCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // gmAppId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance, including appid, using the same offsets as
     * the constructor form, so a caller holding that object sees the stored values without a new
     * allocation.
     */
    @Override
    public void readEntity(Cursor cursor, CollectedEntity entity, int offset) {
        entity.setAppid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownadress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setApptype(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setApppackagename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContentlength(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDownloadCount(cursor.getInt(offset + 7));
        entity.setBreif(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setModelId(cursor.getInt(offset + 9));
        entity.setVersionCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setGmAppId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * Receives the row id SQLite assigned on insert; storing it in appid lets later updates and
     * deletes address the same row. The id is returned boxed as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CollectedEntity entity, long rowId) {
        entity.setAppid(rowId);
        return rowId;
    }
    
    /**
     * Null-safe and returns null for a null entity, whereas hasKey dereferences its argument and
     * expects it non-null.
     */
    @Override
    public Long getKey(CollectedEntity entity) {
        if(entity != null) {
            return entity.getAppid();
        } else {
            return null;
        }
    }

    /**
     * True only once appid is set, either by the caller or by updateKeyAfterInsert after an
     * insert.
     */
    @Override
    public boolean hasKey(CollectedEntity entity) {
        return entity.getAppid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
