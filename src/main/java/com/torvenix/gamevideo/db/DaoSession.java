/*
 * Builds the single VideoUploadBeanDao of a session from the shared config map and registers it,
 * so the session's generic calls for VideoUploadBean go to that DAO.
 */
package com.torvenix.gamevideo.db;

import com.torvenix.gamevideo.bean.VideoUploadBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the game-video database: one DAO per entity (only VideoUploadBean), sharing the
 * database given by DaoMaster.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig videoUploadBeanDaoConfig;

    private final VideoUploadBeanDao videoUploadBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own config, so its identity scope is not shared with
        // other sessions.
        videoUploadBeanDaoConfig = daoConfigMap.get(VideoUploadBeanDao.class).clone();
        // The scope type decides whether loaded entities are cached per session.
        videoUploadBeanDaoConfig.initIdentityScope(type);

        videoUploadBeanDao = new VideoUploadBeanDao(videoUploadBeanDaoConfig, this);

        registerDao(VideoUploadBean.class, videoUploadBeanDao);
    }

    /**
     * Empties that cache so later loads read from the database again.
     */
    public void clear() {
        videoUploadBeanDaoConfig.clearIdentityScope();
    }

    public VideoUploadBeanDao getVideoUploadBeanDao() {
        return videoUploadBeanDao;
    }

}
