/*
 * Maps SysUser objects to rows of the SYS_USER SQLite table for greenDAO's AbstractDao. One fixed
 * order of 24 columns is shared by the Properties ordinals, the column list in createTable, the
 * 1-based bind indexes in both bindValues overloads and the cursor offsets in both readEntity
 * methods. Adding, removing or reordering a field therefore means changing all of them together.
 * String fields map to nullable TEXT columns and int fields to INTEGER NOT NULL columns. The table
 * has no primary key: the key type is Void and every key method returns null or false, so the DAO
 * keeps no row identity on the entity.
 */
package com.pellanix.greendaolib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.greendaolib.bean.SysUser;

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
     * This constant is for callers only. createTable and dropTable spell the table name as their
     * own literals, so a rename has to change all three.
     */
    public static final String TABLENAME = "SYS_USER";

    /**
     * Properties of entity SysUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
*/
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, entity field name, a primary-key flag and
         * the column name. The ordinal is the column's position in createTable and the cursor
         * offset in readEntity, and ordinal plus one is the bind index in bindValues. For example,
         * Email is ordinal 3, is read at offset + 3 and is bound at index 4. The primary-key flag
         * is false for all 24 properties.
         */
        public final static Property UserName = new Property(0, String.class, "userName", false, "USER_NAME");
        public final static Property Password = new Property(1, String.class, "password", false, "PASSWORD");
        public final static Property Tel = new Property(2, String.class, "tel", false, "TEL");
        public final static Property Email = new Property(3, String.class, "email", false, "EMAIL");
        /**
         * Int fields such as this one back INTEGER NOT NULL columns, so they are always bound and
         * are read without a null check.
         */
        public final static Property Platformid = new Property(4, int.class, "platformid", false, "PLATFORMID");
        public final static Property Boxchannel = new Property(5, String.class, "boxchannel", false, "BOXCHANNEL");
        public final static Property UpdPassword = new Property(6, int.class, "updPassword", false, "UPD_PASSWORD");
        public final static Property UpdUsername = new Property(7, int.class, "updUsername", false, "UPD_USERNAME");
        public final static Property LastLoginTime = new Property(8, String.class, "lastLoginTime", false, "LAST_LOGIN_TIME");
        public final static Property IsEnabled = new Property(9, int.class, "isEnabled", false, "IS_ENABLED");
        public final static Property IsLocked = new Property(10, int.class, "isLocked", false, "IS_LOCKED");
        public final static Property LoginFailureCount = new Property(11, int.class, "loginFailureCount", false, "LOGIN_FAILURE_COUNT");
        public final static Property LockedDate = new Property(12, String.class, "lockedDate", false, "LOCKED_DATE");
        public final static Property SecretKey = new Property(13, String.class, "secretKey", false, "SECRET_KEY");
        public final static Property IsPersonal = new Property(14, int.class, "isPersonal", false, "IS_PERSONAL");
        public final static Property NikeName = new Property(15, String.class, "nikeName", false, "NIKE_NAME");
        public final static Property Sex = new Property(16, String.class, "sex", false, "SEX");
        public final static Property SexName = new Property(17, String.class, "sexName", false, "SEX_NAME");
        public final static Property Birthday = new Property(18, String.class, "birthday", false, "BIRTHDAY");
        public final static Property HeadPortrait = new Property(19, String.class, "headPortrait", false, "HEAD_PORTRAIT");
        public final static Property Money = new Property(20, int.class, "money", false, "MONEY");
        public final static Property HeadUrl = new Property(21, String.class, "headUrl", false, "HEAD_URL");
        public final static Property RealNameAuthentication = new Property(22, int.class, "realNameAuthentication", false, "REAL_NAME_AUTHENTICATION");
        /**
         * This is the last ordinal, 23. A new property would take ordinal 24 and would need a
         * matching column, bind index 25 and cursor offset + 24 in every mapping method.
         */
        public final static Property WechatStatus = new Property(23, int.class, "wechatStatus", false, "WECHAT_STATUS");
    }


    /**
     * Builds the DAO from its table configuration alone, without a session.
     */
    public SysUserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the owning DaoSession on to AbstractDao together with the table configuration.
     */
    public SysUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS "SYS_USER" (...).
        // Calling it on a database that already has the table then does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Identifiers are double-quoted and no column is declared PRIMARY KEY. SQLite still gives
        // each row its implicit rowid, but nothing in this DAO reads it back.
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
        // For example, ifExists = true yields DROP TABLE IF EXISTS "SYS_USER". With false,
        // dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_USER\"";
        db.execSQL(sql);
    }

    /**
     * Fills a reused insert or update statement from the entity, binding each field at its
     * property ordinal + 1. This overload must stay identical to the SQLiteStatement overload
     * below, which AbstractDao uses on its other statement path.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SysUser entity) {
        // The statement is reused between entities, so old bindings are cleared first. A null
        // string is then simply not bound and reaches the database as NULL; without the clear, it
        // would keep the previous entity's value at that index.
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
        // Index 5 holds ordinal 4. Int getters are bound unconditionally because their columns are
        // NOT NULL.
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
     * This overload uses the same mapping as the DatabaseStatement overload, applied to the
     * platform SQLiteStatement. Any change to one must be made to the other, or the two write
     * paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysUser entity) {
        // Cleared for the same reason as in the other overload: a null field left unbound must not
        // inherit the last entity's value.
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
     * There is no key column, so nothing is read from the cursor and the key is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new SysUser from one row, reading the 24 columns from offset to offset + 23 in
     * ordinal order. The offset lets this entity's columns start after other columns in the same
     * cursor row. Text columns pass through isNull so that SQL NULL becomes a Java null, while
     * integer columns are read directly since they are NOT NULL. The arguments are positional, so
     * their order must match the SysUser constructor exactly.
     */
    @Override
    public SysUser readEntity(Cursor cursor, int offset) {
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
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one.
     * It uses the same offsets and null handling as the constructor-based readEntity, so both must
     * change together.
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
        entity.setWechatStatus(cursor.getInt(offset + 23));
     }
    
    /**
     * The insert's rowId is ignored because the entity has no key field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(SysUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With no key, this returns null for every entity, whether or not it was ever inserted.
     */
    @Override
    public Void getKey(SysUser entity) {
        return null;
    }

    /**
     * Returns false for every entity, matching getKey's null.
     */
    @Override
    public boolean hasKey(SysUser entity) {
        return false;
    }

    /**
     * Reports SysUser to AbstractDao as an updateable entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
