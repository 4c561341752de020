package com.torvenix.pellanix.data.cashflow;

import java.util.List;

/**
 * The user's VIP standing: recharge totals, the VIP levels with the amount each needs, and the
 * privileges. Amounts are in cents. requestSuccess is false when the request failed.
 */
public class VipPricilegeBean {

    /**
     * True by default, so a parsed answer counts as success. new VipPricilegeBean(false) marks a
     * failed request.
     */
    private boolean requestSuccess = true;
    private UserExtendEntity userExtend;
    private List<UserVipLevelsEntity> userVipLevels;
    /**
     * Each item row of VipCenterSection wraps one of these entries. The list is null when the
     * answer has none.
     */
    private List<UserVipPrivilegeVoEntity> userVipPrivilegeVo;

    public VipPricilegeBean() {
    }

    public VipPricilegeBean(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public boolean isRequestSuccess() {
        return requestSuccess;
    }

    public void setRequestSuccess(boolean requestSuccess) {
        this.requestSuccess = requestSuccess;
    }

    public UserExtendEntity getUserExtend() {
        return userExtend;
    }

    public List<UserVipLevelsEntity> getUserVipLevels() {
        return userVipLevels;
    }

    public List<UserVipPrivilegeVoEntity> getUserVipPrivilegeVo() {
        return userVipPrivilegeVo;
    }

    /** The user's totals. */
    public static class UserExtendEntity {
        private int vipValue;
        /**
         * In cents: 1999 is 19.99. The Str fields are the texts to show.
         */
        private int totalRecharge;
        private String totalRechargeStr;
        private String bmbAmountStr;

        public int getVipValue() {
            return vipValue;
        }

        public int getTotalRecharge() {
            return totalRecharge;
        }

        public String getTotalRechargeStr() {
            return totalRechargeStr;
        }

        public String getBmbAmountStr() {
            return bmbAmountStr;
        }
    }

    /** A VIP level and the VIP value it needs. */
    public static class UserVipLevelsEntity {
        private int level;
        /**
         * In cents, against vipValue. With 50000 needed, a vipValue of 49999 is still below this
         * level.
         */
        private int neededAmount;
        private String neededAmountStr;

        public int getLevel() {
            return level;
        }

        public int getNeededAmount() {
            return neededAmount;
        }

        public String getNeededAmountStr() {
            return neededAmountStr;
        }
    }

    /** A privilege, the level it needs and where it leads. */
    public static class UserVipPrivilegeVoEntity {
        private String code;
        private String name;
        private String icon;
        private String jumpUrl;
        /**
         * The level this privilege needs. Whether the user holds it is told separately by
         * permissionMark.
         */
        private int level;
        /**
         * Unlike the other fields, currentLevel has a setter and can be changed after parsing.
         */
        private int currentLevel;
        /** 1 when the privilege can be used. */
        private int functionFlag;
        /** 1 when the user holds the privilege. */
        private int permissionMark;
        /** 1 while the privilege is new to the user (a red point on the "my" tab). */
        private int redPoint;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getLevel() {
            return level;
        }

        public int getCurrentLevel() {
            return currentLevel;
        }

        public void setCurrentLevel(int currentLevel) {
            this.currentLevel = currentLevel;
        }

        public int getFunctionFlag() {
            return functionFlag;
        }

        public int getPermissionMark() {
            return permissionMark;
        }

        public int getRedPoint() {
            return redPoint;
        }
    }
}
