package com.pellanix.greendaolib.bean;

import com.pellanix.greendaolib.db.AuditAppDao;
import com.pellanix.greendaolib.db.AuditImageDao;
import com.pellanix.greendaolib.db.AuditReplyTableDao;
import com.pellanix.greendaolib.db.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A reply awaiting audit, linked to its post by b_post_id; images and apps load lazily through the
 * attached DaoSession, and this class has no video list.
 */
public class AuditReplyTable implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = 6773427709199691768L;
    /**
     * Key for both lazy relation queries. It is public, so callers can write it without the
     * setter.
     */
    public Long id;
    public String b_id; //回复贴id
    public String b_post_id; //关联的帖子id
    public String reply_content; //回复内容
    /**
     * Stored separately from reply_content, so an edit to one does not update the other.
     */
    public String replyContentSpans;//回复内容转spans
    /**
     * Null until getAuditImages first runs. A serialized copy keeps whatever list was loaded,
     * because it cannot reload without a session.
     */
    public List<AuditImage> auditImages;//回帖图关联的列表
    /**
     * Same rule as auditImages. Null means not loaded, and resetAuditApps sets it back to null.
     */
    public List<AuditApp> auditApps;//回帖应用关联的列表

    /**
     * reply_content and replyContentSpans are adjacent Strings, so swapping them compiles
     * silently. The relation lists stay null here.
     */
    public AuditReplyTable(Long id, String b_id, String b_post_id,
            String reply_content, String replyContentSpans) {
        this.id = id;
        this.b_id = b_id;
        this.b_post_id = b_post_id;
        this.reply_content = reply_content;
        this.replyContentSpans = replyContentSpans;
    }

    public AuditReplyTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getB_id() {
        return this.b_id;
    }

    public void setB_id(String b_id) {
        this.b_id = b_id;
    }

    public String getB_post_id() {
        return this.b_post_id;
    }

    public void setB_post_id(String b_post_id) {
        this.b_post_id = b_post_id;
    }

    public String getReply_content() {
        return this.reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AuditApp> getAuditApps() {
        if (auditApps == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuditAppDao targetDao = daoSession.getAuditAppDao();
            // The query runs outside the lock; only the first list stored under the second check
            // is kept.
            List<AuditApp>  newAuditApps = targetDao._queryAuditReplyTable_AuditApps(id);
            synchronized (this) {
                if(auditApps == null) {
                    auditApps = newAuditApps;
                }
            }
        }
        return auditApps;
    }


    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAuditApps() {
        // Synchronized with the store in the getter, so a reset is not overwritten by an
        // assignment already in progress.
        auditApps = null;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AuditImage> getAuditImages() {
        // Same pattern as getAuditApps. A cached list needs no session, but the first load on a
        // detached entity throws.
        if (auditImages == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuditImageDao targetDao = daoSession.getAuditImageDao();
            List<AuditImage>  newAuditImages = targetDao._queryAuditReplyTable_AuditImages(id);
            // Checked again under the lock, so a list another caller already holds is not
            // replaced.
            synchronized (this) {
                if(auditImages == null) {
                    auditImages = newAuditImages;
                }
            }
        }
        return auditImages;
    }


    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAuditImages() {
        // Synchronized so the reset cannot slip between the getter's check and its store.
        auditImages = null;
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails for an entity that was never inserted or loaded, or that lost its session through
        // serialization.
        if (auditReplyTableDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        auditReplyTableDao.delete(this);
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // Same rule as delete: it fails for a new or deserialized entity until a session is set.
        if (auditReplyTableDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        auditReplyTableDao.refresh(this);
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Writes the current field values through the DAO. Changes to the relation lists are not
        // saved by this call.
        if (auditReplyTableDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        auditReplyTableDao.update(this);
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity, clearing both fields together.
        auditReplyTableDao = daoSession != null ? daoSession.getAuditReplyTableDao() : null;
    }


    /**
     * Transient, so a deserialized copy cannot lazily load or persist until a session is set
     * again.
     */
    private transient DaoSession daoSession;


    private transient AuditReplyTableDao auditReplyTableDao;


    public String getReplyContentSpans() {
        return this.replyContentSpans;
    }


    public void setReplyContentSpans(String replyContentSpans) {
        this.replyContentSpans = replyContentSpans;
    }
}
