package com.torvenix.pellanix.mvp.ui.fragment.appdetail;

import com.pellanix.basecommonlib.entity.AppPackageEntity;
import com.torvenix.pellanix.data.appdetails.AppEntity;

/**
 * 游戏详情-礼包tab中的充值礼包：同普通礼包的列表与领取，只列充值类礼包。
 */
public class AppRechargeGiftFragment extends AppGiftFragment {

    public static AppRechargeGiftFragment getInstance(AppEntity app, AppPackageEntity appPackage, boolean h5Game) {
        return withArgs(new AppRechargeGiftFragment(), app, appPackage, h5Game);
    }

    @Override
    protected String giftType() {
        return "recharge";
    }
}
