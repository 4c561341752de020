/*
 * Install screen that reads the downloaded app from its intent and starts the native engine
 * through NativeCtrl. If the engine reports status 1, it sends an install command as JSON. The
 * outcome arrives later as a Message to installHandler, whose "result" string decides the text
 * shown. Every failure path only changes tvState and leaves the screen open.
 */
package com.fennonor.home.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bamen.jni.NativeCtrl;
import com.torvenix.downframework.data.entity.AppInfo;
import com.torvenix.pellanix.mgame.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * MOD安装页：下载框架把下载好的MOD应用（apk_info、apk_downloadurl）交给这里，经MOD引擎装入；
 * 引擎不可用时说明无法安装。
 */
@Route(path = "/app/InstallModAppActivity")
public class InstallModAppActivity extends AppCompatActivity {

    private TextView tvState;

    /**
     * Bound to the main looper so handleMessage can update tvState whatever thread sends the
     * message.
     */
    private final Handler installHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A missing or malformed result parses to an empty object, whose status defaults to
            // -1, so it shows as a failure with the "未知错误" fallback text.
            JSONObject result = parse(msg.getData().getString("result", ""));
            if (result.optInt("status", -1) == 1) {
                tvState.setText("安装完成，可在MOD游戏中打开");
            } else {
                tvState.setText("安装失败：" + result.optString("msg", "未知错误"));
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mods_activity_install_mod);
        TextView tvName = findViewById(R.id.tv_mod_install_name);
        tvState = findViewById(R.id.tv_mod_install_state);
        findViewById(R.id.tv_mod_install_close).setOnClickListener(v -> finish());

        AppInfo appInfo = (AppInfo) getIntent().getSerializableExtra("apk_info");
        String downloadUrl = getIntent().getStringExtra("apk_downloadurl");
        if (appInfo == null) {
            tvState.setText("未找到要安装的MOD应用");
            return;
        }
        tvName.setText(appInfo.getAppname());
        tvState.setText("正在安装...");
        // init gets a log path and a config path inside the app's private files directory. Its
        // reply must parse to JSON with status 1 before anything is installed.
        JSONObject engine = parse(NativeCtrl.getInstance().init(getApplication(),
                new File(getFilesDir(), "mod_log.txt").getPath(), new File(getFilesDir(), "mod_config.txt").getPath()));
        if (engine.optInt("status", -1) != 1) {
            tvState.setText("MOD引擎暂不可用，无法安装该MOD应用");
            return;
        }
        try {
            // The command nests the saved APK path, package name and download URL under "data",
            // next to "cmd": "install".
            JSONObject data = new JSONObject()
                    .put("path", appInfo.getApksavedpath())
                    .put("packageName", appInfo.getApppackagename())
                    .put("url", downloadUrl);
            // installHandler is handed over with the command, and its handleMessage shows the
            // outcome.
            NativeCtrl.getInstance().strDebug(new JSONObject().put("cmd", "install").put("data", data).toString(), installHandler);
        } catch (JSONException e) {
            tvState.setText("安装失败：" + e.getMessage());
        }
    }

    /**
     * Never throws: null, empty or invalid text all give an empty object, so callers can rely on
     * optInt and optString defaults instead of checking.
     */
    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json == null ? "" : json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
