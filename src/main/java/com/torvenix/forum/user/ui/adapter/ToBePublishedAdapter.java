/*
 * Fills one row of a list of the user's own posts awaiting or past review, from one
 * ToBePulishedData item per row. The library calls convert for each visible row, and convert hands
 * the row to bindItem. bindItem sets the title, forum name, audit explanation and time. It then
 * styles a result badge from the audit state, shows a cover image when there is one, and colours
 * the forum name by target type.
 */
package com.torvenix.forum.user.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanix.basecommonlib.image.ImageLoader;
import com.pellanix.basecommonlib.utils.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.utils.HtmlTextUtils;
import com.torvenix.forum.user.bean.ToBePulishedData;

import java.util.List;

public class ToBePublishedAdapter extends BaseQuickAdapter<ToBePulishedData,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ToBePulishedData item) {
        bindItem(helper, item);
    }

    /**
     * Every row inflates R.layout.adapter_audit_item, and the given list is handed to the base
     * adapter as its data.
     */
    public ToBePublishedAdapter(List<ToBePulishedData> data){
        super(R.layout.adapter_audit_item, data);

    }

    /**
     * Views are recycled, so each branch below sets or hides its view explicitly rather than
     * relying on defaults.
     */
    protected void bindItem(BaseViewHolder holder, ToBePulishedData data){
        //标题
        holder.setText(R.id.tv_gv_iss_audit_title, HtmlTextUtils.formatTitle(getContext(),data.getTitle()));
        holder.setText(R.id.tv_gv_iss_audit_appname, data.getForum_name());
        holder.setText(R.id.tv_gv_iss_audit_reason, data.getAudit_explain());
        // An empty or null create time gives a blank label instead of being passed to
        // TimeUtils.formatTime.
        holder.setText(R.id.tv_gv_iss_audit_time, TextUtils.isEmpty(data.getCreate_time()) ? "" : TimeUtils.formatTime(data.getCreate_time()));


        // 发布状态
        TextView textView = holder.getView(R.id.tv_gv_iss_audit_result);
        // Each of the state codes "0" to "3" sets its own solid background and text colour on the
        // badge. Any other code leaves both as they were.
        if( data.getAudit_state().equals("0")){
            textView.setBackground(ImageLoader.createSolidDrawable(getContext(),getContext().getResources().getColor(R.color.color_ab47bc)));
            textView.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_AB47BC));
        }else if(data.getAudit_state().equals("1")){
            textView.setBackground(ImageLoader.createSolidDrawable(getContext(),getContext().getResources().getColor(R.color.color_22a658)));
            textView.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_auditing));
        }else if(data.getAudit_state().equals("2")){
            // This state's background colour is passed as a literal int, not read from a colour
            // resource.
            textView.setBackground(ImageLoader.createSolidDrawable(getContext(),-13108));
            textView.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_fail));
        }else if(data.getAudit_state().equals("3")){
            textView.setBackground(ImageLoader.createSolidDrawable(getContext(),getContext().getResources().getColor(R.color.color_ffb300)));
            textView.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_back));
        }
        //修改意见
        String auditTips = data.getAudit_tips();
        // The badge text comes from the audit tips, not from the state. With no tips the badge is
        // GONE, so the colours above are not seen.
        if(auditTips != null && auditTips.length()>0){
            textView.setText(auditTips);
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
        //封面处理
        if (data.getVideo_data() != null && !TextUtils.isEmpty(data.getVideo_data().getVideo_url())) {    //视频
            // A video cover takes priority over an image cover. Its thumbnail comes from the
            // video's img_url, and the play icon marks the row as a video.
            holder.getView(R.id.relative_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_play).setVisibility(View.VISIBLE);
            ImageLoader.load(getContext(), data.getVideo_data().getImg_url(), (ImageView) holder.getView(R.id.img_gv_iss_audit_head));
        } else if (data.getImg_data() != null && !TextUtils.isEmpty(data.getImg_data().getImg_url())) {        //图片
            holder.getView(R.id.relative_icon).setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_play).setVisibility(View.GONE);
            ImageLoader.load(getContext(), data.getImg_data().getImg_url(), (ImageView) holder.getView(R.id.img_gv_iss_audit_head));
        } else {
            holder.getView(R.id.relative_icon).setVisibility(View.GONE);
        }

        //类型
        String type = data.getTarget_type();
        // Target types "2"/"3" and "1"/"4" give the forum name one of two colours. An empty or
        // other type keeps its current colour.
        if(!TextUtils.isEmpty(type)) {
            if (type.equals("2") || type.equals("3")) {
                holder.setTextColor(R.id.tv_gv_iss_audit_appname,getContext().getResources().getColor(R.color.color_00b6ed));
            } else if (type.equals("1") || type.equals("4")) {
                holder.setTextColor(R.id.tv_gv_iss_audit_appname,getContext().getResources().getColor(R.color.color_ff9800));
            }
        }


    }
}
