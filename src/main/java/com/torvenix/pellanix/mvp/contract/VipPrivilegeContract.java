package com.torvenix.pellanix.mvp.contract;

import android.content.Context;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.cashflow.VipGradeBean;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.data.model.achievement.LeadingTheWayEntity;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;

import java.util.List;
import java.util.Map;

/**
 * The VIP centre (View) and the VIP privilege page (PrivilegeView) over one presenter.
 */
public interface VipPrivilegeContract {

    /**
     * A failed allPrivilege still delivers a bean, not null, so check requestSuccess.
     */
    interface View {
        /** A bean with requestSuccess false when the request failed. */
        void allPrivilege(VipPricilegeBean vipPricilegeBean);

        void achievementTaskList(LeadingTheWayEntity leadingTheWayEntity);

        void channelSwitch(List<ChannelBean> data);
    }

    /**
     * PrivilegeView is served by the same presenter as View. Each page uses only its own
     * interface's callbacks.
     */
    interface PrivilegeView {
        void showPrivilegeInfo(VipPricilegeBean vipPricilegeBean);

        void showVipGrade(DataObject<VipGradeBean> vipGradeBean);

        void showBmbPeas(BamenPeas bamenPeas);

        void showChannels(List<ChannelBean> channels);
    }

    /**
     * redPointCancel has no View callback. loadRechargeInfo takes no params and feeds
     * PrivilegeView's showBmbPeas and showChannels. Unlike most contracts, the map values are
     * Strings.
     */
    interface Presenter {
        void allPrivilege(Map<String, String> map);

        /** Clears one privilege's red point on the server. */
        void redPointCancel(Context context, String code);

        void getVipPrivilege(Map<String, String> map);

        void getVipGrade(Map<String, String> map);

        /** The bean balance and the recharge channel switches. */
        void loadRechargeInfo();
    }
}
