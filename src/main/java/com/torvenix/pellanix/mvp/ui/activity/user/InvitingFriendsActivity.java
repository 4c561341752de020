/*
 * Shows the logged-in user's id as an invite code and shares an invitation text through the system
 * share sheet, building the whole layout in code.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.utils.ChannelUtils;
import com.pellanix.basecommonlib.utils.SystemUserCache;

/**
 * 邀请好友：显示当前用户的邀请码（用户id），并以系统分享发出邀请。
 */
public class InvitingFriendsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("邀请好友");
        SystemUserCache user = SystemUserCache.getSystemUserCache();
        // A logged-out user gets an empty code, which both switches the text to a login prompt and
        // disables the share button.
        String code = user.loginStatus ? String.valueOf(user.id) : "";
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes pixels, so this padding does not scale with screen density.
        layout.setPadding(48, 48, 48, 48);
        TextView codeTv = new TextView(this);
        codeTv.setText(code.isEmpty() ? "请先登录" : "我的邀请码：" + code);
        Button share = new Button(this);
        share.setText("邀请");
        share.setEnabled(!code.isEmpty());
        // The chooser lets the user pick the app; the text joins the app name with the code
        // captured at creation.
        share.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "来" + ChannelUtils.getAppName(this) + "一起玩，注册时填写邀请码 " + code), "邀请好友")));
        layout.addView(codeTv);
        layout.addView(share);
        setContentView(layout);
    }
}
