/*
 * Maps VideoUploadBean objects to rows of a SQLite table through greenDAO. The table has 28
 * columns and its primary key is a TEXT "id" column that holds the entity's identification.
 * createTable and dropTable manage the schema. bindValues copies an entity's fields into statement
 * parameters 1 to 28, and readKey and readEntity read cursor columns offset+0 to offset+27 back
 * out. All of these rely on one shared column order: the Property ordinal, the CREATE TABLE
 * position, the bind index (ordinal + 1) and the cursor offset. Moving or adding a column
 * therefore means changing every one of them together.
 */
package com.torvenix.gamevideo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.gamevideo.bean.VideoUploadBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_UPLOAD_BEAN".
*/
public class VideoUploadBeanDao extends AbstractDao<VideoUploadBean, String> {

    /**
     * Same name as the table literal quoted in createTable and dropTable, so renaming the table
     * needs all three changed.
     */
    public static final String TABLENAME = "VIDEO_UPLOAD_BEAN";

    /**
     * Properties of entity VideoUploadBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal, which is both the cursor offset
         * used in readEntity and one less than the bind parameter index; progress is ordinal 0,
         * cursor column offset+0, parameter 1.
         */
        public final static Property Progress = new Property(0, int.class, "progress", false, "PROGRESS");
        public final static Property UploadStatus = new Property(1, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property OriginalPath = new Property(2, String.class, "originalPath", false, "ORIGINAL_PATH");
        public final static Property TailorPath = new Property(3, String.class, "tailorPath", false, "TAILOR_PATH");
        public final static Property CompressPath = new Property(4, String.class, "compressPath", false, "COMPRESS_PATH");
        public final static Property UploadTime = new Property(5, String.class, "uploadTime", false, "UPLOAD_TIME");
        /**
         * Holds a numeric time separately from the String uploadTime at ordinal 5, and unlike that
         * String it is a primitive, so its column is NOT NULL.
         */
        public final static Property UploadTimeLong = new Property(6, long.class, "uploadTimeLong", false, "UPLOAD_TIME_LONG");
        public final static Property VideoObjectKey = new Property(7, String.class, "videoObjectKey", false, "VIDEO_OBJECT_KEY");
        public final static Property VideoBucket = new Property(8, String.class, "videoBucket", false, "VIDEO_BUCKET");
        public final static Property VideoPathObjectKeyName = new Property(9, String.class, "videoPathObjectKeyName", false, "VIDEO_PATH_OBJECT_KEY_NAME");
        public final static Property VideoLocalFile = new Property(10, String.class, "videoLocalFile", false, "VIDEO_LOCAL_FILE");
        /**
         * The only byte[] property; it is stored as a BLOB and read with getBlob rather than
         * getString.
         */
        public final static Property Icon = new Property(11, byte[].class, "icon", false, "ICON");
        public final static Property Name = new Property(12, String.class, "name", false, "NAME");
        public final static Property Size = new Property(13, long.class, "size", false, "SIZE");
        public final static Property Duration = new Property(14, long.class, "duration", false, "DURATION");
        public final static Property UserId = new Property(15, long.class, "userId", false, "USER_ID");
        public final static Property Description = new Property(16, String.class, "description", false, "DESCRIPTION");
        public final static Property GameName = new Property(17, String.class, "gameName", false, "GAME_NAME");
        public final static Property GameId = new Property(18, long.class, "gameId", false, "GAME_ID");
        /**
         * A Java boolean with no boolean column type behind it; it is written as INTEGER 1 or 0
         * and read back as nonzero-means-true.
         */
        public final static Property SaveDrafts = new Property(19, boolean.class, "saveDrafts", false, "SAVE_DRAFTS");
        public final static Property ImagePath = new Property(20, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property ImageHttp = new Property(21, String.class, "imageHttp", false, "IMAGE_HTTP");
        public final static Property ImageBucket = new Property(22, String.class, "imageBucket", false, "IMAGE_BUCKET");
        public final static Property ImageObjectKey = new Property(23, String.class, "imageObjectKey", false, "IMAGE_OBJECT_KEY");
        public final static Property VideoHttp = new Property(24, String.class, "videoHttp", false, "VIDEO_HTTP");
        public final static Property Width = new Property(25, int.class, "width", false, "WIDTH");
        public final static Property Heigh = new Property(26, int.class, "heigh", false, "HEIGH");
        /**
         * The only property flagged as primary key (the fourth argument is true), and its column
         * is lowercase "id" rather than following the upper-case naming of the others; it sits
         * last at ordinal 27.
         */
        public final static Property Identification = new Property(27, String.class, "identification", true, "id");
    }


    /**
     * Builds the DAO from its config alone, without a session.
     */
    public VideoUploadBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the other constructor but also passes the owning DaoSession to the base class.
     */
    public VideoUploadBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "VIDEO_UPLOAD_BEAN", so calling it on an existing table does nothing instead of failing;
        // with false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives (int, long, boolean) are INTEGER NOT NULL because
        // those fields can never be null, while String and byte[] fields map to nullable TEXT and
        // BLOB; the id column is TEXT PRIMARY KEY NOT NULL, so a row whose identification is null
        // cannot be stored.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_UPLOAD_BEAN\" (" + //
                "\"PROGRESS\" INTEGER NOT NULL ," + // 0: progress
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 1: uploadStatus
                "\"ORIGINAL_PATH\" TEXT," + // 2: originalPath
                "\"TAILOR_PATH\" TEXT," + // 3: tailorPath
                "\"COMPRESS_PATH\" TEXT," + // 4: compressPath
                "\"UPLOAD_TIME\" TEXT," + // 5: uploadTime
                "\"UPLOAD_TIME_LONG\" INTEGER NOT NULL ," + // 6: uploadTimeLong
                "\"VIDEO_OBJECT_KEY\" TEXT," + // 7: videoObjectKey
                "\"VIDEO_BUCKET\" TEXT," + // 8: videoBucket
                "\"VIDEO_PATH_OBJECT_KEY_NAME\" TEXT," + // 9: videoPathObjectKeyName
                "\"VIDEO_LOCAL_FILE\" TEXT," + // 10: videoLocalFile
                "\"ICON\" BLOB," + // 11: icon
                "\"NAME\" TEXT," + // 12: name
                "\"SIZE\" INTEGER NOT NULL ," + // 13: size
                "\"DURATION\" INTEGER NOT NULL ," + // 14: duration
                "\"USER_ID\" INTEGER NOT NULL ," + // 15: userId
                "\"DESCRIPTION\" TEXT," + // 16: description
                "\"GAME_NAME\" TEXT," + // 17: gameName
                "\"GAME_ID\" INTEGER NOT NULL ," + // 18: gameId
                "\"SAVE_DRAFTS\" INTEGER NOT NULL ," + // 19: saveDrafts
                "\"IMAGE_PATH\" TEXT," + // 20: imagePath
                "\"IMAGE_HTTP\" TEXT," + // 21: imageHttp
                "\"IMAGE_BUCKET\" TEXT," + // 22: imageBucket
                "\"IMAGE_OBJECT_KEY\" TEXT," + // 23: imageObjectKey
                "\"VIDEO_HTTP\" TEXT," + // 24: videoHttp
                "\"WIDTH\" INTEGER NOT NULL ," + // 25: width
                "\"HEIGH\" INTEGER NOT NULL ," + // 26: heigh
                "\"id\" TEXT PRIMARY KEY NOT NULL );"); // 27: identification
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "VIDEO_UPLOAD_BEAN", which is
        // harmless when the table is absent; with false a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_UPLOAD_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Writes every field of the entity into the statement in column order. It serves both insert
     * and update statements through greenDAO's Database abstraction.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoUploadBean entity) {
        // Nullable fields below are skipped rather than bound when null. Clearing first resets
        // every parameter to SQL NULL, so a skipped field is stored as NULL instead of keeping a
        // value left over from an earlier use of the same statement.
        stmt.clearBindings();

        // Parameter indexes are one-based, so each index is the Property ordinal plus one;
        // progress is ordinal 0 and goes to parameter 1.
        stmt.bindLong(1, entity.getProgress());
        stmt.bindLong(2, entity.getUploadStatus());
 
        // Every nullable field follows this pattern: bind only when non-null, otherwise rely on
        // the NULL left by clearBindings.
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(3, originalPath);
        }
 
        String tailorPath = entity.getTailorPath();
        if (tailorPath != null) {
            stmt.bindString(4, tailorPath);
        }
 
        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(5, compressPath);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
        // A primitive long, so it is bound unconditionally, with no null check.
        stmt.bindLong(7, entity.getUploadTimeLong());
 
        String videoObjectKey = entity.getVideoObjectKey();
        if (videoObjectKey != null) {
            stmt.bindString(8, videoObjectKey);
        }
 
        String videoBucket = entity.getVideoBucket();
        if (videoBucket != null) {
            stmt.bindString(9, videoBucket);
        }
 
        String videoPathObjectKeyName = entity.getVideoPathObjectKeyName();
        if (videoPathObjectKeyName != null) {
            stmt.bindString(10, videoPathObjectKeyName);
        }
 
        String videoLocalFile = entity.getVideoLocalFile();
        if (videoLocalFile != null) {
            stmt.bindString(11, videoLocalFile);
        }
 
        // The icon bytes go in as a BLOB at parameter 12, matching the ICON column at ordinal 11.
        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(12, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
        stmt.bindLong(14, entity.getSize());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getUserId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(17, description);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(18, gameName);
        }
        stmt.bindLong(19, entity.getGameId());
        // The boolean becomes 1 for true and 0 for false, which readEntity turns back into a
        // boolean by testing for nonzero.
        stmt.bindLong(20, entity.getSaveDrafts() ? 1L: 0L);
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(21, imagePath);
        }
 
        String imageHttp = entity.getImageHttp();
        if (imageHttp != null) {
            stmt.bindString(22, imageHttp);
        }
 
        String imageBucket = entity.getImageBucket();
        if (imageBucket != null) {
            stmt.bindString(23, imageBucket);
        }
 
        String imageObjectKey = entity.getImageObjectKey();
        if (imageObjectKey != null) {
            stmt.bindString(24, imageObjectKey);
        }
 
        String videoHttp = entity.getVideoHttp();
        if (videoHttp != null) {
            stmt.bindString(25, videoHttp);
        }
        stmt.bindLong(26, entity.getWidth());
        stmt.bindLong(27, entity.getHeigh());
 
        // Bound last at parameter 28 to match the id column's place at the end of the table. If
        // identification is null, the parameter stays NULL and the NOT NULL primary key rejects
        // the row.
        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(28, identification);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but on Android's SQLiteStatement
     * directly. Both overloads must keep identical parameter positions, or rows written by one
     * path would read back scrambled.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoUploadBean entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getProgress());
        stmt.bindLong(2, entity.getUploadStatus());
 
        String originalPath = entity.getOriginalPath();
        if (originalPath != null) {
            stmt.bindString(3, originalPath);
        }
 
        String tailorPath = entity.getTailorPath();
        if (tailorPath != null) {
            stmt.bindString(4, tailorPath);
        }
 
        String compressPath = entity.getCompressPath();
        if (compressPath != null) {
            stmt.bindString(5, compressPath);
        }
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(6, uploadTime);
        }
        stmt.bindLong(7, entity.getUploadTimeLong());
 
        String videoObjectKey = entity.getVideoObjectKey();
        if (videoObjectKey != null) {
            stmt.bindString(8, videoObjectKey);
        }
 
        String videoBucket = entity.getVideoBucket();
        if (videoBucket != null) {
            stmt.bindString(9, videoBucket);
        }
 
        String videoPathObjectKeyName = entity.getVideoPathObjectKeyName();
        if (videoPathObjectKeyName != null) {
            stmt.bindString(10, videoPathObjectKeyName);
        }
 
        String videoLocalFile = entity.getVideoLocalFile();
        if (videoLocalFile != null) {
            stmt.bindString(11, videoLocalFile);
        }
 
        byte[] icon = entity.getIcon();
        if (icon != null) {
            stmt.bindBlob(12, icon);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(13, name);
        }
        stmt.bindLong(14, entity.getSize());
        stmt.bindLong(15, entity.getDuration());
        stmt.bindLong(16, entity.getUserId());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(17, description);
        }
 
        String gameName = entity.getGameName();
        if (gameName != null) {
            stmt.bindString(18, gameName);
        }
        stmt.bindLong(19, entity.getGameId());
        // Same 1 or 0 encoding as the other overload, so both paths store saveDrafts identically.
        stmt.bindLong(20, entity.getSaveDrafts() ? 1L: 0L);
 
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(21, imagePath);
        }
 
        String imageHttp = entity.getImageHttp();
        if (imageHttp != null) {
            stmt.bindString(22, imageHttp);
        }
 
        String imageBucket = entity.getImageBucket();
        if (imageBucket != null) {
            stmt.bindString(23, imageBucket);
        }
 
        String imageObjectKey = entity.getImageObjectKey();
        if (imageObjectKey != null) {
            stmt.bindString(24, imageObjectKey);
        }
 
        String videoHttp = entity.getVideoHttp();
        if (videoHttp != null) {
            stmt.bindString(25, videoHttp);
        }
        stmt.bindLong(26, entity.getWidth());
        stmt.bindLong(27, entity.getHeigh());
 
        String identification = entity.getIdentification();
        if (identification != null) {
            stmt.bindString(28, identification);
        }
    }

    /**
     * Returns only the primary key from a row without building the whole entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start anywhere in a wider cursor row: with offset
        // 0 the key is column 27, and with offset 5 it is column 32. A NULL id gives null.
        return cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
    }    

    /** @inheritdoc */
    @Override
    public VideoUploadBean readEntity(Cursor cursor, int offset) {
        // Arguments are read in ordinal order and must match the parameter order of the entity's
        // all-fields constructor. NOT NULL columns are read directly, and nullable ones are
        // checked with isNull first so that NULL becomes a Java null rather than a converted
        // default.
        VideoUploadBean entity = new VideoUploadBean( //
            cursor.getInt(offset + 0), // progress
            cursor.getInt(offset + 1), // uploadStatus
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // originalPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tailorPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // compressPath
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uploadTime
            cursor.getLong(offset + 6), // uploadTimeLong
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // videoObjectKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // videoBucket
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // videoPathObjectKeyName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // videoLocalFile
            cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11), // icon
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // name
            cursor.getLong(offset + 13), // size
            cursor.getLong(offset + 14), // duration
            cursor.getLong(offset + 15), // userId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // description
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // gameName
            cursor.getLong(offset + 18), // gameId
            cursor.getShort(offset + 19) != 0, // saveDrafts
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imagePath
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // imageHttp
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // imageBucket
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // imageObjectKey
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // videoHttp
            cursor.getInt(offset + 25), // width
            cursor.getInt(offset + 26), // heigh
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // identification
        );
        // Returns a new instance each call. The overload below fills an existing object instead.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VideoUploadBean entity, int offset) {
        // Overwrites every field of an already existing entity from the current cursor row, using
        // the same offsets as the constructing overload, so an object can be refreshed in place
        // without building a new one.
        entity.setProgress(cursor.getInt(offset + 0));
        entity.setUploadStatus(cursor.getInt(offset + 1));
        entity.setOriginalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTailorPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompressPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUploadTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUploadTimeLong(cursor.getLong(offset + 6));
        entity.setVideoObjectKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVideoBucket(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoPathObjectKeyName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideoLocalFile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A NULL ICON column sets the icon to null rather than an empty array.
        entity.setIcon(cursor.isNull(offset + 11) ? null : cursor.getBlob(offset + 11));
        entity.setName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSize(cursor.getLong(offset + 13));
        entity.setDuration(cursor.getLong(offset + 14));
        entity.setUserId(cursor.getLong(offset + 15));
        entity.setDescription(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setGameName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setGameId(cursor.getLong(offset + 18));
        // Any nonzero stored value reads as true, so 1 written by bindValues round-trips to true
        // and 0 to false.
        entity.setSaveDrafts(cursor.getShort(offset + 19) != 0);
        entity.setImagePath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setImageHttp(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImageBucket(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setImageObjectKey(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setVideoHttp(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setWidth(cursor.getInt(offset + 25));
        entity.setHeigh(cursor.getInt(offset + 26));
        // The key is written back as well, so after this call the entity carries whatever id the
        // row holds.
        entity.setIdentification(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VideoUploadBean entity, long rowId) {
        // The key is the entity's own TEXT identification, not SQLite's numeric row id, so rowId
        // is ignored and the key the entity already had is returned unchanged.
        return entity.getIdentification();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VideoUploadBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdentification();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable by the base DAO.
        return true;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VideoUploadBean entity) {
        // Any non-null identification counts as a key, including an empty string. A null one means
        // the entity has no key yet.
        return entity.getIdentification() != null;
    }
}
