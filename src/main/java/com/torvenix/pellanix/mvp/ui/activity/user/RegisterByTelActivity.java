/*
 * Drives a three-request chain through RegisterByTelPresenter. sendCode and checkCode validate the
 * fields and start requests, and every reply returns to registerCallBack tagged with a type. A
 * passed code check starts registerPhone. A finished registration posts the phone and password as
 * a sticky RegisterEvent and closes the screen.
 */
package com.torvenix.pellanix.mvp.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.utils.MD5Util;
import com.torvenix.pellanix.data.events.DataObjectEvent;
import com.torvenix.pellanix.data.model.RegisterEvent;
import com.torvenix.pellanix.mgame.R;
import com.torvenix.pellanix.mvp.contract.RegisterByTelContract;
import com.torvenix.pellanix.mvp.presenter.RegisterByTelPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号注册：发送短信验证码并校验手机号，通过后以手机号和所设密码注册，交给登录页登录
 * （登录页“立即注册”或一键注册失败后从主页进入）。
 */
public class RegisterByTelActivity extends AppCompatActivity implements RegisterByTelContract.View {

    private EditText phoneEt;
    private EditText codeEt;
    private EditText passwordEt;
    private TextView tipsTv;
    /**
     * Created in onCreate; it reports each reply back through registerCallBack.
     */
    private RegisterByTelContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_register_by_tel);
        setTitle(R.string.register_tel_title);
        presenter = new RegisterByTelPresenter(this);
        phoneEt = findViewById(R.id.register_tel_phone_et);
        codeEt = findViewById(R.id.register_tel_code_et);
        passwordEt = findViewById(R.id.register_tel_password_et);
        tipsTv = findViewById(R.id.register_tel_tips_tv);
        Button sendBtn = findViewById(R.id.register_tel_send_btn);
        sendBtn.setOnClickListener(v -> sendCode());
        findViewById(R.id.register_tel_next_btn).setOnClickListener(v -> checkCode());
    }

    private boolean phoneValid(String phone) {
        // Eleven digits beginning with 1: 13812345678 passes, while 1381234567 and 23812345678
        // fail.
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
        presenter.send2Mobile(params);
    }

    private void checkCode() {
        String phone = phoneEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // A bad phone and an empty code share the phone error text.
        if (!phoneValid(phone) || TextUtils.isEmpty(code)) {
            tipsTv.setText(R.string.register_tel_phone_error);
            return;
        }
        // The password must be 6 to 16 characters after trimming, so abc12 fails and abc123
        // passes. It is checked here because a passed code check goes straight to registration
        // without checking again.
        if (!passwordEt.getText().toString().trim().matches(".{6,16}")) {
            tipsTv.setText(R.string.register_tel_password_error);
            return;
        }
        presenter.checkIdentifyingCode(phone, code);
    }

    /** After the code check, registers the phone with the code and password; a registration hands the account to the login. */
    @Override
    public void registerCallBack(DataObjectEvent event) {
        if (isFinishing()) {
            return;
        }
        // Any failed step shows the message and ends the chain.
        if (event.status != 1) {
            tipsTv.setText(event.msg);
            return;
        }
        // The fields are read again when the reply arrives, so what gets registered is whatever
        // they hold at that moment.
        String phone = phoneEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // Sending a code only updates the hint.
        if (event.type == RegisterByTelPresenter.TYPE_SEND_CODE) {
            tipsTv.setText(R.string.register_tel_code_sent);
        } else if (event.type == RegisterByTelPresenter.TYPE_CHECK_CODE) {
            tipsTv.setText(R.string.register_tel_code_ok);
            // Registration builds on getPublicNewParams, while the code request used
            // getPublicParams.
            Map<String, Object> params = MD5Util.getPublicNewParams(this);
            params.put("phone", phone);
            params.put("smsCaptcha", codeEt.getText().toString().trim());
            params.put("password", password);
            presenter.registerPhone(params);
        } else if (event.type == RegisterByTelPresenter.TYPE_REGISTER_PHONE) {
            // The event is sticky, so a subscriber that registers after this post still receives
            // it.
            EventBus.getDefault().postSticky(new RegisterEvent(phone, password));
            finish();
        }
    }
}
