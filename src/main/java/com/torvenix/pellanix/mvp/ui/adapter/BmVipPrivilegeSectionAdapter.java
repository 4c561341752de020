/*
 * Lays out VIP privileges with the library's section adapter. Header items get only the title.
 * Other items get a name, an icon, a label comparing the user's level with the required one, and a
 * red point decided by the handle that BmMyFragment provides.
 */
package com.torvenix.pellanix.mvp.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.torvenix.pellanix.data.cashflow.VipCenterSection;
import com.torvenix.pellanix.data.cashflow.VipPricilegeBean;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.fragment.home.BmMyFragment;
import com.torvenix.pellanix.util.RedPointHandle;

import java.util.List;

/**
 * The VIP centre's privileges under their section header: icon, name, the level it needs (or
 * "已开启" once reached) and a red point while the privilege still carries one.
 */
public class BmVipPrivilegeSectionAdapter extends BaseSectionQuickAdapter<VipCenterSection, BaseViewHolder> implements LoadMoreModule {

    public BmVipPrivilegeSectionAdapter(Context context, int layoutResId, int sectionHeadResId, List<VipCenterSection> data) {
        // The base constructor takes the header layout first, then the item layout.
        super(sectionHeadResId, layoutResId, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, VipCenterSection item) {
        helper.setText(R.id.tv_vip_section_title, item.getHeader());
    }

    @Override
    protected void convert(BaseViewHolder helper, VipCenterSection item) {
        VipPricilegeBean.UserVipPrivilegeVoEntity privilege = item.getEntity();
        // Items without a privilege entity are skipped.
        if (privilege == null) {
            return;
        }
        helper.setText(R.id.tv_vip_privilege_name, privilege.getName());
        // With current level 3, a level-5 privilege reads V5开启 and a level-3 one reads 已开启.
        helper.setText(R.id.tv_vip_privilege_level, privilege.getCurrentLevel() >= privilege.getLevel()
                ? "已开启" : "V" + privilege.getLevel() + "开启");
        BmImageLoader.displayImage(getContext(), privilege.getIcon(), (ImageView) helper.getView(R.id.iv_vip_privilege_icon), R.drawable.user_placeholder_icon);
        // With no handle available the red point is hidden; otherwise it shows only when the
        // handle reports one for the VIP code and this privilege's code.
        RedPointHandle handle = BmMyFragment.getRedPointHandle();
        helper.setGone(R.id.iv_vip_privilege_red_point,
                handle == null || !handle.isShowRedPoint(RedPointHandle.CODE_VIP, privilege.getCode()));
    }
}
