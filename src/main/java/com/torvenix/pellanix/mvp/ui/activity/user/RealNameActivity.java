/*
 * Checks the typed name and ID number locally, then posts them through BmTaskCenterModule together
 * with the caller's extras. On status 1 it updates the cached real-name flags before closing. Any
 * other outcome leaves the screen open with a message.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.pellanix.basecommonlib.utils.SystemUserCache;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mgame.R;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 实名认证：提交姓名与身份证号（带上 moduleCode 与 authentication_type），通过后记下实名状态并以 RESULT_OK 关闭。
 */
public class RealNameActivity extends AppCompatActivity {

    private EditText nameEt;
    private EditText idCardEt;
    private TextView tipsTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name);
        setTitle(R.string.real_name_title);
        nameEt = findViewById(R.id.real_name_name_et);
        idCardEt = findViewById(R.id.real_name_id_card_et);
        tipsTv = findViewById(R.id.real_name_tips_tv);
        findViewById(R.id.real_name_submit_btn).setOnClickListener(v -> submit());
    }

    private void submit() {
        String name = nameEt.getText().toString().trim();
        String idCard = idCardEt.getText().toString().trim();
        // The ID must be exactly 18 characters: 17 digits, then a digit or X in either case. So
        // 11010519491231002X passes and a 15-digit number fails.
        if (name.isEmpty() || !idCard.matches("\\d{17}[\\dXx]")) {
            tipsTv.setText(R.string.real_name_input_error);
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(this);
        // An absent extra becomes the four-letter text null here, since String.valueOf turns a
        // null reference into that text.
        params.put("moduleCode", String.valueOf(getIntent().getStringExtra("moduleCode")));
        // Without the extra the type defaults to 1.
        params.put("type", getIntent().getIntExtra("authentication_type", 1));
        params.put("realName", name);
        params.put("idCard", idCard);
        BmTaskCenterModule.getInstance().realNameAuth(params).enqueue(new Callback<DataObject>() {
            @Override
            public void onResponse(Call<DataObject> call, Response<DataObject> response) {
                DataObject result = response.body();
                // The reply can land after the screen has started closing; nothing is changed
                // then.
                if (isFinishing()) {
                    return;
                }
                if (result != null && result.getStatus() == 1) {
                    // Both cached flags are set before finishing, so screens that read
                    // SystemUserCache afterwards see the user as verified.
                    SystemUserCache.putRealNameAuthentication(1);
                    SystemUserCache.putCommonRealNameStatus(1);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A null body falls back to the HTTP status code as text.
                    tipsTv.setText(result != null ? result.getMsg() : String.valueOf(response.code()));
                }
            }

            @Override
            public void onFailure(Call<DataObject> call, Throwable t) {
                if (!isFinishing()) {
                    tipsTv.setText(t.getMessage());
                }
            }
        });
    }
}
