/*
 * Maps AppShareInfo objects to rows of the SQLite table APP_SHARE_INFO through greenDAO's
 * AbstractDao, using the String in the "id" column as the key. Properties gives each of the 28
 * columns an ordinal from 0 to 27. That single numbering ties the code together: createTable lists
 * the columns in ordinal order, both bindValues overloads bind parameter ordinal + 1, and
 * readEntity reads cursor column offset + ordinal. Two List<String> fields pass through their own
 * StringConverter to become one TEXT column and back. Reordering or inserting a column therefore
 * means changing Properties, createTable, both bindValues methods and both readEntity methods
 * together.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.pellanix.data.appshare.AppShareInfo;
import com.torvenix.pellanix.data.appshare.StringConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_SHARE_INFO".
*/
public class AppShareInfoDao extends AbstractDao<AppShareInfo, String> {

    /**
     * createTable and dropTable spell this name out literally instead of using the constant, so a
     * rename has to touch all three places.
     */
    public static final String TABLENAME = "APP_SHARE_INFO";

    /**
     * Properties of entity AppShareInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the ordinal, the Java type, the entity field name, the primary-key flag
         * and the SQL column name. The ordinal is the only link to a row position, so progress at
         * ordinal 0 is cursor column offset + 0 and statement parameter 1.
         */
        public final static Property Progress = new Property(0, int.class, "progress", false, "PROGRESS");
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property ImgUploadOver = new Property(2, boolean.class, "imgUploadOver", false, "IMG_UPLOAD_OVER");
        public final static Property ApkUploadOver = new Property(3, boolean.class, "apkUploadOver", false, "APK_UPLOAD_OVER");
        public final static Property ApkLocalFile = new Property(4, String.class, "apkLocalFile", false, "APK_LOCAL_FILE");
        public final static Property ApkBucket = new Property(5, String.class, "apkBucket", false, "APK_BUCKET");
        public final static Property ImgBucket = new Property(6, String.class, "imgBucket", false, "IMG_BUCKET");
        public final static Property ApkObjectKey = new Property(7, String.class, "apkObjectKey", false, "APK_OBJECT_KEY");
        public final static Property PackageName = new Property(8, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property UserId = new Property(9, long.class, "userId", false, "USER_ID");
        public final static Property Size = new Property(10, long.class, "size", false, "SIZE");
        public final static Property AppId = new Property(11, long.class, "appId", false, "APP_ID");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property Version = new Property(13, String.class, "version", false, "VERSION");
        public final static Property VersionCode = new Property(14, String.class, "versionCode", false, "VERSION_CODE");
        public final static Property Icon = new Property(15, byte[].class, "icon", false, "ICON");
        public final static Property CustomIcon = new Property(16, String.class, "customIcon", false, "CUSTOM_ICON");
        public final static Property Introduction = new Property(17, String.class, "introduction", false, "INTRODUCTION");
        public final static Property DownloadUrl = new Property(18, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Features = new Property(19, String.class, "features", false, "FEATURES");
        public final static Property Signature = new Property(20, String.class, "signature", false, "SIGNATURE");
        /**
         * This is the only property whose primary-key flag is true. It supplies the DAO's String
         * key type, and its column name is lowercase "id" rather than the upper-cased field name
         * the other columns use.
         */
        public final static Property Identification = new Property(21, String.class, "identification", true, "id");
        public final static Property UploadImgIcon = new Property(22, String.class, "uploadImgIcon", false, "UPLOAD_IMG_ICON");
        public final static Property HttpAppIcon = new Property(23, String.class, "httpAppIcon", false, "HTTP_APP_ICON");
        public final static Property UploadTime = new Property(24, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property UploadTimeLong = new Property(25, long.class, "uploadTimeLong", false, "UPLOAD_TIME_LONG");
        public final static Property UploadImgKeys = new Property(26, String.class, "uploadImgKeys", false, "UPLOAD_IMG_KEYS");
        public final static Property LocalImgPaths = new Property(27, String.class, "localImgPaths", false, "LOCAL_IMG_PATHS");
    }

    /**
     * Each list column gets its own converter instance, but both are StringConverter, so
     * uploadImgKeys and localImgPaths are stored in the same textual form.
     */
    private final StringConverter uploadImgKeysConverter = new StringConverter();
    private final StringConverter localImgPathsConverter = new StringConverter();

    /**
     * Builds a DAO from the table configuration alone, without a DaoSession.
     */
    public AppShareInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning DaoSession to the base class.
     */
    public AppShareInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS
        // \"APP_SHARE_INFO\" (", so calling it against an existing table does nothing instead of
        // throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in ordinal order. Primitive fields (int, long, boolean) get INTEGER NOT
        // NULL because they can never be null, while String and byte[] fields are nullable TEXT or
        // BLOB. Booleans are stored as 0 or 1. The key is TEXT, so SQLite's rowid is not the
        // entity key.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_SHARE_INFO\" (" + //
                "\"PROGRESS\" INTEGER NOT NULL ," + // 0: progress
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"IMG_UPLOAD_OVER\" INTEGER NOT NULL ," + // 2: imgUploadOver
                "\"APK_UPLOAD_OVER\" INTEGER NOT NULL ," + // 3: apkUploadOver
                "\"APK_LOCAL_FILE\" TEXT," + // 4: apkLocalFile
                "\"APK_BUCKET\" TEXT," + // 5: apkBucket
                "\"IMG_BUCKET\" TEXT," + // 6: imgBucket
                "\"APK_OBJECT_KEY\" TEXT," + // 7: apkObjectKey
                "\"PACKAGE_NAME\" TEXT," + // 8: packageName
                "\"USER_ID\" INTEGER NOT NULL ," + // 9: userId
                "\"SIZE\" INTEGER NOT NULL ," + // 10: size
                "\"APP_ID\" INTEGER NOT NULL ," + // 11: appId
                "\"NAME\" TEXT," + // 12: name
                "\"VERSION\" TEXT," + // 13: version
                "\"VERSION_CODE\" TEXT," + // 14: versionCode
                "\"ICON\" BLOB," + // 15: icon
                "\"CUSTOM_ICON\" TEXT," + // 16: customIcon
                "\"INTRODUCTION\" TEXT," + // 17: introduction
                "\"DOWNLOAD_URL\" TEXT," + // 18: downloadUrl
                "\"FEATURES\" TEXT," + // 19: features
                "\"SIGNATURE\" TEXT," + // 20: signature
                "\"id\" TEXT PRIMARY KEY NOT NULL ," + // 21: identification
                "\"UPLOAD_IMG_ICON\" TEXT," + // 22: uploadImgIcon
                "\"HTTP_APP_ICON\" TEXT," + // 23: httpAppIcon
                "\"UPLOAD_TIME\" TEXT," + // 24: uploadTime
                "\"UPLOAD_TIME_LONG\" INTEGER NOT NULL ," + // 25: uploadTimeLong
                "\"UPLOAD_IMG_KEYS\" TEXT," + // 26: uploadImgKeys
                "\"LOCAL_IMG_PATHS\" TEXT);"); // 27: localImgPaths
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the SQL is plain "DROP TABLE \"APP_SHARE_INFO\"", and SQLite raises
        // an error if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_SHARE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared insert or update statement through greenDAO's
     * DatabaseStatement wrapper. The SQLiteStatement overload below must bind exactly the same
     * indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppShareInfo entity) {
        // Statements are reused across entities, and a null field is written by leaving its
        // parameter unbound. Without this clear, a skipped slot would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so each index is ordinal + 1. Progress, at ordinal 0, is
        // bound at 1.
        stmt.bindLong(1, entity.getProgress());
        stmt.bindLong(2, entity.getStatus());
        // A true flag is written as 1L and false as 0L. readEntity turns the column back into a
        // boolean with != 0.
        stmt.bindLong(3, entity.getImgUploadOver() ? 1L: 0L);
        stmt.bindLong(4, entity.getApkUploadOver() ? 1L: 0L);
 
        String apkLocalFile = entity.getApkLocalFile();
        if (apkLocalFile != null) {
            stmt.bindString(5, apkLocalFile);
        }
 
        String apkBucket = entity.getApkBucket();
        if (apkBucket != null) {
            stmt.bindString(6, apkBucket);
        }
 
        String imgBucket = entity.getImgBucket();
        if (imgBucket != null) {
            stmt.bindString(7, imgBucket);
        }
 
        String apkObjectKey = entity.getApkObjectKey();
        if (apkObjectKey != null) {
            stmt.bindString(8, apkObjectKey);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(9, packageName);
        }
        // userId, size and appId are primitives, so they are bound on every call with no null
        // check. Indexes 10 to 12 match ordinals 9 to 11.
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getSize());
        stmt.bindLong(12, entity.getAppId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(15, versionCode);
        }
 
        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(16, icon);
        }
 
        String customIcon = entity.getCustomIcon();
        if (customIcon != null) {
            stmt.bindString(17, customIcon);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(18, introduction);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(19, downloadUrl);
        }
 
        String features = entity.getFeatures();
        if (features != null) {
            stmt.bindString(20, features);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(21, signature);
        }
 
        // The key goes to parameter 22 (ordinal 21). If identification is null, the slot stays
        // NULL and the NOT NULL PRIMARY KEY constraint on "id" rejects the row.
        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(22, identification);
        }
 
        String uploadImgIcon = entity.getUploadImgIcon();
        if (uploadImgIcon != null) {
            stmt.bindString(23, uploadImgIcon);
        }
 
        String httpAppIcon = entity.getHttpAppIcon();
        if (httpAppIcon != null) {
            stmt.bindString(24, httpAppIcon);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(25, uploadTime);
        }
        // uploadTimeLong, ordinal 25, is a primitive long and is always bound at 26.
        stmt.bindLong(26, entity.getUploadTimeLong());
 
        // The list is turned into a single string by the converter before binding. A null list
        // leaves parameter 27 NULL, but an empty list still goes through the converter and is
        // stored as whatever string it returns.
        List<String> uploadImgKeys = entity.getUploadImgKeys();
        if (uploadImgKeys != null) {
            stmt.bindString(27, uploadImgKeysConverter.convertToDatabaseValue(uploadImgKeys));
        }
 
        List<String> localImgPaths = entity.getLocalImgPaths();
        if (localImgPaths != null) {
            stmt.bindString(28, localImgPathsConverter.convertToDatabaseValue(localImgPaths));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. The two
     * bodies must stay identical so that both statement paths write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppShareInfo entity) {
        // Cleared for the same reason as above: unbound parameters must read as NULL, not as
        // values left over from the last entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProgress());
        stmt.bindLong(2, entity.getStatus());
        stmt.bindLong(3, entity.getImgUploadOver() ? 1L: 0L);
        stmt.bindLong(4, entity.getApkUploadOver() ? 1L: 0L);
 
        String apkLocalFile = entity.getApkLocalFile();
        if (apkLocalFile != null) {
            stmt.bindString(5, apkLocalFile);
        }
 
        String apkBucket = entity.getApkBucket();
        if (apkBucket != null) {
            stmt.bindString(6, apkBucket);
        }
 
        String imgBucket = entity.getImgBucket();
        if (imgBucket != null) {
            stmt.bindString(7, imgBucket);
        }
 
        String apkObjectKey = entity.getApkObjectKey();
        if (apkObjectKey != null) {
            stmt.bindString(8, apkObjectKey);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(9, packageName);
        }
        stmt.bindLong(10, entity.getUserId());
        stmt.bindLong(11, entity.getSize());
        stmt.bindLong(12, entity.getAppId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(14, version);
        }
 
        String versionCode = entity.getVersionCode();
        if (versionCode != null) {
            stmt.bindString(15, versionCode);
        }
 
        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(16, icon);
        }
 
        String customIcon = entity.getCustomIcon();
        if (customIcon != null) {
            stmt.bindString(17, customIcon);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(18, introduction);
        }
 
        String downloadUrl = entity.getDownloadUrl();
        if (downloadUrl != null) {
            stmt.bindString(19, downloadUrl);
        }
 
        String features = entity.getFeatures();
        if (features != null) {
            stmt.bindString(20, features);
        }
 
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(21, signature);
        }
 
        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(22, identification);
        }
 
        String uploadImgIcon = entity.getUploadImgIcon();
        if (uploadImgIcon != null) {
            stmt.bindString(23, uploadImgIcon);
        }
 
        String httpAppIcon = entity.getHttpAppIcon();
        if (httpAppIcon != null) {
            stmt.bindString(24, httpAppIcon);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(25, uploadTime);
        }
        stmt.bindLong(26, entity.getUploadTimeLong());
 
        List<String> uploadImgKeys = entity.getUploadImgKeys();
        if (uploadImgKeys != null) {
            stmt.bindString(27, uploadImgKeysConverter.convertToDatabaseValue(uploadImgKeys));
        }
 
        List<String> localImgPaths = entity.getLocalImgPaths();
        if (localImgPaths != null) {
            stmt.bindString(28, localImgPathsConverter.convertToDatabaseValue(localImgPaths));
        }
    }

    /**
     * Reads only the key column. The offset lets this entity's columns start partway into a wider
     * row. For example, with offset 0 the key comes from column 21, and with offset 5 it comes
     * from column 26.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL "id" gives a null key rather than an exception from getString.
        return cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
    }    

    /** @inheritdoc */
    @Override
    public AppShareInfo readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position to the AppShareInfo constructor, so their order must
        // follow its parameter order as well as the column ordinals. Nullable columns are checked
        // with isNull first so that NULL becomes a Java null.
        AppShareInfo entity = new AppShareInfo( //
            cursor.getInt(offset + 0), // progress
            cursor.getInt(offset + 1), // status
            cursor.getShort(offset + 2) != 0, // imgUploadOver
            cursor.getShort(offset + 3) != 0, // apkUploadOver
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // apkLocalFile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // apkBucket
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imgBucket
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // apkObjectKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // packageName
            cursor.getLong(offset + 9), // userId
            cursor.getLong(offset + 10), // size
            cursor.getLong(offset + 11), // appId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // version
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // versionCode
            cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15), // icon
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // customIcon
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // introduction
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // downloadUrl
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // features
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // signature
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // identification
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // uploadImgIcon
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // httpAppIcon
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // uploadTime
            cursor.getLong(offset + 25), // uploadTimeLong
            cursor.isNull(offset + 26) ? null : uploadImgKeysConverter.convertToEntityProperty(cursor.getString(offset + 26)), // uploadImgKeys
            cursor.isNull(offset + 27) ? null : localImgPathsConverter.convertToEntityProperty(cursor.getString(offset + 27)) // localImgPaths
        );
        // A new object is built on every call; this method caches nothing.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppShareInfo entity, int offset) {
        // Fills an existing entity in place from the same column layout. Every field is
        // overwritten, including the key at offset + 21, so any in-memory changes are replaced by
        // the stored row.
        entity.setProgress(cursor.getInt(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        // Any nonzero stored value reads back as true, matching the 1/0 that bindValues writes.
        entity.setImgUploadOver(cursor.getShort(offset + 2) != 0);
        entity.setApkUploadOver(cursor.getShort(offset + 3) != 0);
        entity.setApkLocalFile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setApkBucket(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImgBucket(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setApkObjectKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPackageName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.getLong(offset + 9));
        entity.setSize(cursor.getLong(offset + 10));
        entity.setAppId(cursor.getLong(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVersion(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVersionCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A NULL blob leaves icon null instead of setting it to an empty array.
        entity.setIcon(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
        entity.setCustomIcon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIntroduction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDownloadUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFeatures(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSignature(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The key is reloaded like any other column, so the entity's identification follows what
        // is in the database.
        entity.setIdentification(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUploadImgIcon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHttpAppIcon(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUploadTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUploadTimeLong(cursor.getLong(offset + 25));
        // A NULL column becomes a null list without calling the converter. Only stored text is
        // converted back to a List<String>.
        entity.setUploadImgKeys(cursor.isNull(offset + 26) ? null : uploadImgKeysConverter.convertToEntityProperty(cursor.getString(offset + 26)));
        // localImgPaths is read with its own converter instance, in the same way as uploadImgKeys.
        entity.setLocalImgPaths(cursor.isNull(offset + 27) ? null : localImgPathsConverter.convertToEntityProperty(cursor.getString(offset + 27)));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AppShareInfo entity, long rowId) {
        // The key is the caller-supplied identification, not the SQLite rowid, so rowId is ignored
        // and the entity's current identification is returned unchanged.
        return entity.getIdentification();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppShareInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getIdentification();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AppShareInfo entity) {
        // An entity whose identification is still null counts as having no key.
        return entity.getIdentification() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class treat AppShareInfo rows as updatable, which the
        // in-place readEntity above supports.
        return true;
    }
    
}
