/*
 * Shows a share sheet pinned to the bottom of the screen, with a close button and two platform
 * buttons, and reports the user's choice through a Callback2. show first dismisses any earlier
 * dialog and stores the callback. It then inflates the layout by resource name and wires each
 * button to call the callback and then dismiss. dismiss drops the callback, so the callback is
 * dropped once the dialog is closed.
 */
package com.vallavan.lib.leto.api.m;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pelnefen.game.base.bean.SHARE_PLATFORM;
import com.pelnefen.game.base.util.BaseAppUtil;
import com.pelnefen.game.base.util.MResource;

public class ShareDialog {
    private Dialog dialog;
    private Callback2 callback;

    /**
     * Returns the shown Dialog so the caller can check or close it. The layout, style and view ids
     * are looked up by name through MResource, so each named resource has to be present.
     */
    public Dialog show(Context context, Callback2 callback) {
        // Closes a dialog still open from an earlier call and drops its callback before the new
        // callback is stored.
        dismiss();
        this.callback = callback;
        View dialogView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "R.layout.leto_share_dialog_platform"), null);
        dialog = new Dialog(context, MResource.getIdByName(context, "R.style.leto_custom_dialog"));
        dialog.setContentView(dialogView);
        // Touching outside closes the dialog without calling any Callback2 method; only the close
        // button reports onCancel.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        params.width = BaseAppUtil.getDeviceWidth(context);

        LinearLayout llClose = (LinearLayout) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_ll_close"));
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss because dismiss sets the field to null.
                if (ShareDialog.this.callback != null) {
                    ShareDialog.this.callback.onCancel();
                }
                ShareDialog.this.dismiss();
            }
        });

        LinearLayout llWechat = (LinearLayout) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_ll_wechat"));
        LinearLayout llWechatMoments = (LinearLayout) dialogView.findViewById(MResource.getIdByName(context, "R.id.leto_ll_wechatmoments"));

        // Each platform button passes its own SHARE_PLATFORM value: WEIXIN here, WEIXIN_CIRCLE in
        // the next listener.
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.this.callback != null) {
                    ShareDialog.this.callback.onPlatformSelected(SHARE_PLATFORM.WEIXIN);
                }
                ShareDialog.this.dismiss();
            }
        });

        llWechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShareDialog.this.callback != null) {
                    ShareDialog.this.callback.onPlatformSelected(SHARE_PLATFORM.WEIXIN_CIRCLE);
                }
                ShareDialog.this.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    public void dismiss() {
        if (null != dialog) {
            dialog.dismiss();
            // The callback is cleared only when a dialog exists; the dialog field still points at
            // the closed dialog afterwards.
            this.callback = null;
        }
    }

    /**
     * onPlatformSelected receives the tapped platform. onCancel fires only from the close button.
     */
    public interface Callback2 {
        void onPlatformSelected(SHARE_PLATFORM platform);

        void onCancel();
    }
}
