package com.pellanix.basecommonlib.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.pellanix.basecommonlib.R;
import com.pellanix.basecommonlib.utils.SystemUserCache;

/**
 * 发帖实名认证: a dialog-styled screen started for a result before posting. A user who has passed
 * real-name authentication goes straight through: RESULT_OK, with the extras it was started with.
 * Anyone else is asked to authenticate; the real-name screen is opened with this screen's
 * moduleCode, and only its RESULT_OK lets the caller go on. Cancel answers RESULT_CANCELED.
 */
public class RealAuthenticationPostDialog extends AppCompatActivity {
    /**
     * Results with any other request code are ignored.
     */
    private static final int REQUEST_REAL_NAME = 1;
    /**
     * The class is named by a string and resolved only when the intent starts, in this app's own
     * package.
     */
    private static final String REAL_NAME_ACTIVITY = "com.torvenix.pellanix.mvp.ui.activity.user.RealNameActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value of 1 means authenticated. It is checked before setContentView, so such a user
        // never sees the layout.
        if (SystemUserCache.getSystemUserCache().realNameAuthentication == 1) {
            pass();
            return;
        }
        setContentView(R.layout.dialog_real_authentication);
        ((TextView) findViewById(R.id.tv_real_authentication_content)).setText(getHint());
        findViewById(R.id.tv_real_authentication_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.tv_real_authentication_confirm).setOnClickListener(v -> {
            Intent intent = new Intent().setClassName(this, REAL_NAME_ACTIVITY);
            // Null is passed on when the caller gave no moduleCode.
            intent.putExtra("moduleCode", getIntent().getStringExtra("moduleCode"));
            intent.putExtra("authentication_type", SystemUserCache.getCommonRealNameType());
            startActivityForResult(intent, REQUEST_REAL_NAME);
        });
    }

    /**
     * The text asking the user to authenticate.
     */
    protected String getHint() {
        return "根据国家相关规定，发布内容前需要完成实名认证";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves this screen open, so the user can try again or cancel.
        if (requestCode == REQUEST_REAL_NAME && resultCode == RESULT_OK) {
            pass();
        }
    }

    private void pass() {
        Intent result = new Intent();
        // All the starting extras are copied back, so the caller gets its own data in the result.
        if (getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
