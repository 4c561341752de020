/*
 * Contract for the earnings screen. The presenter takes a Context and a page index and answers
 * with one bean that holds that page's reward records and the total.
 */
package com.torvenix.gamevideo.mvp.contract;

import android.content.Context;

import com.torvenix.gamevideo.bean.GVShortVideoReturnBean;

/**
 * 短视频收益：收到的打赏记录和总收益。
 */
public interface GVShortVideoReturnContract {

    interface View {
        /** 一页收益，请求失败时为 null */
        void setUserProfitList(GVShortVideoReturnBean respVideoProfitData);
    }

    interface Presenter {
        /** page 为页序号，0 为第一页 */
        void getUserProfitList(Context context, String page);
    }
}
