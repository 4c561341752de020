/*
 * Holds one row of the recharge-gift list as parsed data: the gift bag, its requirement text and
 * claim state, the codes given to sub-accounts, and the rebate application records. Every field is
 * private and has only a getter, so the class never changes a value itself. A field missing from
 * the data keeps its Java default: 0 for ints, null for strings and lists.
 */
package com.torvenix.pellanix.data.appdetails;

import java.util.List;

/**
 * 游戏详情-充值礼包列表的一行：礼包本身、领取条件、领取状态（1 可领取，3 已领取），
 * 小号礼包码，以及充值返利礼包（type 3）的申请记录和申请状态。
 */
public class RechargeGiftListBean {

    private GiftBagBean giftBag;
    private String requireStr;
    /**
     * Compare this as a plain int; an absent value reads 0, which matches neither 1 nor 3.
     */
    private int receiveState;
    /**
     * Application state for rebate gifts (type 3); like the other ints, it reads 0 when it is not
     * supplied.
     */
    private int applicationAvailableState;
    /**
     * One entry per sub-account code; it is null rather than empty when the data has no list, so
     * check it before iterating.
     */
    private List<ChildUserCdkListBean> childUserCdkList;
    private List<ApplicationRecordListBean> applicationRecordList;

    public GiftBagBean getGiftBag() {
        return giftBag;
    }

    public String getRequireStr() {
        return requireStr;
    }

    public int getReceiveState() {
        return receiveState;
    }

    public int getApplicationAvailableState() {
        return applicationAvailableState;
    }

    public List<ChildUserCdkListBean> getChildUserCdkList() {
        return childUserCdkList;
    }

    public List<ApplicationRecordListBean> getApplicationRecordList() {
        return applicationRecordList;
    }

    /** type: 1 不限量，2 限量（显示进度），3 充值返利 */
    public static class GiftBagBean {
        private int id;
        private int appId;
        private String name;
        private String introduction;
        private String remark;
        private String holidayLabel;
        /**
         * The recharge window bounds are kept as the strings received; nothing here parses or
         * orders them.
         */
        private String validRechargeStartTime;
        private String validRechargeEndTime;
        /**
         * Chooses how the row is shown, per the type comment above; an absent value reads 0, which
         * matches none of 1, 2 or 3.
         */
        private int type;
        /**
         * For limited bags (type 2) these two counts give the progress; for example, 200 total and
         * 50 remaining leaves 150 claimed.
         */
        private int totalNum;
        private int remainNum;

        public int getId() {
            return id;
        }

        public int getAppId() {
            return appId;
        }

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getRemark() {
            return remark;
        }

        public String getHolidayLabel() {
            return holidayLabel;
        }

        public String getValidRechargeStartTime() {
            return validRechargeStartTime;
        }

        public String getValidRechargeEndTime() {
            return validRechargeEndTime;
        }

        public int getType() {
            return type;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getRemainNum() {
            return remainNum;
        }
    }

    /** 小号领到的礼包码 */
    public static class ChildUserCdkListBean {
        private String cdk;
        private String nickname;

        public String getCdk() {
            return cdk;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /** 返利申请记录：type 2 已发放礼包码（cdk），type 4 可重新编辑申请 */
    public static class ApplicationRecordListBean {
        private int id;
        /**
         * Record type per the class comment; the cdk field only carries a code for type 2.
         */
        private int type;
        private String cdk;
        private String childUserNick;
        private String promptingStr;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCdk() {
            return cdk;
        }

        public String getChildUserNick() {
            return childUserNick;
        }

        public String getPromptingStr() {
            return promptingStr;
        }
    }
}
