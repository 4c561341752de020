/*
 * Maps AuditImage entities to rows of the AUDIT_IMAGE SQLite table for greenDAO. The Properties
 * constants fix each column's position, createTable and dropTable manage the schema, bindValues
 * writes an entity's fields into statement parameters 1 to 15, and readEntity reads them back from
 * a cursor in the same column order. The key is the nullable _id column; after an insert it is
 * filled in from the SQLite row id. Two queries are built lazily, cached, and then reused to fetch
 * images linked to a given post or reply, with the value set on each call.
 */
package com.torvenix.pellanix.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellanix.forum.db.table.AuditImage;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class AuditImageDao extends AbstractDao<AuditImage, Long> {

	/**
	 * The SQL in createTable and dropTable spells this table name out literally instead of reading
	 * this constant, so a rename must touch all three places.
	 */
	public static final String TABLENAME = "AUDIT_IMAGE";

	/**
	 * Properties of entity AuditImage.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The first argument is the column ordinal that readEntity adds to its offset, and it is
		 * one less than the parameter index used in bindValues. Only Id is marked as the primary
		 * key, and it maps to the _id column.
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
		/**
		 * Width and height are stored as TEXT, so queries that compare or sort on them compare
		 * strings: "100" sorts before "20".
		 */
		public final static Property I_width = new Property(10, String.class, "i_width", false, "I_WIDTH");
		public final static Property I_height = new Property(11, String.class, "i_height", false, "I_HEIGHT");
		public final static Property I_color = new Property(12, String.class, "i_color", false, "I_COLOR");
		/**
		 * This is the only primitive property, matching the NOT NULL column, so it is always bound
		 * and is read without a null check.
		 */
		public final static Property I_show_order = new Property(13, int.class, "i_show_order", false, "I_SHOW_ORDER");
		public final static Property I_upload_image_url = new Property(14, String.class, "i_upload_image_url", false, "I_UPLOAD_IMAGE_URL");
	}

	/**
	 * Both cached queries start as null, are built on first use by their find method, and are then
	 * shared by all callers; building them is guarded by the lock on this DAO.
	 */
	private Query<AuditImage> auditPostQuery;
	private Query<AuditImage> auditReplyQuery;

	public AuditImageDao(DaoConfig config) {
		super(config);
	}
	
	public AuditImageDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS "AUDIT_IMAGE"; with
		// false, SQLite rejects the statement when the table already exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		// Declaring _id as INTEGER PRIMARY KEY makes it an alias of SQLite's rowid, so inserting
		// with no id bound yields a generated one, which updateKeyAfterInsert copies back into the
		// entity.
		db.execSQL("CREATE TABLE " + constraint + "\"AUDIT_IMAGE\" (" + //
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
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUDIT_IMAGE\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, AuditImage entity) {
		// The statement is reused across entities, and a null field skips its bind. Clearing first
		// makes that column SQL NULL instead of keeping the previous entity's value.
		stmt.clearBindings();
 
		// Each bind index is the Property ordinal plus one, because SQLite parameters are 1-based:
		// column 0 (_id) binds at 1, and column 14 binds at 15.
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
		// A primitive int cannot be null, so this value is bound every time, which keeps the NOT
		// NULL column satisfied.
		stmt.bindLong(14, entity.getI_show_order());
 
		String i_upload_image_url = entity.getI_upload_image_url();
		if (i_upload_image_url != null) {
			stmt.bindString(15, i_upload_image_url);
		}
	}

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
		// The offset lets the entity's columns start later in a wider cursor: with offset 4, _id
		// is read from column 4 and i_show_order from column 17.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}    

	/** @inheritdoc */
	@Override
	public AuditImage readEntity(Cursor cursor, int offset) {
		// The arguments follow the AuditImage constructor's parameter order, which matches the
		// column ordinals 0 to 14.
		AuditImage entity = new AuditImage( //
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
		// Fills an existing object instead of creating one, overwriting every field including the
		// id, so no value from before the call is left.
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
		entity.setI_show_order(cursor.getInt(offset + 13));
		entity.setI_upload_image_url(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
	}
	 
	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(AuditImage entity, long rowId) {
		// The rowId that SQLite assigned on insert becomes both the entity's id and the returned
		// key.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long getKey(AuditImage entity) {
		// Returns null both for a null entity and for an entity that has not yet been given an id.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override    
	public boolean hasKey(AuditImage entity) {
		// True once an id has been set, either by the caller before insert or by
		// updateKeyAfterInsert.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets the base class run updates on these entities by their key.
		return true;
	}
	
    /** Returns the images whose auditPostId equals the given value. */
    public List<AuditImage> findByAuditPostId(Long parameter) {
        // The lock makes the null check and the build happen together, so the query is built only
        // once even when threads race. Later calls read the cached query outside the lock.
        synchronized (this) {
            if (auditPostQuery == null) {
                QueryBuilder<AuditImage> queryBuilder = queryBuilder();
                // The null here only holds the place of the value; setParameter at index 0
                // replaces it on each call.
                queryBuilder.where(Properties.AuditPostId.eq(null));
                auditPostQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so parameters set by one thread do
        // not leak into another's query.
        Query<AuditImage> query = auditPostQuery.forCurrentThread();
        // Index 0 is the only condition. Under SQL equality, passing null matches no rows, because
        // NULL = NULL is never true, so null yields an empty list.
        query.setParameter(0, parameter);
        // Loads every matching row at once; with no matches the list is empty.
        return query.list();
    }

    /** Returns the images whose auditReplyId equals the given value. */
    public List<AuditImage> findByAuditReplyId(Long parameter) {
        synchronized (this) {
            if (auditReplyQuery == null) {
                QueryBuilder<AuditImage> queryBuilder = queryBuilder();
                // Built the same way as the post query, but filtered on AUDIT_REPLY_ID and cached
                // in its own field.
                queryBuilder.where(Properties.AuditReplyId.eq(null));
                auditReplyQuery = queryBuilder.build();
            }
        }
        Query<AuditImage> query = auditReplyQuery.forCurrentThread();
        query.setParameter(0, parameter);
        return query.list();
    }

}
