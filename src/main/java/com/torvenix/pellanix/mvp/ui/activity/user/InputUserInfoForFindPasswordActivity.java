/*
 * Resets a forgotten password in three steps that share the phone field. query sends the typed
 * account to ForFindPasswordModel and, on status 1, hands the returned user to
 * getUserInfoByNameOrTel, which stores the bound phone and shows it masked. sendCode and
 * resetPassword both refuse to run until phone is set. They then issue Retrofit calls whose
 * replies go through ResultCallback into tipsTv, and only the reset reply closes the screen.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.entity.DataObject;
import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.model.userinfo.BmNewUserInfo;
import com.torvenix.pellanix.http.BamenNewLoginModule;
import com.torvenix.pellanix.http.BmTaskCenterModule;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.ForFindPasswordContract;
import com.torvenix.pellanix.mvp.model.ForFindPasswordModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 找回密码：按用户名或手机号查出账号绑定的手机，向该手机发验证码，凭验证码设置新密码。
 */
public class InputUserInfoForFindPasswordActivity extends AppCompatActivity implements ForFindPasswordContract.View {

    private EditText accountEt;
    private EditText codeEt;
    private EditText newPasswordEt;
    private TextView tipsTv;
    /** The phone bound to the account found, or null before a lookup found one. */
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_user_info_for_find_password);
        setTitle(R.string.find_password_title);
        accountEt = findViewById(R.id.find_password_account_et);
        codeEt = findViewById(R.id.find_password_code_et);
        newPasswordEt = findViewById(R.id.find_password_new_et);
        tipsTv = findViewById(R.id.find_password_tips_tv);
        findViewById(R.id.find_password_query_btn).setOnClickListener(v -> query());
        findViewById(R.id.find_password_send_btn).setOnClickListener(v -> sendCode());
        findViewById(R.id.find_password_submit_btn).setOnClickListener(v -> resetPassword());
    }

    /**
     * subscribe returns a Disposable that is not kept, and the annotation silences the lint check
     * about that.
     */
    @SuppressLint("CheckResult")
    private void query() {
        String account = accountEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            tipsTv.setText(R.string.empty_username_or_tel);
            return;
        }
        // Cleared before each lookup, so a failed or phoneless lookup cannot leave the previous
        // account's phone for sendCode or resetPassword.
        phone = null;
        Map<String, Object> params = MD5Util.getPublicParams(this);
        // Eleven digits starting with 1, as in 13812345678, go under the key phone; anything else,
        // including a 12-digit number, goes under username.
        params.put(account.matches("1\\d{10}") ? "phone" : "username", account);
        new ForFindPasswordModel().getUserInfoByNameOrTel(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Status 1 marks success; any other status shows the server's message, and a
                    // null result shows empty text.
                    if (result != null && result.getStatus() == 1) {
                        getUserInfoByNameOrTel(result.getContent());
                    } else if (!isFinishing()) {
                        tipsTv.setText(result == null ? "" : result.getMsg());
                    }
                }, throwable -> {
                    // The reply can arrive after the screen has started closing, so the text is
                    // only set while the screen is still live.
                    if (!isFinishing()) {
                        tipsTv.setText(throwable.getMessage());
                    }
                });
    }

    @Override
    public void getUserInfoByNameOrTel(BmNewUserInfo bmNewUserInfo) {
        if (isFinishing() || bmNewUserInfo == null) {
            return;
        }
        // An account without a bound phone leaves phone null, which keeps sendCode and
        // resetPassword blocked.
        if (TextUtils.isEmpty(bmNewUserInfo.getPhone())) {
            tipsTv.setText(R.string.find_password_no_phone);
            return;
        }
        phone = bmNewUserInfo.getPhone();
        // Masks the middle four digits of an 11-digit number, so 13812345678 becomes 138****5678;
        // numbers of other lengths are shown whole.
        String shown = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
        tipsTv.setText(getString(R.string.find_password_phone, shown));
    }

    private void sendCode() {
        if (phone == null) {
            tipsTv.setText(R.string.find_password_account_hint);
            return;
        }
        Map<String, Object> params = MD5Util.getPublicParams(this);
        params.put("phone", phone);
        // finishOnSuccess is false so the screen stays open for the received code to be typed.
        BmTaskCenterModule.getInstance().send2Mobile(params).enqueue(new ResultCallback(getString(R.string.register_tel_code_sent), false));
    }

    private void resetPassword() {
        String code = codeEt.getText().toString().trim();
        String password = newPasswordEt.getText().toString().trim();
        // A missing lookup and a missing code share one hint, since both mean the code step is not
        // done.
        if (phone == null || TextUtils.isEmpty(code)) {
            tipsTv.setText(R.string.register_tel_code_hint);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            tipsTv.setText(R.string.empty_password);
            return;
        }
        // The phone from the lookup, not the typed account, identifies the user; the new password
        // goes as typed after trimming.
        BamenNewLoginModule.getInstance().resetPasswordByPhoneWithSmsCaptcha(phone, password, code)
                .enqueue(new ResultCallback(getString(R.string.find_password_done), true));
    }

    /** Shows the success text on status 1 (and closes the screen when asked), otherwise the server's message. */
    private class ResultCallback implements Callback<DataObject> {
        private final String success;
        private final boolean finishOnSuccess;

        ResultCallback(String success, boolean finishOnSuccess) {
            this.success = success;
            this.finishOnSuccess = finishOnSuccess;
        }

        @Override
        public void onResponse(Call<DataObject> call, Response<DataObject> response) {
            DataObject result = response.body();
            // The body is read first but ignored once the screen is closing.
            if (isFinishing()) {
                return;
            }
            boolean ok = result != null && result.getStatus() == 1;
            // Falls back in order: the success text, then the server's message, then the HTTP
            // status code as text, e.g. 500 when the body is null.
            tipsTv.setText(ok ? success : result != null ? result.getMsg() : String.valueOf(response.code()));
            if (ok && finishOnSuccess) {
                finish();
            }
        }

        @Override
        public void onFailure(Call<DataObject> call, Throwable t) {
            // Network or conversion failures show the exception's message.
            if (!isFinishing()) {
                tipsTv.setText(t.getMessage());
            }
        }
    }
}
