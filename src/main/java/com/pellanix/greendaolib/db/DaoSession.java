/*
 * Builds one session over a single database that owns a DAO for each of seventeen entity types and
 * hands them out through getters. The constructor clones each config from the passed map, gives
 * the clone an identity scope of the requested type, wraps it in a new DAO that points back to
 * this session, and registers that DAO under its entity class. Because each session works on its
 * own clones, the identity scopes set up here belong to this session alone. clear() empties all of
 * those scopes at once.
 */
package com.pellanix.greendaolib.db;

import com.pellanix.greendaolib.bean.AppShareInfo;
import com.pellanix.greendaolib.bean.AuditApp;
import com.pellanix.greendaolib.bean.AuditCommTable;
import com.pellanix.greendaolib.bean.AuditCommentTable;
import com.pellanix.greendaolib.bean.AuditImage;
import com.pellanix.greendaolib.bean.AuditPostTable;
import com.pellanix.greendaolib.bean.AuditReplyTable;
import com.pellanix.greendaolib.bean.AuditVideo;
import com.pellanix.greendaolib.bean.BBSSearchTable;
import com.pellanix.greendaolib.bean.BmUserToken;
import com.pellanix.greendaolib.bean.CollectedEntity;
import com.pellanix.greendaolib.bean.HeadIconEntity;
import com.pellanix.greendaolib.bean.LoginResultEntity;
import com.pellanix.greendaolib.bean.MessageInfo;
import com.pellanix.greendaolib.bean.SearchEntity;
import com.pellanix.greendaolib.bean.SimpleSysUser;
import com.pellanix.greendaolib.bean.SysUser;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs; each holds the identity scope its DAO uses, and clear()
     * reaches the scopes through these references.
     */
    private final DaoConfig appShareInfoDaoConfig;
    private final DaoConfig auditAppDaoConfig;
    private final DaoConfig auditCommTableDaoConfig;
    private final DaoConfig auditCommentTableDaoConfig;
    private final DaoConfig auditImageDaoConfig;
    private final DaoConfig auditPostTableDaoConfig;
    private final DaoConfig auditReplyTableDaoConfig;
    private final DaoConfig auditVideoDaoConfig;
    private final DaoConfig bBSSearchTableDaoConfig;
    private final DaoConfig bmUserTokenDaoConfig;
    private final DaoConfig collectedEntityDaoConfig;
    private final DaoConfig headIconEntityDaoConfig;
    private final DaoConfig loginResultEntityDaoConfig;
    private final DaoConfig messageInfoDaoConfig;
    private final DaoConfig searchEntityDaoConfig;
    private final DaoConfig simpleSysUserDaoConfig;
    private final DaoConfig sysUserDaoConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * getters, so every caller of this session shares the same instance.
     */
    private final AppShareInfoDao appShareInfoDao;
    private final AuditAppDao auditAppDao;
    private final AuditCommTableDao auditCommTableDao;
    private final AuditCommentTableDao auditCommentTableDao;
    private final AuditImageDao auditImageDao;
    private final AuditPostTableDao auditPostTableDao;
    private final AuditReplyTableDao auditReplyTableDao;
    private final AuditVideoDao auditVideoDao;
    private final BBSSearchTableDao bBSSearchTableDao;
    private final BmUserTokenDao bmUserTokenDao;
    private final CollectedEntityDao collectedEntityDao;
    private final HeadIconEntityDao headIconEntityDao;
    private final LoginResultEntityDao loginResultEntityDao;
    private final MessageInfoDao messageInfoDao;
    private final SearchEntityDao searchEntityDao;
    private final SimpleSysUserDao simpleSysUserDao;
    private final SysUserDao sysUserDao;

    /**
     * daoConfigMap must hold an entry for every DAO class looked up below; a missing key makes get
     * return null, and the clone() that follows then throws NullPointerException before any DAO is
     * built. The type argument is applied to every cloned config, so all seventeen DAOs use the
     * same kind of identity scope.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database and the class-to-DAO registry that registerDao fills
        // in further down.
        super(db);

        // initIdentityScope is called on the clone, never on the map's entry, so the shared config
        // stays untouched and another session built from the same map gets its own scope rather
        // than this session's cache.
        appShareInfoDaoConfig = daoConfigMap.get(AppShareInfoDao.class).clone();
        appShareInfoDaoConfig.initIdentityScope(type);

        auditAppDaoConfig = daoConfigMap.get(AuditAppDao.class).clone();
        auditAppDaoConfig.initIdentityScope(type);

        auditCommTableDaoConfig = daoConfigMap.get(AuditCommTableDao.class).clone();
        auditCommTableDaoConfig.initIdentityScope(type);

        auditCommentTableDaoConfig = daoConfigMap.get(AuditCommentTableDao.class).clone();
        auditCommentTableDaoConfig.initIdentityScope(type);

        auditImageDaoConfig = daoConfigMap.get(AuditImageDao.class).clone();
        auditImageDaoConfig.initIdentityScope(type);

        auditPostTableDaoConfig = daoConfigMap.get(AuditPostTableDao.class).clone();
        auditPostTableDaoConfig.initIdentityScope(type);

        auditReplyTableDaoConfig = daoConfigMap.get(AuditReplyTableDao.class).clone();
        auditReplyTableDaoConfig.initIdentityScope(type);

        auditVideoDaoConfig = daoConfigMap.get(AuditVideoDao.class).clone();
        auditVideoDaoConfig.initIdentityScope(type);

        bBSSearchTableDaoConfig = daoConfigMap.get(BBSSearchTableDao.class).clone();
        bBSSearchTableDaoConfig.initIdentityScope(type);

        bmUserTokenDaoConfig = daoConfigMap.get(BmUserTokenDao.class).clone();
        bmUserTokenDaoConfig.initIdentityScope(type);

        collectedEntityDaoConfig = daoConfigMap.get(CollectedEntityDao.class).clone();
        collectedEntityDaoConfig.initIdentityScope(type);

        headIconEntityDaoConfig = daoConfigMap.get(HeadIconEntityDao.class).clone();
        headIconEntityDaoConfig.initIdentityScope(type);

        loginResultEntityDaoConfig = daoConfigMap.get(LoginResultEntityDao.class).clone();
        loginResultEntityDaoConfig.initIdentityScope(type);

        messageInfoDaoConfig = daoConfigMap.get(MessageInfoDao.class).clone();
        messageInfoDaoConfig.initIdentityScope(type);

        searchEntityDaoConfig = daoConfigMap.get(SearchEntityDao.class).clone();
        searchEntityDaoConfig.initIdentityScope(type);

        simpleSysUserDaoConfig = daoConfigMap.get(SimpleSysUserDao.class).clone();
        simpleSysUserDaoConfig.initIdentityScope(type);

        sysUserDaoConfig = daoConfigMap.get(SysUserDao.class).clone();
        sysUserDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope set up, since each DAO is handed
        // its config here; passing this lets each DAO reach back to the session.
        appShareInfoDao = new AppShareInfoDao(appShareInfoDaoConfig, this);
        auditAppDao = new AuditAppDao(auditAppDaoConfig, this);
        auditCommTableDao = new AuditCommTableDao(auditCommTableDaoConfig, this);
        auditCommentTableDao = new AuditCommentTableDao(auditCommentTableDaoConfig, this);
        auditImageDao = new AuditImageDao(auditImageDaoConfig, this);
        auditPostTableDao = new AuditPostTableDao(auditPostTableDaoConfig, this);
        auditReplyTableDao = new AuditReplyTableDao(auditReplyTableDaoConfig, this);
        auditVideoDao = new AuditVideoDao(auditVideoDaoConfig, this);
        bBSSearchTableDao = new BBSSearchTableDao(bBSSearchTableDaoConfig, this);
        bmUserTokenDao = new BmUserTokenDao(bmUserTokenDaoConfig, this);
        collectedEntityDao = new CollectedEntityDao(collectedEntityDaoConfig, this);
        headIconEntityDao = new HeadIconEntityDao(headIconEntityDaoConfig, this);
        loginResultEntityDao = new LoginResultEntityDao(loginResultEntityDaoConfig, this);
        messageInfoDao = new MessageInfoDao(messageInfoDaoConfig, this);
        searchEntityDao = new SearchEntityDao(searchEntityDaoConfig, this);
        simpleSysUserDao = new SimpleSysUserDao(simpleSysUserDaoConfig, this);
        sysUserDao = new SysUserDao(sysUserDaoConfig, this);

        // Registration maps each entity class to its DAO; the base session's generic calls such as
        // insert or load pick the DAO by the entity's class, so an entity type left out here could
        // not be used through them.
        registerDao(AppShareInfo.class, appShareInfoDao);
        registerDao(AuditApp.class, auditAppDao);
        registerDao(AuditCommTable.class, auditCommTableDao);
        registerDao(AuditCommentTable.class, auditCommentTableDao);
        registerDao(AuditImage.class, auditImageDao);
        registerDao(AuditPostTable.class, auditPostTableDao);
        registerDao(AuditReplyTable.class, auditReplyTableDao);
        registerDao(AuditVideo.class, auditVideoDao);
        registerDao(BBSSearchTable.class, bBSSearchTableDao);
        registerDao(BmUserToken.class, bmUserTokenDao);
        registerDao(CollectedEntity.class, collectedEntityDao);
        registerDao(HeadIconEntity.class, headIconEntityDao);
        registerDao(LoginResultEntity.class, loginResultEntityDao);
        registerDao(MessageInfo.class, messageInfoDao);
        registerDao(SearchEntity.class, searchEntityDao);
        registerDao(SimpleSysUser.class, simpleSysUserDao);
        registerDao(SysUser.class, sysUserDao);
    }
    
    /**
     * Empties the identity scope of all seventeen configs, so later loads build fresh objects from
     * the database instead of returning cached instances; objects callers already hold keep their
     * current field values. Nothing else in the session is reset.
     */
    public void clear() {
        appShareInfoDaoConfig.clearIdentityScope();
        auditAppDaoConfig.clearIdentityScope();
        auditCommTableDaoConfig.clearIdentityScope();
        auditCommentTableDaoConfig.clearIdentityScope();
        auditImageDaoConfig.clearIdentityScope();
        auditPostTableDaoConfig.clearIdentityScope();
        auditReplyTableDaoConfig.clearIdentityScope();
        auditVideoDaoConfig.clearIdentityScope();
        bBSSearchTableDaoConfig.clearIdentityScope();
        bmUserTokenDaoConfig.clearIdentityScope();
        collectedEntityDaoConfig.clearIdentityScope();
        headIconEntityDaoConfig.clearIdentityScope();
        loginResultEntityDaoConfig.clearIdentityScope();
        messageInfoDaoConfig.clearIdentityScope();
        searchEntityDaoConfig.clearIdentityScope();
        simpleSysUserDaoConfig.clearIdentityScope();
        sysUserDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO built in the constructor, so repeated calls give the same
     * object.
     */
    public AppShareInfoDao getAppShareInfoDao() {
        return appShareInfoDao;
    }

    public AuditAppDao getAuditAppDao() {
        return auditAppDao;
    }

    public AuditCommTableDao getAuditCommTableDao() {
        return auditCommTableDao;
    }

    public AuditCommentTableDao getAuditCommentTableDao() {
        return auditCommentTableDao;
    }

    public AuditImageDao getAuditImageDao() {
        return auditImageDao;
    }

    public AuditPostTableDao getAuditPostTableDao() {
        return auditPostTableDao;
    }

    public AuditReplyTableDao getAuditReplyTableDao() {
        return auditReplyTableDao;
    }

    public AuditVideoDao getAuditVideoDao() {
        return auditVideoDao;
    }

    public BBSSearchTableDao getBBSSearchTableDao() {
        return bBSSearchTableDao;
    }

    public BmUserTokenDao getBmUserTokenDao() {
        return bmUserTokenDao;
    }

    public CollectedEntityDao getCollectedEntityDao() {
        return collectedEntityDao;
    }

    public HeadIconEntityDao getHeadIconEntityDao() {
        return headIconEntityDao;
    }

    /**
     * The entity behind this DAO has no primary key, so key-based calls through it get only null
     * keys.
     */
    public LoginResultEntityDao getLoginResultEntityDao() {
        return loginResultEntityDao;
    }

    public MessageInfoDao getMessageInfoDao() {
        return messageInfoDao;
    }

    public SearchEntityDao getSearchEntityDao() {
        return searchEntityDao;
    }

    public SimpleSysUserDao getSimpleSysUserDao() {
        return simpleSysUserDao;
    }

    public SysUserDao getSysUserDao() {
        return sysUserDao;
    }

}
