/*
 * Builds a fixed dialog in code: a title, a NoticeRebateAdapter list of the given gift codes, and
 * a dismiss link, stacked in a white column. The constructor is private, so instances come only
 * from createNewDialog.
 */
package com.torvenix.pellanix.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvenix.pellanix.data.model.rebate.RebateGiftCodeBean;
import com.torvenix.pellanix.mvp.ui.adapter.NoticeRebateAdapter;

import java.util.List;

/**
 * 返利公告弹窗：列出已发放的返利礼包码，点“知道了”关闭
 */
public class AppNoticeDialog extends Dialog {

    private AppNoticeDialog(Activity activity, List<RebateGiftCodeBean> gifts) {
        super(activity);
        // Density is cut to a whole number before use. At 2.75 it gives 2, so 16 * dp is 32 px
        // rather than 44.
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(16 * dp, 16 * dp, 16 * dp, 16 * dp);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("返利公告");
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new NoticeRebateAdapter(gifts));
        // A height of 0 with weight 1 lets the list take whatever height the title and the link
        // leave inside the 360 * dp content.
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView ok = new TextView(activity);
        ok.setText("知道了");
        ok.setTextColor(Color.rgb(0x00, 0x8c, 0xff));
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(0, 12 * dp, 0, 0);
        ok.setOnClickListener(v -> dismiss());
        root.addView(ok);
        // The content gets a fixed height of 360 * dp, which is 720 px at a density of 2.
        setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 360 * dp));
    }

    public static AppNoticeDialog createNewDialog(Activity activity, List<RebateGiftCodeBean> gifts) {
        return new AppNoticeDialog(activity, gifts);
    }
}
