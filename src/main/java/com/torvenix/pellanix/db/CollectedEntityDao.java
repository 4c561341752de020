/*
 * Maps CollectedEntity objects to the COLLECTED_ENTITY table, keyed by a nullable Long stored in
 * the "_id" column. On insert, bindValues fills parameters 1 to 12 in column order and leaves null
 * values unbound. When appid is null, SQLite picks the row id and updateKeyAfterInsert copies it
 * back into the entity. Reads rebuild or refresh entities column by column from a cursor offset.
 * getKey, hasKey and readKey all work through that same appid value.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.pellanix.data.model.CollectedEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECTED_ENTITY".
*/
public class CollectedEntityDao extends AbstractDao<CollectedEntity, Long> {

    public static final String TABLENAME = "COLLECTED_ENTITY";

    /**
     * Properties of entity CollectedEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * appid is the only Property here with the primary-key flag set. Because it is a nullable
         * Long, an entity can exist without a key until it is inserted.
         */
        public final static Property appid = new Property(0, Long.class, "appid", true, "_id");
        public final static Property appname = new Property(1, String.class, "appname", false, "APPNAME");
        public final static Property icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property downadress = new Property(3, String.class, "downadress", false, "DOWNADRESS");
        public final static Property apptype = new Property(4, Integer.class, "apptype", false, "APPTYPE");
        public final static Property apppackagename = new Property(5, String.class, "apppackagename", false, "APPPACKAGENAME");
        public final static Property contentlength = new Property(6, String.class, "contentlength", false, "CONTENTLENGTH");
        /**
         * downloadCount and modelId are primitive ints backed by NOT NULL columns, unlike apptype,
         * which is a nullable Integer.
         */
        public final static Property downloadCount = new Property(7, int.class, "downloadCount", false, "DOWNLOAD_COUNT");
        public final static Property breif = new Property(8, String.class, "breif", false, "BREIF");
        public final static Property modelId = new Property(9, int.class, "modelId", false, "MODEL_ID");
        public final static Property versionCode = new Property(10, String.class, "versionCode", false, "VERSION_CODE");
        public final static Property gmAppId = new Property(11, String.class, "gmAppId", false, "GM_APP_ID");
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
        // "_id" is declared INTEGER PRIMARY KEY without NOT NULL, so it aliases SQLite's row id
        // and gets a fresh value when its parameter is left NULL on insert.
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

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectedEntity entity) {
        // Resetting every parameter to NULL first means each skipped null field is written as
        // NULL, not as whatever a reused statement held from the previous entity.
        stmt.clearBindings();
 
        Long appid = entity.getAppid();
        // A null appid is left unbound so that SQLite assigns a new row id; a non-null one is
        // stored as given.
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
        // A present apptype is widened to long for binding; a null one stays NULL in the column.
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
        // Bind index 8 pairs with ordinal 7, because SQLite parameters count from 1 while the
        // Property ordinals and cursor offsets count from 0.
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

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectedEntity entity) {
        // Binds the same values as the DatabaseStatement overload but on Android's
        // SQLiteStatement; the parameter numbers in both must stay aligned with the column order.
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

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when "_id" is NULL, matching the nullable Long key; otherwise it returns
        // the stored id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CollectedEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow column positions 0 to 11, so the constructor's parameter order must
        // match them. downloadCount and modelId skip the isNull check because their columns are
        // NOT NULL.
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
     
    @Override
    public void readEntity(Cursor cursor, CollectedEntity entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // constructor form.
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
    
    @Override
    protected final Long updateKeyAfterInsert(CollectedEntity entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity. For example, if an insert with a
        // null appid gets row id 8, appid becomes 8 and 8 is returned as the key.
        entity.setAppid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CollectedEntity entity) {
        // The result is null both for a null entity and for an entity whose appid was never set.
        if(entity != null) {
            return entity.getAppid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectedEntity entity) {
        // An entity counts as keyed once appid is non-null, whether it was set by the caller or by
        // updateKeyAfterInsert.
        return entity.getAppid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
