package com.torvenix.pellanix.mvp.ui.adapter.messageCenter;

import androidx.annotation.Nullable;

import com.pellanix.basecommonlib.utils.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.UpFetchModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torvenix.pellanix.data.model.messageCenter.UserMessageEntity;
import com.torvenix.pellanix.mgame.R;

import java.util.List;

/**
 * Rows of a system sub-message list, with the library's up-fetch module mixed in.
 */
public class BmSysSubMessageAdapter extends BaseQuickAdapter<UserMessageEntity, BaseViewHolder> implements UpFetchModule {

    public BmSysSubMessageAdapter(@Nullable List<UserMessageEntity> data) {
        super(R.layout.item_message_sys_sub_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageEntity data) {
        // A null item leaves the reused row's previous texts in place.
        if (data != null) {
            helper.setText(R.id.tv_msg_sys_sub_time, data.getCreateTimeStr());
            // The title is set as plain text; only the content goes through fromHtml.
            helper.setText(R.id.tv_msg_sys_sub_title, data.getTitle());
            helper.setText(R.id.tv_msg_sys_sub_content, CommonUtils.fromHtml(data.getContent()));
        }

    }
}
