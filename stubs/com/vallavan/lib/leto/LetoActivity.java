package com.vallavan.lib.leto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.torvenix.resource.Provider;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.config.AppConfig;
import com.vallavan.lib.leto.interfaces.ILetoContainer;
import com.vallavan.lib.leto.interfaces.ILetoContainerProvider;
import com.vallavan.lib.leto.interfaces.OnActivityResultListener;

/**
 * Stand-in for the mini-game engine's game screen (the engine can't be had): one screen per
 * game, holding the game's {@link LetoContainer}; it forwards the screen's life cycle, activity
 * results and permission answers to the JS API modules. The game's own web layer is not shown.
 */
public class LetoActivity extends Activity implements ILetoContainerProvider {
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_APP_PATH = "app_path";
    public static final String EXTRA_SRC_APP_ID = "src_app_id";
    public static final String EXTRA_SRC_APP_PATH = "src_app_path";
    public static final String EXTRA_SRC_IN_GAME_BOX = "src_in_game_box";
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_CLIENT_KEY = "client_key";
    public static final String EXTRA_MORE_BTN_POS = "more_btn_pos";

    private LetoContainer container;

    public static Intent createIntent(Context context, String appId, String userId) {
        Intent intent = new Intent(context, LetoActivity.class);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_USER_ID, userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AppConfig config = new AppConfig(intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID));
        config.setAppPath(intent.getStringExtra(EXTRA_APP_PATH));
        config.setSrcAppId(intent.getStringExtra(EXTRA_SRC_APP_ID));
        config.setSrcAppPath(intent.getStringExtra(EXTRA_SRC_APP_PATH));
        config.setSrcInGameBox(intent.getBooleanExtra(EXTRA_SRC_IN_GAME_BOX, false));
        config.setScene(intent.getIntExtra(EXTRA_SCENE, LetoScene.DEFAULT.ordinal()));
        config.setClientKey(intent.getStringExtra(EXTRA_CLIENT_KEY));
        config.setMorePos(intent.getIntExtra(EXTRA_MORE_BTN_POS, 0));
        config.setAdEnabled(true);
        // The game's share page comes from the settings (the backend stand-in here).
        config.setShareUrl(Provider.getProperty("LETO_SHARE_URL") + "?app_id=" + config.getAppId());
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        container = new LetoContainer(this, config, root);
    }

    @Override
    public ILetoContainer getLetoContainer() {
        return container;
    }

    public LetoContainer getContainer() {
        return container;
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.getLetoApiManager().onResume();
    }

    @Override
    protected void onPause() {
        container.getLetoApiManager().onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        container.getLetoApiManager().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (AbsModule module : container.getLetoApiManager().getModules()) {
            if (module instanceof OnActivityResultListener
                    && ((OnActivityResultListener) module).isResultReceiver(requestCode)) {
                ((OnActivityResultListener) module).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        container.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
