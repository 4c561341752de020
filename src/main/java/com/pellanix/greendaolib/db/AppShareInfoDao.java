/*
 * Maps AppShareInfo objects to rows of the APP_SHARE_INFO SQLite table and back, as a greenDAO DAO
 * keyed by a String. Each of the 34 properties has a fixed ordinal, and the same ordinal drives
 * three places: the column position in the CREATE TABLE statement, the statement bind index
 * (ordinal + 1) and the cursor column (offset + ordinal). The two bindValues overloads write an
 * entity's fields into an insert or update statement, and the readEntity overloads rebuild or
 * refill an entity from a cursor row. Three list fields pass through their own StringConverter in
 * both directions, and the key comes from the identification field rather than from the SQLite row
 * id.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.AppShareInfo;
import com.pellanix.greendaolib.bean.StringConverter;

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
     * Unquoted table name; createTable and dropTable write the same name in quotes.
     */
    public static final String TABLENAME = "APP_SHARE_INFO";

    /**
     * Properties of entity AppShareInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the entity field name, a primary-key flag
         * and the column name; the ordinal must equal the column's position in createTable for the
         * reads and binds below to line up.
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
        /**
         * The only binary property; it is stored as a BLOB and bound with bindBlob rather than
         * bindString.
         */
        public final static Property Icon = new Property(15, byte[].class, "icon", false, "ICON");
        public final static Property CustomIcon = new Property(16, String.class, "customIcon", false, "CUSTOM_ICON");
        public final static Property Introduction = new Property(17, String.class, "introduction", false, "INTRODUCTION");
        public final static Property DownloadUrl = new Property(18, String.class, "downloadUrl", false, "DOWNLOAD_URL");
        public final static Property Features = new Property(19, String.class, "features", false, "FEATURES");
        public final static Property Signature = new Property(20, String.class, "signature", false, "SIGNATURE");
        /**
         * The sole primary-key property, and its column is named "id" in lower case, unlike every
         * other column; it sits at ordinal 21 in the middle of the row, so readKey reads offset +
         * 21 rather than column 0.
         */
        public final static Property Identification = new Property(21, String.class, "identification", true, "id");
        public final static Property UploadImgIcon = new Property(22, String.class, "uploadImgIcon", false, "UPLOAD_IMG_ICON");
        public final static Property HttpAppIcon = new Property(23, String.class, "httpAppIcon", false, "HTTP_APP_ICON");
        public final static Property UploadTime = new Property(24, String.class, "uploadTime", false, "UPLOAD_TIME");
        public final static Property UploadTimeLong = new Property(25, long.class, "uploadTimeLong", false, "UPLOAD_TIME_LONG");
        public final static Property UpdatePackageSize = new Property(26, long.class, "updatePackageSize", false, "UPDATE_PACKAGE_SIZE");
        public final static Property UpdateContent = new Property(27, String.class, "updateContent", false, "UPDATE_CONTENT");
        public final static Property UpdatePackageVersion = new Property(28, String.class, "updatePackageVersion", false, "UPDATE_PACKAGE_VERSION");
        public final static Property UpdatePackageVersionCode = new Property(29, String.class, "updatePackageVersionCode", false, "UPDATE_PACKAGE_VERSION_CODE");
        /**
         * These three are declared as String because the table holds converted text, while the
         * entity field is a List<String> that goes through the matching converter below.
         */
        public final static Property UploadImgKeys = new Property(30, String.class, "uploadImgKeys", false, "UPLOAD_IMG_KEYS");
        public final static Property LocalImgPaths = new Property(31, String.class, "localImgPaths", false, "LOCAL_IMG_PATHS");
        public final static Property AddedTagList = new Property(32, String.class, "addedTagList", false, "ADDED_TAG_LIST");
        /**
         * The last ordinal, 33, means 34 columns in all, so bind indexes run 1 to 34 and cursor
         * columns run offset + 0 to offset + 33.
         */
        public final static Property SixtyFourSign = new Property(33, int.class, "sixtyFourSign", false, "SIXTY_FOUR_SIGN");
    };

    /**
     * One converter per list column; each is used by both bindValues overloads when writing and by
     * both readEntity overloads when reading, so a change to one list's stored format must cover
     * all four places.
     */
    private final StringConverter uploadImgKeysConverter = new StringConverter();
    private final StringConverter localImgPathsConverter = new StringConverter();
    private final StringConverter addedTagListConverter = new StringConverter();

    /**
     * Builds the DAO from a config alone, without a DaoSession.
     */
    public AppShareInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with the owning DaoSession passed on to AbstractDao.
     */
    public AppShareInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing rather than fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions that the Properties ordinals, the bind indexes and
        // the cursor offsets all assume; inserting or reordering a column means shifting all of
        // them together. Primitive fields map to NOT NULL INTEGER columns, and reference-typed
        // fields map to nullable TEXT or BLOB.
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
                "\"UPDATE_PACKAGE_SIZE\" INTEGER NOT NULL ," + // 26: updatePackageSize
                "\"UPDATE_CONTENT\" TEXT," + // 27: updateContent
                "\"UPDATE_PACKAGE_VERSION\" TEXT," + // 28: updatePackageVersion
                "\"UPDATE_PACKAGE_VERSION_CODE\" TEXT," + // 29: updatePackageVersionCode
                "\"UPLOAD_IMG_KEYS\" TEXT," + // 30: uploadImgKeys
                "\"LOCAL_IMG_PATHS\" TEXT," + // 31: localImgPaths
                "\"ADDED_TAG_LIST\" TEXT," + // 32: addedTagList
                "\"SIXTY_FOUR_SIGN\" INTEGER NOT NULL );"); // 33: sixtyFourSign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the drop is silent when the table is absent; without it SQLite raises
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_SHARE_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared insert or update statement from the entity through greenDAO's
     * DatabaseStatement wrapper; bind index n holds the property with ordinal n - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AppShareInfo entity) {
        // Prepared statements are reused across entities, so stale values from the previous row
        // are cleared first; that is also what leaves a skipped null field bound as SQL NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProgress());
        stmt.bindLong(2, entity.getStatus());
        // Booleans are stored as 1 or 0 in an INTEGER column, and readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(3, entity.getImgUploadOver() ? 1L: 0L);
        stmt.bindLong(4, entity.getApkUploadOver() ? 1L: 0L);
 
        // A null reference field is not bound at all; after clearBindings its parameter stays
        // NULL, which the nullable TEXT column accepts.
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
        // Long fields always have a value, so they are bound with no null check, matching their
        // NOT NULL columns.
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
 
        // The icon bytes are bound as a BLOB at index 16, ordinal 15.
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
 
        // The primary key goes to index 22 (ordinal 21); when it is null nothing is bound, and the
        // NOT NULL PRIMARY KEY column makes that insert fail in SQLite.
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
        // The two long fields at ordinals 25 and 26 go to indexes 26 and 27 with no null check.
        stmt.bindLong(26, entity.getUploadTimeLong());
        stmt.bindLong(27, entity.getUpdatePackageSize());
 
        String updateContent = entity.getUpdateContent();
        if (updateContent != null) {
            stmt.bindString(28, updateContent);
        }
 
        String updatePackageVersion = entity.getUpdatePackageVersion();
        if (updatePackageVersion != null) {
            stmt.bindString(29, updatePackageVersion);
        }
 
        String updatePackageVersionCode = entity.getUpdatePackageVersionCode();
        if (updatePackageVersionCode != null) {
            stmt.bindString(30, updatePackageVersionCode);
        }
 
        // Each list is turned into one string by its converter before binding; a null list leaves
        // the column NULL, whereas an empty list is still passed to the converter.
        List<String> uploadImgKeys = entity.getUploadImgKeys();
        if (uploadImgKeys != null) {
            stmt.bindString(31, uploadImgKeysConverter.convertToDatabaseValue(uploadImgKeys));
        }
 
        List<String> localImgPaths = entity.getLocalImgPaths();
        if (localImgPaths != null) {
            stmt.bindString(32, localImgPathsConverter.convertToDatabaseValue(localImgPaths));
        }
 
        List<String> addedTagList = entity.getAddedTagList();
        if (addedTagList != null) {
            stmt.bindString(33, addedTagListConverter.convertToDatabaseValue(addedTagList));
        }
        // Index 34, ordinal 33, is the last column, so every bind index from 1 to 34 is covered.
        stmt.bindLong(34, entity.getSixtyFourSign());
    }

    /**
     * Does the same work as the DatabaseStatement overload, but on a raw Android SQLiteStatement;
     * both overloads must use the same indexes and conversions, or rows written through one path
     * would read back differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AppShareInfo entity) {
        // Clears earlier bindings for the same reason as the other overload, so unbound null
        // fields end up NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getProgress());
        stmt.bindLong(2, entity.getStatus());
        // Same 1 or 0 encoding as the DatabaseStatement overload.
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
 
        // The icon goes to BLOB index 16 here as well.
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
 
        // Key at index 22, exactly as in the other overload.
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
        stmt.bindLong(27, entity.getUpdatePackageSize());
 
        String updateContent = entity.getUpdateContent();
        if (updateContent != null) {
            stmt.bindString(28, updateContent);
        }
 
        String updatePackageVersion = entity.getUpdatePackageVersion();
        if (updatePackageVersion != null) {
            stmt.bindString(29, updatePackageVersion);
        }
 
        String updatePackageVersionCode = entity.getUpdatePackageVersionCode();
        if (updatePackageVersionCode != null) {
            stmt.bindString(30, updatePackageVersionCode);
        }
 
        // Uses the same converter instances as the other overload, so both paths store identical
        // text for the same list.
        List<String> uploadImgKeys = entity.getUploadImgKeys();
        if (uploadImgKeys != null) {
            stmt.bindString(31, uploadImgKeysConverter.convertToDatabaseValue(uploadImgKeys));
        }
 
        List<String> localImgPaths = entity.getLocalImgPaths();
        if (localImgPaths != null) {
            stmt.bindString(32, localImgPathsConverter.convertToDatabaseValue(localImgPaths));
        }
 
        List<String> addedTagList = entity.getAddedTagList();
        if (addedTagList != null) {
            stmt.bindString(33, addedTagListConverter.convertToDatabaseValue(addedTagList));
        }
        // Last bind at index 34; any new column must be added to both overloads in step.
        stmt.bindLong(34, entity.getSixtyFourSign());
    }

    /**
     * Returns the primary key of the row at the cursor, where offset is the index of this table's
     * first column in the cursor.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 0 this reads cursor column 21, the "id" column; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
    }    

    /** @inheritdoc */
    @Override
    public AppShareInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which here matches the ordinals 0 to 33.
        // Reference-typed columns are checked with isNull so a SQL NULL becomes a Java null, while
        // NOT NULL columns are read straight into primitives; list columns are decoded by their
        // converters.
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
            cursor.getLong(offset + 26), // updatePackageSize
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // updateContent
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // updatePackageVersion
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // updatePackageVersionCode
            cursor.isNull(offset + 30) ? null : uploadImgKeysConverter.convertToEntityProperty(cursor.getString(offset + 30)), // uploadImgKeys
            cursor.isNull(offset + 31) ? null : localImgPathsConverter.convertToEntityProperty(cursor.getString(offset + 31)), // localImgPaths
            cursor.isNull(offset + 32) ? null : addedTagListConverter.convertToEntityProperty(cursor.getString(offset + 32)), // addedTagList
            cursor.getInt(offset + 33) // sixtyFourSign
        );
        // Returns a new entity on every call.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppShareInfo entity, int offset) {
        // Overwrites every field of an existing entity from the cursor row, using the same offsets
        // and conversions as the constructor-based overload; no field keeps its old value.
        entity.setProgress(cursor.getInt(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        // The boolean columns are read as a short, and any non-zero value counts as true, matching
        // the 1 or 0 written by bindValues.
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
        // A NULL BLOB sets the icon to null instead of an empty array.
        entity.setIcon(cursor.isNull(offset + 15) ? null : cursor.getBlob(offset + 15));
        entity.setCustomIcon(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIntroduction(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDownloadUrl(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFeatures(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setSignature(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // The key field is overwritten as well, so after this call the entity carries whatever id
        // the row holds.
        entity.setIdentification(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUploadImgIcon(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHttpAppIcon(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUploadTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setUploadTimeLong(cursor.getLong(offset + 25));
        entity.setUpdatePackageSize(cursor.getLong(offset + 26));
        entity.setUpdateContent(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setUpdatePackageVersion(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setUpdatePackageVersionCode(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Decodes each stored string back into a List<String> through the same converter used for
        // writing; a NULL column yields a null list rather than an empty one.
        entity.setUploadImgKeys(cursor.isNull(offset + 30) ? null : uploadImgKeysConverter.convertToEntityProperty(cursor.getString(offset + 30)));
        entity.setLocalImgPaths(cursor.isNull(offset + 31) ? null : localImgPathsConverter.convertToEntityProperty(cursor.getString(offset + 31)));
        entity.setAddedTagList(cursor.isNull(offset + 32) ? null : addedTagListConverter.convertToEntityProperty(cursor.getString(offset + 32)));
        // The last column, offset + 33, completes the 34 fields.
        entity.setSixtyFourSign(cursor.getInt(offset + 33));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AppShareInfo entity, long rowId) {
        // The key is the caller-supplied identification string, not a row id, so the rowId from
        // the insert is ignored and the entity's own value is returned unchanged.
        return entity.getIdentification();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AppShareInfo entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getIdentification();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppShareInfo entity) {
        // An entity counts as having a key only when its identification is non-null; an empty
        // string still counts as a key.
        return entity.getIdentification() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update paths accept these entities; rows can be
        // rewritten in place by key, not only inserted and deleted.
        return true;
    }
    
}
