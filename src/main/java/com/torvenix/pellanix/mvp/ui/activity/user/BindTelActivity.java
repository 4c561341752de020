/*
 * Binds a phone number to the account in two steps. sendCode validates the number and asks the
 * server to send a code. bind validates the number and the typed code and asks the server to bind
 * them. Both are Retrofit calls enqueued with a ResultCallback that remembers the phone and
 * whether this is the bind step. Errors and progress go to the single tips text view, and a
 * successful bind saves the phone through SystemUserCache.putTel and closes the screen.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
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
 * 绑定手机号：给登录用户的手机号发送验证码，校验通过后绑定，存入用户缓存并关闭。
 */
public class BindTelActivity extends AppCompatActivity {

    private EditText phoneEt;
    private EditText codeEt;
    private TextView tipsTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tel);
        setTitle(R.string.bind_tel_title);
        phoneEt = findViewById(R.id.bind_tel_phone_et);
        codeEt = findViewById(R.id.bind_tel_code_et);
        tipsTv = findViewById(R.id.bind_tel_tips_tv);
        findViewById(R.id.bind_tel_send_btn).setOnClickListener(v -> sendCode());
        findViewById(R.id.bind_tel_bind_btn).setOnClickListener(v -> bind());
    }

    /**
     * Accepts exactly eleven digits starting with 1, such as "12345678901". Anything else,
     * including an empty box or a number with spaces inside, shows the phone error and returns
     * null for callers to stop on.
     */
    private String phone() {
        String phone = phoneEt.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            tipsTv.setText(R.string.bind_tel_phone_error);
            return null;
        }
        return phone;
    }

    private void sendCode() {
        String phone = phone();
        if (phone == null) {
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("phone", phone);
        BmTaskCenterModule.getInstance().send2Mobile(params).enqueue(new ResultCallback(phone, false));
    }

    private void bind() {
        String phone = phone();
        // The code is read before the phone check, but an invalid phone still wins, because the
        // method returns before the code is looked at.
        String code = codeEt.getText().toString().trim();
        if (phone == null) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            tipsTv.setText(R.string.bind_tel_code_hint);
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("phone", phone);
        params.put("code", code);
        BmTaskCenterModule.getInstance().bindPhone(params).enqueue(new ResultCallback(phone, true));
    }

    /** On status 1: after sending, says so; after binding, keeps the phone in the user cache and closes. */
    private class ResultCallback implements Callback<DataObject> {
        private final String phone;
        private final boolean binding;

        ResultCallback(String phone, boolean binding) {
            this.phone = phone;
            this.binding = binding;
        }

        @Override
        public void onResponse(Call<DataObject> call, Response<DataObject> response) {
            DataObject result = response.body();
            // A response that arrives after the screen has started finishing is dropped, so no
            // text is set and no cache is written.
            if (isFinishing()) {
                return;
            }
            if (result == null || result.getStatus() != 1) {
                // A missing body shows the HTTP status code in place of a server message.
                tipsTv.setText(result != null ? result.getMsg() : String.valueOf(response.code()));
            } else if (binding) {
                SystemUserCache.putTel(phone);
                finish();
            } else {
                tipsTv.setText(R.string.bind_tel_code_sent);
            }
        }

        @Override
        public void onFailure(Call<DataObject> call, Throwable t) {
            if (!isFinishing()) {
                tipsTv.setText(t.getMessage());
            }
        }
    }
}
