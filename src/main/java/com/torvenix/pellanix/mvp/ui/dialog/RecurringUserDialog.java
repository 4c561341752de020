/*
 * Shows recurring-user rewards in the shared dialog_main_notice layout. The reward text is built
 * from the entity when the dialog is created.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvenix.pellanix.data.model.userinfo.BmRecurringUserEntity;
import com.torvenix.pellanix.mgame.R;

/**
 * 老用户召回弹窗：列出回归奖励。
 */
public class RecurringUserDialog extends Dialog {

    private final BmRecurringUserEntity entity;

    public RecurringUserDialog(@NonNull Context context, BmRecurringUserEntity entity) {
        super(context);
        this.entity = entity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_main_notice);
        ((TextView) findViewById(R.id.main_notice_title_tv)).setText(R.string.main_recurring_user_title);
        StringBuilder rewards = new StringBuilder();
        // A null entity or a null reward list leaves the content empty.
        if (entity != null && entity.getReward() != null) {
            for (BmRecurringUserEntity.RewardBean reward : entity.getReward()) {
                // A newline goes before every reward except the first, so two rewards give two
                // lines with no trailing break.
                if (rewards.length() > 0) {
                    rewards.append('\n');
                }
                // Each line comes from the main_recurring_user_reward format, filled with the
                // reward's name and number.
                rewards.append(getContext().getString(R.string.main_recurring_user_reward, reward.getName(), reward.getNum()));
            }
        }
        ((TextView) findViewById(R.id.main_notice_content_tv)).setText(rewards);
        findViewById(R.id.main_notice_confirm_btn).setOnClickListener(v -> dismiss());
    }
}
