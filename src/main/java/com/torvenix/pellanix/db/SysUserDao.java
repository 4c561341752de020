/*
 * Maps SysUser objects to rows of the SQLite table SYS_USER through greenDAO's AbstractDao, which
 * calls these methods whenever it writes or reads rows. Writes go through bindValues, which puts
 * the 24 fields into a prepared statement at 1-based parameter positions. Reads go through the two
 * readEntity overloads, which pull the same fields back from cursor columns starting at an offset.
 * The schema in createTable, the Properties ordinals, the bind indexes and the cursor offsets all
 * share one column order, so adding or moving a field means changing all of them together. The
 * table has no primary key, so the key methods report none and the rowid from an insert is not
 * kept on the entity.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torvenix.pellanix.data.model.userinfo.SysUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SYS_USER".
 */
public class SysUserDao extends AbstractDao<SysUser, Void> {

    /**
     * The same name is also written literally into the CREATE and DROP statements below, so
     * renaming the table means changing all three places.
     */
    public static final String TABLENAME = "SYS_USER";

    /**
     * Properties of entity SysUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the column's position in the table, so userName at 0 is read
         * at cursor offset + 0 and bound at parameter 1. Every flag in this class is false, which
         * matches the keyless table.
         */
        public final static Property userName = new Property(0, String.class, "userName", false, "USER_NAME");
        public final static Property password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property tel = new Property(2, String.class, "tel", false, "TEL");
        public final static Property email = new Property(3, String.class, "email", false, "EMAIL");
        /**
         * Properties of type int map to INTEGER NOT NULL columns; a primitive int cannot hold
         * null, so these columns are bound on every write and read without a null check.
         */
        public final static Property platformid = new Property(4, int.class, "platformid", false, "PLATFORMID");
        public final static Property boxchannel = new Property(5, String.class, "boxchannel", false, "BOXCHANNEL");
        public final static Property updPassword = new Property(6, int.class, "updPassword", false, "UPD_PASSWORD");
        public final static Property updUsername = new Property(7, int.class, "updUsername", false, "UPD_USERNAME");
        public final static Property lastLoginTime = new Property(8, String.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property isEnabled = new Property(9, int.class, "isEnabled", false, "IS_ENABLED");
        public final static Property isLocked = new Property(10, int.class, "isLocked", false, "IS_LOCKED");
        public final static Property loginFailureCount = new Property(11, int.class, "loginFailureCount", false, "LOGIN_FAILURE_COUNT");
        public final static Property lockedDate = new Property(12, String.class, "lockedDate", false, "LOCKED_DATE");
        public final static Property secretKey = new Property(13, String.class, "secretKey", false, "SECRET_KEY");
        public final static Property isPersonal = new Property(14, int.class, "isPersonal", false, "IS_PERSONAL");
        public final static Property nikeName = new Property(15, String.class, "nikeName", false, "NIKE_NAME");
        public final static Property sex = new Property(16, String.class, "sex", false, "SEX");
        public final static Property sexName = new Property(17, String.class, "sexName", false, "SEX_NAME");
        public final static Property birthday = new Property(18, String.class, "birthday", false, "BIRTHDAY");
        public final static Property headPortrait = new Property(19, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property money = new Property(20, int.class, "money", false, "MONEY");
        public final static Property headUrl = new Property(21, String.class, "headUrl", false, "HEAD_URL");
        public final static Property realNameAuthentication = new Property(22, int.class, "realNameAuthentication", false, "REAL_NAME_AUTHENTICATION");
        /**
         * Ordinal 23 is the last of 24 columns, so bind indexes run from 1 to 24 and cursor reads
         * run from offset + 0 to offset + 23.
         */
        public final static Property wechatStatus = new Property(23, int.class, "wechatStatus", false, "WECHAT_STATUS");
    }


    /**
     * Builds the DAO from the table and property metadata in config, with no session attached.
     */
    public SysUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but also passes daoSession to AbstractDao.
     */
    public SysUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists set to true the statement starts CREATE TABLE IF NOT EXISTS
        // "SYS_USER", so running it on an existing table does nothing. With false, a second call
        // makes SQLite report that the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes their positions. String fields become nullable TEXT
        // columns and int fields become INTEGER NOT NULL. No column is declared PRIMARY KEY, so
        // SQLite keeps only its implicit rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_USER\" (" + //
                "\"USER_NAME\" TEXT," + // 0: userName
                "\"PASSWORD\" TEXT," + // 1: password
                "\"TEL\" TEXT," + // 2: tel
                "\"EMAIL\" TEXT," + // 3: email
                "\"PLATFORMID\" INTEGER NOT NULL ," + // 4: platformid
                "\"BOXCHANNEL\" TEXT," + // 5: boxchannel
                "\"UPD_PASSWORD\" INTEGER NOT NULL ," + // 6: updPassword
                "\"UPD_USERNAME\" INTEGER NOT NULL ," + // 7: updUsername
                "\"LAST_LOGIN_TIME\" TEXT," + // 8: lastLoginTime
                "\"IS_ENABLED\" INTEGER NOT NULL ," + // 9: isEnabled
                "\"IS_LOCKED\" INTEGER NOT NULL ," + // 10: isLocked
                "\"LOGIN_FAILURE_COUNT\" INTEGER NOT NULL ," + // 11: loginFailureCount
                "\"LOCKED_DATE\" TEXT," + // 12: lockedDate
                "\"SECRET_KEY\" TEXT," + // 13: secretKey
                "\"IS_PERSONAL\" INTEGER NOT NULL ," + // 14: isPersonal
                "\"NIKE_NAME\" TEXT," + // 15: nikeName
                "\"SEX\" TEXT," + // 16: sex
                "\"SEX_NAME\" TEXT," + // 17: sexName
                "\"BIRTHDAY\" TEXT," + // 18: birthday
                "\"HEAD_PORTRAIT\" TEXT," + // 19: headPortrait
                "\"MONEY\" INTEGER NOT NULL ," + // 20: money
                "\"HEAD_URL\" TEXT," + // 21: headUrl
                "\"REAL_NAME_AUTHENTICATION\" INTEGER NOT NULL ," + // 22: realNameAuthentication
                "\"WECHAT_STATUS\" INTEGER NOT NULL );"); // 23: wechatStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: with ifExists set to true this runs DROP TABLE IF EXISTS "SYS_USER". With
        // false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity into an insert or update statement through greenDAO's Database wrapper. The
     * SQLiteStatement overload below does the same for a raw Android statement, so the two must
     * keep identical indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysUser entity) {
        // A prepared statement is reused between executions and keeps its bindings. Clearing first
        // means a null string that is skipped below goes in as SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        String userName = entity.getUserName();
        // A null String is skipped rather than bound; after clearBindings this leaves NULL in the
        // TEXT column.
        if (userName != null) {
            stmt.bindString(1, userName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(3, tel);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
        // Int fields are bound unconditionally and widened to long. Index 5 is ordinal 4 plus one,
        // because SQL parameters are 1-based while Property ordinals are 0-based.
        stmt.bindLong(5, entity.getPlatformid());
 
        String boxchannel = entity.getBoxchannel();
        if (boxchannel != null) {
            stmt.bindString(6, boxchannel);
        }
        stmt.bindLong(7, entity.getUpdPassword());
        stmt.bindLong(8, entity.getUpdUsername());
 
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(9, lastLoginTime);
        }
        stmt.bindLong(10, entity.getIsEnabled());
        stmt.bindLong(11, entity.getIsLocked());
        stmt.bindLong(12, entity.getLoginFailureCount());
 
        String lockedDate = entity.getLockedDate();
        if (lockedDate != null) {
            stmt.bindString(13, lockedDate);
        }
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(14, secretKey);
        }
        stmt.bindLong(15, entity.getIsPersonal());
 
        String nikeName = entity.getNikeName();
        if (nikeName != null) {
            stmt.bindString(16, nikeName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(17, sex);
        }
 
        String sexName = entity.getSexName();
        if (sexName != null) {
            stmt.bindString(18, sexName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(19, birthday);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(20, headPortrait);
        }
        stmt.bindLong(21, entity.getMoney());
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(22, headUrl);
        }
        stmt.bindLong(23, entity.getRealNameAuthentication());
        // Index 24 is the last parameter and corresponds to ordinal 23, the final column in
        // createTable.
        stmt.bindLong(24, entity.getWechatStatus());
    }

    /**
     * Same field-to-index mapping as the DatabaseStatement overload, used when greenDAO holds a
     * raw Android SQLiteStatement. An index changed in one overload must be changed in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysUser entity) {
        // Clears leftover bindings so that skipped null strings become NULL, as in the
        // DatabaseStatement overload.
        stmt.clearBindings();
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(1, userName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(2, password);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(3, tel);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
        stmt.bindLong(5, entity.getPlatformid());
 
        String boxchannel = entity.getBoxchannel();
        if (boxchannel != null) {
            stmt.bindString(6, boxchannel);
        }
        stmt.bindLong(7, entity.getUpdPassword());
        stmt.bindLong(8, entity.getUpdUsername());
 
        String lastLoginTime = entity.getLastLoginTime();
        if (lastLoginTime != null) {
            stmt.bindString(9, lastLoginTime);
        }
        stmt.bindLong(10, entity.getIsEnabled());
        stmt.bindLong(11, entity.getIsLocked());
        stmt.bindLong(12, entity.getLoginFailureCount());
 
        String lockedDate = entity.getLockedDate();
        if (lockedDate != null) {
            stmt.bindString(13, lockedDate);
        }
 
        String secretKey = entity.getSecretKey();
        if (secretKey != null) {
            stmt.bindString(14, secretKey);
        }
        stmt.bindLong(15, entity.getIsPersonal());
 
        String nikeName = entity.getNikeName();
        if (nikeName != null) {
            stmt.bindString(16, nikeName);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(17, sex);
        }
 
        String sexName = entity.getSexName();
        if (sexName != null) {
            stmt.bindString(18, sexName);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(19, birthday);
        }
 
        String headPortrait = entity.getHeadPortrait();
        if (headPortrait != null) {
            stmt.bindString(20, headPortrait);
        }
        stmt.bindLong(21, entity.getMoney());
 
        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(22, headUrl);
        }
        stmt.bindLong(23, entity.getRealNameAuthentication());
        stmt.bindLong(24, entity.getWechatStatus());
    }

    /**
     * The key type is Void, so there is no key column to read and cursor and offset go unused.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new SysUser through its 24-argument constructor, reading column offset + ordinal
     * for each field. Example: with offset 0, userName comes from column 0 and wechatStatus from
     * column 23. With offset 5 they shift to columns 5 and 28, for a cursor whose first five
     * columns belong to something else.
     */
    @Override
    public SysUser readEntity(Cursor cursor, int offset) {
        // String columns are checked with isNull so that a stored NULL becomes a Java null. Int
        // columns are declared NOT NULL, so getInt reads them directly. The argument order must
        // match SysUser's constructor parameter order.
        SysUser entity = new SysUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // password
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.getInt(offset + 4), // platformid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // boxchannel
            cursor.getInt(offset + 6), // updPassword
            cursor.getInt(offset + 7), // updUsername
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lastLoginTime
            cursor.getInt(offset + 9), // isEnabled
            cursor.getInt(offset + 10), // isLocked
            cursor.getInt(offset + 11), // loginFailureCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lockedDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // secretKey
            cursor.getInt(offset + 14), // isPersonal
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // nikeName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sex
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sexName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // birthday
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // headPortrait
            cursor.getInt(offset + 20), // money
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // headUrl
            cursor.getInt(offset + 22), // realNameAuthentication
            cursor.getInt(offset + 23) // wechatStatus
        );
        // Returns a fresh object on every call; nothing is cached here.
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same columns and overwrites every field.
     * Offsets and null handling must match the constructor-based overload so that both ways of
     * reading give the same values.
     */
    @Override
    public void readEntity(Cursor cursor, SysUser entity, int offset) {
        entity.setUserName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPlatformid(cursor.getInt(offset + 4));
        entity.setBoxchannel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdPassword(cursor.getInt(offset + 6));
        entity.setUpdUsername(cursor.getInt(offset + 7));
        entity.setLastLoginTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsEnabled(cursor.getInt(offset + 9));
        entity.setIsLocked(cursor.getInt(offset + 10));
        entity.setLoginFailureCount(cursor.getInt(offset + 11));
        entity.setLockedDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSecretKey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsPersonal(cursor.getInt(offset + 14));
        entity.setNikeName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSex(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSexName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBirthday(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHeadPortrait(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setMoney(cursor.getInt(offset + 20));
        entity.setHeadUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRealNameAuthentication(cursor.getInt(offset + 22));
        // Column offset + 23 is the last one read, matching the 24 columns bound in bindValues.
        entity.setWechatStatus(cursor.getInt(offset + 23));
     }
    
    /**
     * An insert hands back SQLite's rowid. With a Void key there is no field to hold it, so it is
     * discarded and the entity keeps no link to the row it was written to.
     */
    @Override
    protected final Void updateKeyAfterInsert(SysUser entity, long rowId) {
        // The table has no primary key
        return null;
    }
    
    /**
     * Returns null for every entity, since no field serves as the key.
     */
    @Override
    public Void getKey(SysUser entity) {
        return null;
    }

    /**
     * Reports that no entity has a key, so AbstractDao cannot pick out a single row of this table
     * by key.
     */
    @Override
    public boolean hasKey(SysUser entity) {
        return false;
    }

    /**
     * Tells AbstractDao that update operations are allowed for SysUser entities.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
