/*
 * Links the recycling screen to TrumpetRecoveryPresenter. Each Presenter call adds the token and
 * sends one request, and results come back through the View on the main thread.
 */
package com.melvoto.mvp.contract;

import android.content.Context;

import com.melvoto.mvp.bean.AccountValueBean;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.TrumpetEntity;

import java.util.List;
import java.util.Map;

/**
 * 小号回收：选中游戏的小号、小号的回收价值、申请回收。
 */
public interface TrumpetRecoveryContract {

    interface View {
        /** 选中游戏下的小号；失败时为 null */
        void selectTrumpet(List<TrumpetEntity> trumpetEntityList);

        /** 回收价值的答复（失败时 reqResult 为 false，msg 为原因） */
        void assessValue(AtDataObject<AccountValueBean> atDataObject);

        /** 回收申请已受理 */
        void onSuccess();
    }

    interface Presenter {
        void selectTrumpet(Map<String, Object> map);

        void assessValue(Map<String, Object> map);

        /**
         * The context is used only for toasts: rejections and network errors are shown there
         * rather than sent to the View.
         */
        void applicationForRecycling(Context context, Map<String, Object> map);
    }
}
