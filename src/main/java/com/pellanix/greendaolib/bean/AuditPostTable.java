package com.pellanix.greendaolib.bean;

import com.pellanix.greendaolib.db.AuditAppDao;
import com.pellanix.greendaolib.db.AuditImageDao;
import com.pellanix.greendaolib.db.AuditPostTableDao;
import com.pellanix.greendaolib.db.AuditVideoDao;
import com.pellanix.greendaolib.db.DaoSession;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * A post awaiting audit; its image, video and app lists are loaded lazily through the attached
 * DaoSession and are not stored in this row.
 */
public class AuditPostTable implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -5210046532170555649L;
    /**
     * This id is the key passed to all three lazy relation queries. The fields are public, so
     * callers may write them without going through the setters.
     */
    public Long id;
    public String post_id; //帖子id
    public String post_content; //帖子内容
    public String post_name;   //帖子标题
    /**
     * Starts null and filled on first get; after serialization it stays as copied, because the
     * session fields are transient and a detached copy cannot reload it.
     */
    public List<AuditImage> auditImages;//帖子图关联的列表
    /**
     * Like auditImages, null here means not yet loaded rather than empty. A reset sets it back to
     * null.
     */
    public List<AuditVideo> auditVideos;//帖子视频关联的列表
    public List<AuditApp> auditApps;//帖子应用关联的列表


    /**
     * Sets only the four column values. The three relation lists stay null and load on the first
     * call to their getters.
     */
    public AuditPostTable(Long id, String post_id, String post_content,
            String post_name) {
        this.id = id;
        this.post_id = post_id;
        this.post_content = post_content;
        this.post_name = post_name;
    }


    public AuditPostTable() {
    }


    public Long getId() {
        return this.id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public String getPost_id() {
        return this.post_id;
    }


    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }


    public String getPost_content() {
        return this.post_content;
    }


    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }


    public String getPost_name() {
        return this.post_name;
    }


    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }


    /**
     * Transient, so a deserialized copy is detached and every lazy getter or delete/refresh/update
     * on it throws DaoException until a session is set again.
     */
    private transient DaoSession daoSession;


    private transient AuditPostTableDao auditPostTableDao;
    
    
    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AuditImage> getAuditImages() {
        // A list that is already cached is returned without needing a session, so only the first
        // load of a detached entity fails.
        if (auditImages == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuditImageDao targetDao = daoSession.getAuditImageDao();
            // The query runs outside the lock, so two threads may both query; the second check
            // below keeps whichever list was stored first.
            List<AuditImage>  newAuditImages = targetDao._queryAuditPostTable_AuditImages(id);
            synchronized (this) {
                // Checked again under the lock so a concurrent loader does not replace a list
                // another caller may already hold.
                if(auditImages == null) {
                    auditImages = newAuditImages;
                }
            }
        }
        return auditImages;
    }


    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAuditImages() {
        // Synchronized with the store in the getter, so a reset cannot be lost between the check
        // and the assignment.
        auditImages = null;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AuditVideo> getAuditVideos() {
        // Same pattern as getAuditImages. A cached list is returned without a session, and only a
        // null list needs one.
        if (auditVideos == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuditVideoDao targetDao = daoSession.getAuditVideoDao();
            // The id is used as it stands. On an entity that was never inserted it may still be
            // null when passed to the query.
            List<AuditVideo>  newAuditVideos = targetDao._queryAuditPostTable_AuditVideos(id);
            // The second check under the lock keeps the list stored first when two threads both
            // passed the null test.
            synchronized (this) {
                if(auditVideos == null) {
                    auditVideos = newAuditVideos;
                }
            }
        }
        return auditVideos;
    }


    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAuditVideos() {
        // Synchronized so it cannot interleave with the locked store in getAuditVideos.
        auditVideos = null;
    }


    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<AuditApp> getAuditApps() {
        // Same lazy load as the other two getters. Without a session only an uncached list fails.
        if (auditApps == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AuditAppDao targetDao = daoSession.getAuditAppDao();
            List<AuditApp>  newAuditApps = targetDao._queryAuditPostTable_AuditApps(id);
            // If another thread stored a list during the query, this query's result is dropped.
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
        // Synchronized with the store in getAuditApps, so a reset is not lost to a concurrent
        // assignment.
        auditApps = null;
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The DAO is set only through __setDaoSession; a new entity that was never inserted or
        // loaded has none.
        if (auditPostTableDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        auditPostTableDao.delete(this);
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (auditPostTableDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        // This method does not clear the cached relation lists. Call the reset methods to reload
        // them.
        auditPostTableDao.refresh(this);
    }


    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (auditPostTableDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }        
        auditPostTableDao.update(this);
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The session and DAO are both derived from this one argument, so they are always set or
        // cleared together.
        this.daoSession = daoSession;
        // Passing null detaches the entity, clearing both the session and the DAO together.
        auditPostTableDao = daoSession != null ? daoSession.getAuditPostTableDao() : null;
    }


}
