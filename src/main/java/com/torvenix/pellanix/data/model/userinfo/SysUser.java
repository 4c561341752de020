/*
 * Carries one user's account data as mutable fields: credentials, contact details, login and lock
 * counters, profile text and int-coded status fields, beyond whatever AbstractEntity holds. An
 * instance is filled either all at once by the 24-argument constructor or field by field through
 * setters on an empty instance. Each getter returns the stored value unchanged, and toString
 * renders most fields as one line of text.
 */
package com.torvenix.pellanix.data.model.userinfo;

import com.torvenix.pellanix.data.model.AbstractEntity;

/**
 * Neither constructor sets or prints AbstractEntity's members; both leave them to the implicit
 * call to AbstractEntity's no-argument constructor.
 */
public class SysUser extends AbstractEntity {

    private String userName;
    private String password;
    private String tel;
    private String email;
    private int platformid;
    private String boxchannel;
    private int updPassword;
    private int updUsername;
    private String lastLoginTime;
    /**
     * isEnabled, isLocked and the later status fields are ints rather than booleans; nothing in
     * this class checks their values, so any int is stored as given.
     */
    private int isEnabled;
    private int isLocked;
    /**
     * There is no increment method; callers replace the whole count, e.g.
     * setLoginFailureCount(getLoginFailureCount() + 1) turns 2 into 3.
     */
    private int loginFailureCount;
    private String lockedDate;
    private String secretKey;
    private int isPersonal;  //是否是个人用户
    private String nikeName;//昵称
    private String sex;//性别
    private String sexName;
    private String birthday;//生日
    private String headPortrait;//头像
    /**
     * Stored as an int with no range check, so negative values are kept as given.
     */
    private int money;
    private String headUrl;
    private int realNameAuthentication;//是否实名认证
    private int wechatStatus;//是否绑定微信

    /**
     * Assigns each of the 24 arguments to the field of the same name, so argument order must match
     * exactly. Swapping two arguments of the same type, such as isEnabled and isLocked, still
     * compiles but fills the wrong fields.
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
     * Leaves every field at its Java default, with int fields 0 and String fields null, until
     * setters fill them.
     */
    public SysUser() {
    }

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

    /**
     * Returns the password string exactly as it was set; this class does no hashing or masking.
     */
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

    public void setMoney(int money) {
        this.money = money;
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
     * Lists fields in declaration order. password, secretKey, realNameAuthentication and
     * wechatStatus are not included, so two users differing only there print identically. Null strings print as the text null.
     */
    @Override
    public String
    toString() {
        // Most string fields are wrapped in single quotes, but sex, sexName and headUrl are
        // appended bare. For example, userName "ann", sex "F", money 5 and headUrl null yield text
        // containing userName='ann', sex=F, money=5 and headUrl=null.
        return "SysUser{" +
                "userName='" + userName + '\'' +
                ", tel='" + tel + '\'' +
                ", email='" + email + '\'' +
                ", platformid=" + platformid +
                ", boxchannel='" + boxchannel + '\'' +
                ", updPassword=" + updPassword +
                ", updUsername=" + updUsername +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", isEnabled=" + isEnabled +
                ", isLocked=" + isLocked +
                ", loginFailureCount=" + loginFailureCount +
                ", lockedDate='" + lockedDate + '\'' +
                ", isPersonal=" + isPersonal +
                ", nikeName='" + nikeName + '\'' +
                ", sex=" + sex +
                ", sexName=" + sexName +
                ", birthday='" + birthday + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", money=" + money +
                ", headUrl=" + headUrl +
                '}';
    }

    /**
     * These accessors sit after toString but behave like the others, as plain reads and writes of
     * the int field.
     */
    public int getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public void setRealNameAuthentication(int realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    public int getWechatStatus() {
        return wechatStatus;
    }

    public void setWechatStatus(int wechatStatus) {
        this.wechatStatus = wechatStatus;
    }
}
