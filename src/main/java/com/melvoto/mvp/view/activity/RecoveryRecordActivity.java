/*
 * Shows the first page of the user's recycle records. initView sets up the action bar and the
 * optional money hint, builds an inline adapter, then sends one request with a fixed parameter
 * map. After the token check, the answer goes to showRecords, which fills the list or shows the
 * empty or failure text. There is no paging or refresh: the request runs once per initView.
 */
package com.melvoto.mvp.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melvoto.R;
import com.melvoto.http.BmAccountTransactionModule;
import com.melvoto.mvp.bean.AtDataObject;
import com.melvoto.mvp.bean.RecoveryRecordBean;
import com.melvoto.mvp.presenter.BasePresenter;
import com.melvoto.mvp.view.activity.base.AtBaseActivity;
import com.melvoto.utils.DataFormatUtils;
import com.pellanix.basecommonlib.utils.CheckVersionUtil;
import com.pellanix.basecommonlib.utils.MySubscriber;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.pellanix.basecommonlib.widget.BamenActionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 回收记录：用户回收过的小号与所得；刚提交时（extra money）先说明本次回收的金额。
 */
public class RecoveryRecordActivity extends AtBaseActivity {

    /**
     * Created in initView before the request is sent, so showRecords can always use it.
     */
    private BaseQuickAdapter<RecoveryRecordBean, BaseViewHolder> adapter;
    private TextView tvEmpty;

    @Override
    public int layoutId() {
        return R.layout.at_activity_list;
    }

    @Override
    public void initView() {
        BamenActionBar actionBar = findViewById(R.id.at_action_bar);
        actionBar.setMiddleTitle(R.string.recovery_record, "#000000");
        actionBar.setActionBarBackgroundColor("#FFFFFF");
        actionBar.setBackBtnResource(R.drawable.back_black);
        actionBar.getBackBtn().setOnClickListener(v -> finish());
        TextView tvHint = findViewById(R.id.at_tv_hint);
        // The money extra is shown as given, with no formatting. Without it, the hint keeps the
        // visibility set in the layout.
        String money = getIntent().getStringExtra("money");
        if (!TextUtils.isEmpty(money)) {
            tvHint.setText("回收申请已提交，预计获得 " + money + " 八门币");
            tvHint.setVisibility(View.VISIBLE);
        }
        tvEmpty = findViewById(R.id.at_tv_empty);
        RecyclerView recyclerView = findViewById(R.id.at_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The row title joins the game and account names with two spaces. The content line is the
        // time, a plus sign, and the amount formatted from fen.
        adapter = new BaseQuickAdapter<RecoveryRecordBean, BaseViewHolder>(R.layout.at_item_text_row) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, RecoveryRecordBean item) {
                holder.setText(R.id.at_tv_row_title, item.getGameName() + "  " + item.getChildName());
                holder.setText(R.id.at_tv_row_content, item.getCreateTime() + "  +" + DataFormatUtils.centToYuan(item.getAmount()) + " 八门币");
            }
        };
        recyclerView.setAdapter(adapter);
        // Fixed request values. Only page 1 with 20 rows is asked for, so records past the
        // twentieth are never shown.
        Map<String, Object> map = new HashMap<>();
        map.put("platformId", 1);
        map.put("productId", 4);
        map.put("statisticsNo", CheckVersionUtil.getTjId(this));
        map.put("terminal", "android");
        map.put("pageNum", 1);
        map.put("pageSize", 20);
        // Unlike putToken, this reads only the cached user's token, never AtConstants.ACCESSTOKEN,
        // and sends "" when it is null.
        String token = SystemUserCache.getSystemUserCache().token;
        map.put("token", token == null ? "" : token);
        BmAccountTransactionModule.getInstance().recoveryRecord(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<AtDataObject<List<RecoveryRecordBean>>>() {
                    @Override
                    public void onNext(AtDataObject<List<RecoveryRecordBean>> dataObject) {
                        // A throwaway BasePresenter runs the shared token-failure check; on
                        // failure nothing is shown.
                        if (new BasePresenter().checkTokenFail(dataObject.getStatus(), dataObject.getMsg())) {
                            return;
                        }
                        showRecords(dataObject.isReqResult() ? dataObject.getContent() : null);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showRecords(null);
                    }
                });
    }

    private void showRecords(List<RecoveryRecordBean> records) {
        // Null means failure: the failure text shows and the list keeps its current rows.
        if (records == null) {
            tvEmpty.setText("加载失败，请稍后重试");
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // setList replaces all rows. The empty hint shows only for an empty page: zero records
        // gives the hint, and three records give the list alone.
        adapter.setList(records);
        tvEmpty.setText("暂无回收记录");
        tvEmpty.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getClassName() {
        return getString(R.string.recovery_record);
    }
}
