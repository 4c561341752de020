package com.torvenix.pellanix.mvp.ui.adapter.messageCenter;

import android.text.TextUtils;
import android.widget.ImageView;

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
 * Message center rows. msgType 4 gives every row the single red dot style, whatever its prompt
 * type.
 */
public class BmMessageAdapter extends BaseQuickAdapter<UserMessageEntity, BaseViewHolder> implements LoadMoreModule {

    private int msgType;

    public BmMessageAdapter(@Nullable List<UserMessageEntity> data, int msgType) {
        super(R.layout.item_message_center_comment, data);
        this.msgType = msgType;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageEntity data) {
        data.getReadState();
        BmImageLoader.displayCircleImage(getContext(), data.getIcon(), (ImageView) helper.getViewOrNull(R.id.item_icon));
        helper.setText(R.id.item_who,CommonUtils.fromHtml(data.getTitle()));
        helper.setText(R.id.item_time,data.getCreateTimeStr());
        // An empty body is shown as the "[图片]" placeholder.
        if (TextUtils.isEmpty(data.getContent())){
            helper.setText(R.id.item_content,"[图片]");
        }else {
            helper.setText(R.id.item_content,CommonUtils.fromHtml(data.getContent()));
        }
        // 已读 灰色
        int whoReadColor = getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090);
        int contentReadColor = getContext().getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4);
        int timeReadColor = getContext().getResources().getColor(com.torvenix.gamevideo.R.color.color_C4C4C4);
        // 未读 正色
        int whoUnReadColor = getContext().getResources().getColor(com.torvenix.gamevideo.R.color.black_000000);
        int contentUnReadColor = getContext().getResources().getColor(com.torvenix.forum.R.color.color_505050);
        int timeUnReadColor = getContext().getResources().getColor(com.torvenix.basecommonres.R.color.color_909090);

        // Read colours are set first because holders are reused. Only the unread branches override
        // them.
        helper.setTextColor(R.id.item_who, whoReadColor);
        helper.setTextColor(R.id.item_content,contentReadColor);
        helper.setTextColor(R.id.item_time,timeReadColor);

        // Single red dot, no count. readState 1 means read; any other value counts as unread.
        if (1 == data.getPromptType() || 4 == msgType) {
            helper.setGone(R.id.red_point_num, true);
            if (1 == data.getReadState()) {
                // 已读
                helper.setGone(R.id.red_point, true);
            } else {
                // 未读
                helper.setGone(R.id.red_point, false);
                helper.setTextColor(R.id.item_who, whoUnReadColor);
                helper.setTextColor(R.id.item_content,contentUnReadColor);
                helper.setTextColor(R.id.item_time,timeUnReadColor);
            }
        } else if (2 == data.getPromptType()) {
            // Count badge instead of the dot. An unread count of 0 hides the badge and keeps the
            // read colours.
            helper.setGone(R.id.red_point, true);
            if (data.getUnreadNum() > 0) {
                helper.setGone(R.id.red_point_num, false);
                helper.setText(R.id.red_point_num, String.valueOf(data.getUnreadNum()));
                helper.setTextColor(R.id.item_who, whoUnReadColor);
                helper.setTextColor(R.id.item_content, contentUnReadColor);
                helper.setTextColor(R.id.item_time, timeUnReadColor);
            } else {
                helper.setGone(R.id.red_point_num, true);
            }
        } else {
            // Other prompt types show neither marker and stay grey, whatever their readState.
            helper.setGone(R.id.red_point, true);
            helper.setGone(R.id.red_point_num, true);
        }
    }

}
