/*
 * Themed dialog that shows a tips text and one close button. Its first tip line is built at
 * runtime so that it contains the app name ChannelUtils returns for the stored context.
 */
package com.torvenix.gamevideo.weiget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.torvenix.gamevideo.R;

public class TipsDialog extends Dialog {

    Button bt;
    TextView content;
    Context context;

    public TipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set in onCreate rather than in the constructor, so the views are looked up
        // only when the dialog is created.
        setContentView(R.layout.gv_dialog_tips);
        initView();
    }

    private void initView() {
        bt=findViewById(R.id.bt_gv_tips);
        content= findViewById(R.id.tv_gv_tops_content);
        // The button only dismisses the dialog and reports nothing to the caller.
        bt.setOnClickListener(view -> {dismiss();});
        String appName = ChannelUtils.getAppName(context);
        // The app name is spliced into fixed text, so the message names whichever app ChannelUtils
        // reports.
        String contentstr="1.短视频发布后"+appName+"会根据短视频收获的用户互动：点赞、评论、转发、下载游戏等，给视频发布者相应的八门豆补贴；";
        content.setText(contentstr);
    }

}
