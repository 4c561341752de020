/*
 * Binds items under review into rows built from the fixed audit layout. Each row shows the parsed
 * title, forum name, audit explanation and time. A result badge is tinted by audit state and shows
 * its tip text only when a tip exists. A thumbnail shows the video cover with a play icon, or the
 * image, or is hidden when there is neither. The forum name is colored by the target type.
 */
package com.torvenix.forum.find.concerns.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.forum.R;
import com.torvenix.forum.user.bean.ToBePulishedData;
import com.torvenix.forum.utils.HtmlParseUtils;

import java.util.List;

public class ToBePublishedAdapter extends BaseQuickAdapter<ToBePulishedData, BaseViewHolder> implements LoadMoreModule {
    /**
     * The layout is fixed here, so callers pass only the list.
     */
    public ToBePublishedAdapter(List<ToBePulishedData> imageItems) {
        super(R.layout.adapter_audit_item, imageItems);
    }

    @Override
    protected void convert(BaseViewHolder holder, ToBePulishedData item) {
        // The title goes through HtmlParseUtils with images removed, so markup in the title shows
        // as styled text.
        holder.setText(R.id.tv_gv_iss_audit_title, HtmlParseUtils.parseHtmlTextDeleteImage(getContext(),item.getTitle()));
        holder.setText(R.id.tv_gv_iss_audit_appname, item.getForum_name());
        holder.setText(R.id.tv_gv_iss_audit_reason, item.getAudit_explain());
        // An empty creation time shows blank text instead of being passed to the date formatter.
        holder.setText(R.id.tv_gv_iss_audit_time, TextUtils.isEmpty(item.getCreate_time())?"":DateUtils.getTimeFormatText(item.getCreate_time()));

        TextView tv_gv_iss_audit_result = (TextView) holder.getViewOrNull(R.id.tv_gv_iss_audit_result);
        // getAudit_state is called for its equals check, so it must be non-null. The four known
        // states "0" to "3" each pick a badge background from setStateBg and a text color. Any
        // other value keeps the recycled row's styling.
        if (item.getAudit_state().equals("0")) {
            tv_gv_iss_audit_result.setBackground(BmImageLoader.setStateBg(getContext(),getContext().getResources().getColor(R.color.color_ab47bc)));
            tv_gv_iss_audit_result.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_AB47BC));
        } else if (item.getAudit_state().equals("1")) {
            tv_gv_iss_audit_result.setBackground(BmImageLoader.setStateBg(getContext(),getContext().getResources().getColor(R.color.color_22a658)));
            tv_gv_iss_audit_result.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_auditing));
        } else if (item.getAudit_state().equals("2")) {//不通过
            // The rejected state uses an opaque ARGB literal for the badge background instead of a
            // color resource.
            tv_gv_iss_audit_result.setBackground(BmImageLoader.setStateBg(getContext(),0xffffcccc));
            tv_gv_iss_audit_result.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_fail));
        } else if (item.getAudit_state().equals("3")) {
            tv_gv_iss_audit_result.setBackground(BmImageLoader.setStateBg(getContext(),getContext().getResources().getColor(R.color.color_ffb300)));
            tv_gv_iss_audit_result.setTextColor(getContext().getResources().getColor(R.color.gamevideo_txt_back));
        }
        String tishi = item.getAudit_tips();
        // The badge is shown only with non-empty tip text. Otherwise it is hidden, even though its
        // colors were set above.
        if (tishi != null && tishi.length() > 0) {
            tv_gv_iss_audit_result.setText(tishi);
            tv_gv_iss_audit_result.setVisibility(View.VISIBLE);
        } else {
            tv_gv_iss_audit_result.setVisibility(View.GONE);
        }
        // A video URL wins over an image. A video shows its cover with the play icon, an image
        // shows without the icon, and with neither the whole thumbnail container is hidden.
        if (item.getVideo_data() != null && !TextUtils.isEmpty(item.getVideo_data().getVideo_url())) {
            holder.getViewOrNull(R.id.relative_icon).setVisibility(View.VISIBLE);
            holder.getViewOrNull(R.id.iv_play).setVisibility(View.VISIBLE);
            BmImageLoader.displayRoundImage(getContext(), item.getVideo_data().getImg_url(), (ImageView)holder.getViewOrNull(R.id.img_gv_iss_audit_head));
        } else if (item.getImg_data() != null && !TextUtils.isEmpty(item.getImg_data().getImg_url())) {
            holder.getViewOrNull(R.id.relative_icon).setVisibility(View.VISIBLE);
            holder.getViewOrNull(R.id.iv_play).setVisibility(View.GONE);
            BmImageLoader.displayRoundImage(getContext(), item.getImg_data().getImg_url(), (ImageView)holder.getViewOrNull(R.id.img_gv_iss_audit_head));
        } else {
            holder.getViewOrNull(R.id.relative_icon).setVisibility(View.GONE);
        }
        String type = item.getTarget_type();
        // Types "2" and "3" color the forum name with the main color, and types "1" and "4" use
        // another color. Other types, and an empty type, keep the row's previous color.
        if(!TextUtils.isEmpty(type)){
            if (type.equals("2") || type.equals("3")) {
                holder.setTextColor(R.id.tv_gv_iss_audit_appname, getContext().getResources().getColor(R.color.main_color));
            } else if (type.equals("1") || type.equals("4")) {
                holder.setTextColor(R.id.tv_gv_iss_audit_appname, getContext().getResources().getColor(R.color.color_ff9800));
            }
        }
    }
}
