package com.vallavan.lib.leto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnefen.game.base.bean.GameModel;

/**
 * Stand-in for the mini-game engine's game launcher (the engine can't be had): opens the game's
 * screen ({@link LetoActivity}) with its ids, scene and client key.
 */
public class GameLauncher {

    /** Told once the game's screen is started. */
    public interface OnLaunchListener {
        void onLaunched(String appId);
    }

    public static void startGame(Context context, String srcAppId, String appId, GameModel game,
                                 LetoScene scene, String clientKey, OnLaunchListener listener) {
        Intent intent = new Intent(context, LetoActivity.class);
        intent.putExtra(LetoActivity.EXTRA_APP_ID, appId);
        intent.putExtra(LetoActivity.EXTRA_SRC_APP_ID, srcAppId);
        intent.putExtra(LetoActivity.EXTRA_SCENE, scene == null ? LetoScene.DEFAULT.ordinal() : scene.ordinal());
        intent.putExtra(LetoActivity.EXTRA_CLIENT_KEY, clientKey);
        if (game != null) {
            intent.putExtra(LetoActivity.EXTRA_APP_PATH, game.getPackageurl());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        if (listener != null) {
            listener.onLaunched(appId);
        }
    }
}
