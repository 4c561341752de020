/*
 * Shows a comment's tag chips. Only the chip whose id is -1 has a click action: it opens
 * GVTagEditActivity with the video id this adapter was created with, and taps on other chips do
 * nothing.
 */
package com.torvenix.gamevideo.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jakewharton.rxbinding2.view.RxView;
import com.torvenix.gamevideo.R;
import com.torvenix.gamevideo.bean.GVCommentTag;
import com.torvenix.gamevideo.mvp.view.activity.GVTagEditActivity;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class GVCommontFlagAdapter extends BaseQuickAdapter<GVCommentTag,GVCommontFlagAdapter.MyViewHolder> {

    private Context context;
    /**
     * Passed as the "video_id" extra when the tag editor is opened.
     */
    private String videoId;

    public GVCommontFlagAdapter(Context context, List<GVCommentTag> data, String videoId) {
        super(R.layout.gv_comment_tags, data);
        this.context = context;
        this.videoId = videoId;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(MyViewHolder holder, GVCommentTag tag) {
        bindTag(holder,tag);
    }

    @SuppressLint("CheckResult")
    protected void bindTag(final MyViewHolder holder, final GVCommentTag tag){
        if(!TextUtils.isEmpty(tag.getContent()))
            holder.flagText.setText(tag.getContent());
        // throttleFirst lets one tap per second through, so a double tap opens the editor only
        // once.
        RxView.clicks(holder.flagText)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // An id of -1 marks the chip that opens the editor; other ids have no
                        // click action.
                        if(tag.getId() == -1){
                            Intent intent = new Intent(context, GVTagEditActivity.class);
                            intent.putExtra("video_id",videoId);
                            context.startActivity(intent);
                        }
                    }
                });
    }

    public class MyViewHolder extends BaseViewHolder {
        TextView flagText;

        private MyViewHolder(View converView){
            super(converView);
            flagText = (TextView) converView.findViewById(R.id.comment_flag);
        }
    }

}
