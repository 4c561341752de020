/*
 * Builds a VIP upgrade dialog from the dialog_upgrade_vip layout through a nested Builder. The
 * caller collects the user's icon, name, recharge text, instructions and three listeners on the
 * Builder, and create() inflates the layout and fills it in. Each button hands its listener a
 * different DialogInterface button code. Nothing here calls dismiss(), so each listener decides
 * itself whether the dialog closes.
 */
package com.pellanix.basecommonlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellanix.basecommonlib.ImageLoader.BmImageLoader;
import com.pellanix.basecommonlib.R;

/**
 * 升级VIP弹窗: the user's avatar and name, their recharge so far and what the next level needs,
 * with three choices: buy a monthly card, recharge, or not now. Each listener decides itself
 * whether to dismiss.
 */
public class UpgradeVipDialog extends Dialog {

    /**
     * Private, so Builder.create() is the only way to make an instance. The no-title feature is
     * requested here because that must happen before create() sets the content.
     */
    private UpgradeVipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /**
     * Every setter returns the builder. Values that are never set stay null and are passed on as
     * they are.
     */
    public static class Builder {
        private final Context context;
        private String userIcon;
        private String userName;
        private CharSequence cumulativeRecharge;
        private String upgradeInstructions;
        private DialogInterface.OnClickListener buyCardListener;
        private DialogInterface.OnClickListener rechargeListener;
        private DialogInterface.OnClickListener cancelRechargeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUserIcon(String userIcon) {
            this.userIcon = userIcon;
            return this;
        }

        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder setCumulativeRecharge(CharSequence cumulativeRecharge) {
            this.cumulativeRecharge = cumulativeRecharge;
            return this;
        }

        public Builder setUpgradeInstructions(String upgradeInstructions) {
            this.upgradeInstructions = upgradeInstructions;
            return this;
        }

        public Builder setBuyCardListener(DialogInterface.OnClickListener listener) {
            this.buyCardListener = listener;
            return this;
        }

        public Builder setRechargeListener(DialogInterface.OnClickListener listener) {
            this.rechargeListener = listener;
            return this;
        }

        public Builder setCancelRechargeListener(DialogInterface.OnClickListener listener) {
            this.cancelRechargeListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public UpgradeVipDialog create() {
            final UpgradeVipDialog dialog = new UpgradeVipDialog(context);
            View view = View.inflate(context, R.layout.dialog_upgrade_vip, null);
            dialog.setContentView(view);
            ImageView ivIcon = view.findViewById(R.id.iv_upgrade_vip_icon);
            // The icon url, which may be null, is handed to BmImageLoader's circle loader.
            BmImageLoader.displayCircleImage(context, userIcon, ivIcon);
            ((TextView) view.findViewById(R.id.tv_upgrade_vip_name)).setText(userName);
            ((TextView) view.findViewById(R.id.tv_upgrade_vip_recharge)).setText(cumulativeRecharge);
            ((TextView) view.findViewById(R.id.tv_upgrade_vip_instructions)).setText(upgradeInstructions);
            // The which codes let one listener tell the buttons apart: NEUTRAL for buying the
            // card, POSITIVE for recharging and NEGATIVE for not now.
            bind(dialog, view.findViewById(R.id.tv_upgrade_vip_buy_card), buyCardListener, DialogInterface.BUTTON_NEUTRAL);
            bind(dialog, view.findViewById(R.id.tv_upgrade_vip_recharge_btn), rechargeListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, view.findViewById(R.id.tv_upgrade_vip_cancel), cancelRechargeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * With a null listener the button still takes taps but does nothing, not even dismiss.
         */
        private static void bind(UpgradeVipDialog dialog, View button, DialogInterface.OnClickListener listener, int which) {
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
