/*
 * MVP contract for the user's coin page, covering card vouchers, the "mine" page switches, the
 * coin balance and the channel list. Card details and channels take String-to-String maps and come
 * back from the model as Retrofit Calls. The mine page and the balance take no arguments and come
 * back as Flowables. The view's methods receive the unwrapped beans.
 */
package com.torvenix.pellanix.mvp.contract;

import com.pellanix.basecommonlib.entity.DataObject;
import com.torvenix.pellanix.data.cashflow.BmCardBean;
import com.torvenix.pellanix.data.cashflow.ChannelBean;
import com.torvenix.pellanix.data.model.appinfo.BamenPeas;
import com.torvenix.pellanix.data.model.appinfo.PageSwitchBean;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * description: 我的八门币
 */

public interface BmAppMybmbContract {

    interface Presenter {

        /**
         * 八门币卡卷
         */
        void bmbCarddateils(Map<String, String> map);

        /**
         * 我的页面
         */
        void myMine();

        /**
         * 八门币
         */
        void getNewBamenPeas();


        /**
         * 获取渠道
         */
        void channelSwitch(Map<String, String> map);


    }

    interface View {

        /**
         * 八门币卡卷
         */
        void cardDetails(BmCardBean bag);

        /**
         * 我的页面
         */
        void myMine(PageSwitchBean pageSwitch);

        /**
         * 八门币
         *
         * @param bamenPeasInfo
         */
        void bamenPeas(BamenPeas bamenPeasInfo);

        /**
         * Receives the channel list unwrapped from DataObject; an empty list is possible and must
         * be handled here.
         */
        void channelSwitch(List<ChannelBean> channelBeanList);

    }

    /**
     * A Retrofit Call is not run until the presenter calls execute or enqueue, and each Call can
     * run only once, so a retry needs clone. The Flowable methods run when subscribed.
     */
    interface Model {

        /**
         * 八门币卡卷
         */
        Call<DataObject<BmCardBean>> bmbCarddateils(Map<String, String> map);

        /**
         * 我的页面
         */
        Flowable<DataObject<PageSwitchBean>> myMine();

        /**
         * 八门币
         */
        Flowable<DataObject<BamenPeas>> getNewBamenPeas();


        /**
         * 获取渠道
         */
        Call<DataObject<List<ChannelBean>>> channelSwitch(Map<String, String> map);

    }
}
