/*
 * Shows a statement screen with agree and disagree buttons and no back navigation. Agreeing stores
 * the isNotFirstStart preference as true, logs an analytics event and replaces this screen with
 * GuideActivity; disagreeing logs an event and finishes. Both buttons route through the activity's
 * own onClick, which tells them apart by view id.
 */
package com.torvenix.pellanix.mvp.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.ui.activity.base.BamenActivity;
import com.torvenix.downframework.utils.PreferenceUtils;
import com.tendcloud.tenddata.TCAgent;

public class StatementActivity  extends BamenActivity implements View.OnClickListener{
    Button agreeButton;
    Button disagreeButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_statement;
    }

    @Override
    public void initViews() {
        agreeButton = (Button) findViewById(R.id.agree);
        agreeButton.setOnClickListener(this);
        disagreeButton = (Button) findViewById(R.id.disagree);
        disagreeButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agree:
                // 设置 接受并同意了免责申明
                PreferenceUtils.putBoolean("isNotFirstStart",true);
                TCAgent.onEvent(this, "", "免责申明同意被点击了，开启了引导页面");
                goToGuide();
                break;
            case R.id.disagree:
                TCAgent.onEvent(this, "", "免责申明不同意被点击了，结束了页面");
                finish();
                break;

        }
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    protected void goToGuide() {
        // Finishing right after starting the guide keeps this screen out of the back stack.
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user must choose one of the two buttons to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
