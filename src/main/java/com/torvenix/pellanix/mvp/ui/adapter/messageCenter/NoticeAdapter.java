package com.torvenix.pellanix.mvp.ui.adapter.messageCenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.model.messageCenter.UserMessageEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * Notice rows. Read and expired notices share the grey style.
 */
public class NoticeAdapter extends BaseQuickAdapter<UserMessageEntity, BaseViewHolder> implements LoadMoreModule {

    public NoticeAdapter(@Nullable List<UserMessageEntity> data) {
        super(R.layout.item_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageEntity data) {
        int readState = data.getReadState();
        BmImageLoader.displayCircleImage(getContext(), data.getIcon(), (ImageView) helper.getViewOrNull(R.id.item_notice_icon));
        helper.setText(R.id.item_notice_type, data.getTypeName());
        helper.setText(R.id.item_notice_time, data.getPushTimeStr());
        helper.setText(R.id.item_notice_title, CommonUtils.fromHtml(data.getTitle()));
        helper.setText(R.id.item_notice_content, CommonUtils.fromHtml(data.getIntroduction()));
        // Looked up with getViewOrNull, so the image handling is skipped if the layout has no such
        // view.
        ImageView noticeImg = (ImageView) helper.getViewOrNull(R.id.item_notice_content_img);
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            if (noticeImg != null) {
                noticeImg.setVisibility(View.VISIBLE);
                BmImageLoader.displayImage(getContext(), data.getImgUrl(), noticeImg);
            }
        } else {
            if (noticeImg != null) {
                // GONE rather than INVISIBLE, so a reused row drops both an earlier picture and
                // its space.
                noticeImg.setVisibility(View.GONE);
            }
        }

        // 已读 灰色
        int typeReadColor = getContext().getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4);
        int titleReadColor = getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090);
        int contentReadColor = getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090);
        int jumpReadColor = getContext().getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4);

        // 未读 正色
        int typeUnReadColor = getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090);
        int titleUnReadColor = getContext().getResources().getColor(com.torvenix.forum.R.color.color_323232);
        int contentUnReadColor = getContext().getResources().getColor(com.torvenix.forum.R.color.color_505050);
        int jumpUnReadColor = getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090);

        // expireFlag 0 takes the read styling, so an expired notice never shows the red point even
        // if unread.
        if (1 == readState || data.getExpireFlag() == 0) {
            // 已读或已过期
            helper.setTextColor(R.id.item_notice_type, typeReadColor);
            helper.setTextColor(R.id.item_notice_title, titleReadColor);
            helper.setTextColor(R.id.item_notice_content, contentReadColor);
            TextView jumpText = (TextView) helper.getViewOrNull(R.id.item_notice_click);
            if (jumpText != null) {
                jumpText.setTextColor(jumpReadColor);
                // The light arrow goes with the grey text.
                jumpText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_msg_front_light, 0);
            }
            helper.setGone(R.id.item_notice_red_point, true);
        } else {
            // 未读
            helper.setTextColor(R.id.item_notice_type, typeUnReadColor);
            helper.setTextColor(R.id.item_notice_title, titleUnReadColor);
            helper.setTextColor(R.id.item_notice_content, contentUnReadColor);

            TextView jumpText = (TextView) helper.getViewOrNull(R.id.item_notice_click);
            if (jumpText != null) {
                jumpText.setTextColor(jumpUnReadColor);
                // Swaps back to the normal arrow, since a reused row may still hold the light one.
                jumpText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_msg_front, 0);
            }
            helper.setGone(R.id.item_notice_red_point, false);
        }
    }


}
