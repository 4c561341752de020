package com.torvenix.gamevideo.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A player's home page, as the video screens open it (extras "userId", and "jump_source" /
 * "position" from the video feed). The app shows a user's page in the forum user screen
 * (/forum/ForumUserActivity, extra "byUserId"), so this hands the request over to it and closes.
 */
public class PlayerHomeActivity extends Activity {

    /** The shown player's head frame, avatar and nick, for the reward screen its lists open (none known here). */
    public static String mHeadFrame, mHead, mHeadName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String userId = intent.getStringExtra("userId");
        // Without a userId nothing is opened, but the activity still closes.
        if (userId != null) {
            // jump_source and position default to 0 when absent and are passed on unchanged.
            ARouter.getInstance().build("/forum/ForumUserActivity")
                    .withString("byUserId", userId)
                    .withInt("jump_source", intent.getIntExtra("jump_source", 0))
                    .withInt("position", intent.getIntExtra("position", 0))
                    .navigation(this);
        }
        // finish() runs in every case, so this screen is never left showing.
        finish();
    }
}
