/*
 * Serializable record of one video in a post, linked to the post by auditPostId. It stores the
 * video's name and upload URL, a screenshot URL with its width, height and colour code, and the
 * video's display position. A static nested SysUser class extends AbstractEntity and holds one
 * user's login, lock and profile data in private fields reached only through getters and setters.
 * The two classes share no fields or state, and a SysUser is created on its own without an
 * AuditVideo instance.
 */
package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * Auditside  视频发帖时候提交的属性
 */
public class AuditVideo implements Serializable {

    /**
     * Fixed so that serialized copies still load after compatible field changes instead of
     * depending on a generated id.
     */
    private static final long serialVersionUID = 7083046240575963798L;
    //自增的id
    public Long id;
    //帖子的id
    public Long auditPostId;
    //视频名称
    public String v_video_name;
    //视频上传url
    public String v_video_url;
    //视频截图
    public String v_img_url;
    //视频截图的宽度
    public String v_img_width;
    //视频截图的高度
    public String v_img_height;
    //视频截图的编码
    public String v_img_color;
    //视频顺序
    public int v_video_show_order;


    /**
     * Copies values in declaration order, and the six consecutive String parameters from
     * v_video_name to v_img_color can be swapped without a compile error. Unlike AuditImage there
     * is no reply link, only auditPostId.
     */
    public AuditVideo(Long id, Long auditPostId, String v_video_name, String v_video_url, String v_img_url, String v_img_width, String v_img_height, String v_img_color, int v_video_show_order) {
        this.id = id;
        this.auditPostId = auditPostId;
        this.v_video_name = v_video_name;
        this.v_video_url = v_video_url;
        this.v_img_url = v_img_url;
        this.v_img_width = v_img_width;
        this.v_img_height = v_img_height;
        this.v_img_color = v_img_color;
        this.v_video_show_order = v_video_show_order;
    }

    /**
     * Leaves every reference null and v_video_show_order at 0 until set.
     */
    public AuditVideo() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAuditPostId() {
        return auditPostId;
    }


    public void setAuditPostId(Long auditPostId) {
        this.auditPostId = auditPostId;
    }


    public String getV_video_name() {
        return v_video_name;
    }


    public void setV_video_name(String v_video_name) {
        this.v_video_name = v_video_name;
    }


    public String getV_video_url() {
        return v_video_url;
    }


    public void setV_video_url(String v_video_url) {
        this.v_video_url = v_video_url;
    }


    public String getV_img_url() {
        return v_img_url;
    }


    public void setV_img_url(String v_img_url) {
        this.v_img_url = v_img_url;
    }


    public String getV_img_width() {
        return v_img_width;
    }


    public void setV_img_width(String v_img_width) {
        this.v_img_width = v_img_width;
    }


    public String getV_img_height() {
        return v_img_height;
    }


    public void setV_img_height(String v_img_height) {
        this.v_img_height = v_img_height;
    }


    public String getV_img_color() {
        return v_img_color;
    }


    public void setV_img_color(String v_img_color) {
        this.v_img_color = v_img_color;
    }


    public int getV_video_show_order() {
        return v_video_show_order;
    }


    public void setV_video_show_order(int v_video_show_order) {
        this.v_video_show_order = v_video_show_order;
    }


    /**
     * Being static, it is built as new AuditVideo.SysUser() with no enclosing video. Its fields
     * are private, unlike the outer class's public ones, so all access goes through the accessors
     * below.
     */
    public static class SysUser extends AbstractEntity {

        //手机号账号
        private String                      userName;
        //密码
        private String                      password;
        //关联电话
        private String                      tel;
        //关联邮箱
        private String                      email;
        private int                         platformid;
        //渠道号
        private String                      boxchannel;
        //密码最近是否修改过
        private int                         updPassword;
        /**
         * The accessors for this field sit after the constructors rather than beside
         * updPassword's.
         */
        private int                         updUsername;
        //用户上次登录的时间
        private String                      lastLoginTime;
        //用户是否可用
        private int                         isEnabled;
        //用户是否被锁定
        private int                         isLocked;
        //登陆失败的次数
        private int                         loginFailureCount;

        /**
         * Stored as a plain String, like lastLoginTime; nothing here parses it, so its format is
         * whatever the caller supplies.
         */
        private String                      lockedDate;
        //游戏盒子app登录凭证
        private String                      secretKey;

        //=====================  个人信息中心属性
        private int                         isPersonal;
        //昵称
        private String nikeName;
        /**
         * Held beside sexName, and each is set on its own, so nothing in this class keeps the two
         * consistent.
         */
        private String sex;
        //性别
        private String sexName;
        //bitrhday
        private String birthday;
        //上次使用的封面名称
        private String headPortrait;

        //虚拟币余额
        private int money;

        //用户头像地址
        private String headUrl;

        //实名验证状态
        private int realNameAuthentication;
        /**
         * Like realNameAuthentication, this is an int whose values this class does not interpret,
         * and toString leaves it out.
         */
        private int wechatStatus;

        public String getSexName() {
            return sexName;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public String getUserName() {
            return userName;
        }


        public void setUserName(String userName) {
            this.userName = userName;
        }


        public String getPassword() {
            return password;
        }


        public void setPassword(String password) {
            this.password = password;
        }


        public String getTel() {
            return tel;
        }


        public void setTel(String tel) {
            this.tel = tel;
        }


        public String getEmail() {
            return email;
        }


        public void setEmail(String email) {
            this.email = email;
        }


        public String getNikeName() {
            return nikeName;
        }

        public void setNikeName(String nikeName) {
            this.nikeName = nikeName;
        }

        public int getUpdPassword() {
            return updPassword;
        }


        public void setUpdPassword(int updPassword) {
            this.updPassword = updPassword;
        }


        public String getLastLoginTime() {
            return lastLoginTime;
        }


        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }


        public int getIsEnabled() {
            return isEnabled;
        }


        public void setIsEnabled(int isEnabled) {
            this.isEnabled = isEnabled;
        }


        public int getIsLocked() {
            return isLocked;
        }


        public void setIsLocked(int isLocked) {
            this.isLocked = isLocked;
        }


        public int getLoginFailureCount() {
            return loginFailureCount;
        }


        public void setLoginFailureCount(int loginFailureCount) {
            this.loginFailureCount = loginFailureCount;
        }


        public String getLockedDate() {
            return lockedDate;
        }


        public void setLockedDate(String lockedDate) {
            this.lockedDate = lockedDate;
        }


        public int getIsPersonal() {
            return isPersonal;
        }


        public void setIsPersonal(int isPersonal) {
            this.isPersonal = isPersonal;
        }


        public String getSex() {
            return sex;
        }


        public void setSex(String sex) {
            this.sex = sex;
        }


        public String getBirthday() {
            return birthday;
        }


        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }


        public String getHeadPortrait() {
            return headPortrait;
        }


        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }


        public int getPlatformid() {
            return platformid;
        }


        public void setPlatformid(int platformid) {
            this.platformid = platformid;
        }


        public String getBoxchannel() {
            return boxchannel;
        }


        public void setBoxchannel(String boxchannel) {
            this.boxchannel = boxchannel;
        }


        public String getSecretKey() {
            return secretKey;
        }


        public void setSecretKey(String secretKey) {
            this.secretKey = secretKey;
        }

        public int getMoney() {
            return money;
        }

        /**
         * Stores any int, including negative values; no balance check happens here.
         */
        public void setMoney(int money) {
            this.money = money;

        }

        /**
         * Takes all twenty-four fields in declaration order and implicitly calls AbstractEntity's
         * no-argument constructor first. Long runs of String and int parameters mean a misordered
         * call still compiles.
         */
        public SysUser(String userName, String password, String tel, String email, int platformid, String boxchannel, int updPassword, int updUsername, String lastLoginTime, int isEnabled, int isLocked, int loginFailureCount, String lockedDate, String secretKey, int isPersonal, String nikeName, String sex, String sexName, String birthday, String headPortrait, int money, String headUrl, int realNameAuthentication, int wechatStatus) {
            this.userName = userName;
            this.password = password;
            this.tel = tel;
            this.email = email;
            this.platformid = platformid;
            this.boxchannel = boxchannel;
            this.updPassword = updPassword;
            this.updUsername = updUsername;
            this.lastLoginTime = lastLoginTime;
            this.isEnabled = isEnabled;
            this.isLocked = isLocked;
            this.loginFailureCount = loginFailureCount;
            this.lockedDate = lockedDate;
            this.secretKey = secretKey;
            this.isPersonal = isPersonal;
            this.nikeName = nikeName;
            this.sex = sex;
            this.sexName = sexName;
            this.birthday = birthday;
            this.headPortrait = headPortrait;
            this.money = money;
            this.headUrl = headUrl;
            this.realNameAuthentication = realNameAuthentication;
            this.wechatStatus = wechatStatus;
        }

        /**
         * Leaves every String null and every int at 0.
         */
        public SysUser() {
            super();
        }

        public int getUpdUsername() {
            return updUsername;
        }

        public void setUpdUsername(int updUsername) {
            this.updUsername = updUsername;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        /**
         * Leaves out password, secretKey, realNameAuthentication and wechatStatus. sex, sexName
         * and headUrl print without quotes, so an unset sex appears as sex=null while an unset
         * userName appears as userName='null'.
         */
        @Override
        public String toString() {
            return "SysUser{" + "userName='" + userName + '\'' + ", tel='" + tel + '\'' + ", email='" + email + '\'' + ", platformid=" + platformid + ", boxchannel='" + boxchannel + '\'' + ", updPassword=" + updPassword + ", updUsername=" + updUsername + ", lastLoginTime='" + lastLoginTime + '\'' + ", isEnabled=" + isEnabled + ", isLocked=" + isLocked + ", loginFailureCount=" + loginFailureCount + ", lockedDate='" + lockedDate + '\'' + ", isPersonal=" + isPersonal + ", nikeName='" + nikeName + '\'' + ", sex=" + sex + ", sexName=" + sexName + ", birthday='" + birthday + '\'' + ", headPortrait='" + headPortrait + '\'' + ", money=" + money + ", headUrl=" + headUrl + '}';
        }

        public int getRealNameAuthentication() {
            return realNameAuthentication;
        }

        public void setRealNameAuthentication(int realNameAuthentication) {
            this.realNameAuthentication = realNameAuthentication;
        }

        public int getWechatStatus() { return wechatStatus; }

        public void setWechatStatus(int wechatStatus) { this.wechatStatus = wechatStatus; }
    }
}
