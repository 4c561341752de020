package com.torvenix.pellanix.mvp.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mgame.R;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机号注册：发送短信验证码并校验手机号（一键注册失败后从主页进入）。
 */
public class RegisterByTelActivity extends AppCompatActivity {

    private EditText phoneEt;
    private EditText codeEt;
    private TextView tipsTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_register_by_tel);
        setTitle(R.string.register_tel_title);
        phoneEt = findViewById(R.id.register_tel_phone_et);
        codeEt = findViewById(R.id.register_tel_code_et);
        tipsTv = findViewById(R.id.register_tel_tips_tv);
        Button sendBtn = findViewById(R.id.register_tel_send_btn);
        sendBtn.setOnClickListener(v -> sendCode());
        findViewById(R.id.register_tel_next_btn).setOnClickListener(v -> checkCode());
    }

    private boolean phoneValid(String phone) {
        return phone.matches("1\\d{10}");
    }

    private void sendCode() {
        String phone = phoneEt.getText().toString().trim();
        if (!phoneValid(phone)) {
            tipsTv.setText(R.string.register_tel_phone_error);
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("phone", phone);
        BmTaskCenterModule.getInstance().send2Mobile(params).enqueue(new ResultCallback(getString(R.string.register_tel_code_sent)));
    }

    private void checkCode() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        if (!phoneValid(phone) || TextUtils.isEmpty(code)) {
            tipsTv.setText(R.string.register_tel_phone_error);
            return;
        }
        BmTaskCenterModule.getInstance().checkIdentifyingCode(phone, code).enqueue(new ResultCallback(getString(R.string.register_tel_code_ok)));
    }

    /** Shows the success text on status 1, otherwise the server's message. */
    private class ResultCallback implements Callback<DataObject> {
        private final String success;

        ResultCallback(String success) {
            this.success = success;
        }

        @Override
        public void onResponse(Call<DataObject> call, Response<DataObject> response) {
            DataObject result = response.body();
            if (isFinishing()) {
                return;
            }
            tipsTv.setText(result != null && result.getStatus() == 1 ? success
                    : result != null ? result.getMsg() : String.valueOf(response.code()));
        }

        @Override
        public void onFailure(Call<DataObject> call, Throwable t) {
            if (!isFinishing()) {
                tipsTv.setText(t.getMessage());
            }
        }
    }
}
