/*
 * Shows one row per audit record: the video's title, app name, reason text, formatted creation
 * time, cover image and a coloured status badge. The badge's text, text colour and background all
 * come from the record's sys_state. BaseQuickAdapter calls convert for each bound row.
 * LoadMoreModule lets the list page in more records.
 */
package com.torvenix.gamevideo.mvp.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVAuditBean;

import java.util.List;

public class GVAuditRvAdapter extends BaseQuickAdapter<GVAuditBean, BaseViewHolder> implements LoadMoreModule {
    public GVAuditRvAdapter(List<GVAuditBean> data) {
        super(R.layout.adapter_audit_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GVAuditBean item) {
        helper.setText(R.id.tv_gv_iss_audit_title, item.getTitle());
        helper.setText(R.id.tv_gv_iss_audit_appname, item.getApp_name());
        helper.setText(R.id.tv_gv_iss_audit_reason, item.getSys_state_prompting());
        // A missing or empty create_time shows a blank time instead of being passed to DateUtils.
        helper.setText(R.id.tv_gv_iss_audit_time, TextUtils.isEmpty(item.getCreate_time())?"":DateUtils.getTimeFormatText(item.getCreate_time()));
        //审核结果
        TextView tv=helper.getViewOrNull(R.id.tv_gv_iss_audit_result);
        // Only the states "1", "2" and "3" restyle the badge; any other value leaves the badge
        // exactly as the previous bind left it.
        if(item.getSys_state().equals("1")){
            // setStateBg builds the badge background from the given colour, and the text colour is
            // set to match that state.
            tv.setBackground(BmImageLoader.setStateBg(getContext(),getContext().getResources().getColor(R.color.color_22a658)));
            tv.setText("审核中");
            tv.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_auditing));
        }else if(item.getSys_state().equals("2")){
            tv.setBackground(BmImageLoader.setStateBg(getContext(),getContext().getResources().getColor(R.color.color_e63946)));
            tv.setText("审核未通过");
            tv.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_fail));
        }else if(item.getSys_state().equals("3")){
            tv.setBackground(BmImageLoader.setStateBg(getContext(),getContext().getResources().getColor(R.color.color_ffb300)));
            tv.setText("已打回");
            tv.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_back));
        }
        // The cover is loaded into the head ImageView, so the row shows the video cover where an
        // avatar-style image sits.
        ImageView img_head=helper.getViewOrNull(R.id.img_gv_iss_audit_head);
        //视频封面
        BmImageLoader.displayImage(getContext(),item.getVideo_cover_img(),img_head);

    }


}
