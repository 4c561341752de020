/*
 * Handles three script calls for moving between mini games: opening a game by id, going back to
 * the app that launched this one, and opening the game center. A game is opened asynchronously:
 * loadGameInfo looks up the id, and if that lookup fails it hands off once to
 * navigateToRandomGame, which picks an entry from the current app's game list and looks that up
 * with the fallback switched off. Going back builds a view intent from the source app id and path
 * kept in _appConfig. Each path reports through the IApiCallback under the caller's callbackId.
 */
package com.vallavan.lib.leto.api.miniapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vallavan.lib.leto.GameLauncher;
import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.LetoScene;
import com.vallavan.lib.leto.api.AbsModule;
import com.vallavan.lib.leto.api.LetoApi;
import com.vallavan.lib.leto.interfaces.IApiCallback;
import com.pelnefen.game.base.bean.GameModel;
import com.pelnefen.game.base.interact.GetGameInfoInteract;
import com.pelnefen.game.base.interact.GetGameListInteract;
import com.pelnefen.game.base.util.BaseAppUtil;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

@LetoApi(names = {"navigateToMiniProgram", "navigateBackMiniProgram", "navigateToMoreMiniProgram"})
public class MiniProgramNavModule extends AbsModule {

    public MiniProgramNavModule(Context context) {
        super(context);
    }

    public void navigateToMiniProgram(final String callbackId, String paramsInJson, final IApiCallback iApiCallback) {
        try {
            JSONObject paramsJson = new JSONObject(paramsInJson);
            // optString returns an empty string when appId is absent, so a missing id still goes
            // into the lookup rather than failing the parse.
            String appId = paramsJson.optString("appId");
            try {
                // Passing true allows one random-game fallback if this lookup fails.
                loadGameInfo(appId, callbackId, iApiCallback, true);
            } catch (ActivityNotFoundException e) {
                iApiCallback.onResult(this.packageResultData(callbackId, 1, null));
            }
        } catch (JSONException e) {
            iApiCallback.onResult(this.packageResultData(callbackId, 1, null));
        }
    }

    public void navigateBackMiniProgram(final String callbackId, String paramsInJson, final IApiCallback iApiCallback) {
        // Without a recorded source app there is nowhere to return to, so code 2 is reported with
        // an errMsg and no intent is sent.
        String srcAppId = _appConfig.getSrcAppId();
        if (TextUtils.isEmpty(srcAppId)) {
            JSONObject jsonError = new JSONObject();
            try {
                jsonError.put("errMsg", "No back entry mini app");
            } catch (JSONException e) {
            }
            iApiCallback.onResult(this.packageResultData(callbackId, 2, jsonError));
            return;
        }

        String srcAppPath = _appConfig.getSrcAppPath();
        // This is the host manifest's meta-data flag, forwarded as src_in_game_box; the scheme
        // choice below uses the source app's flag from _appConfig instead.
        boolean fromGameBox = BaseAppUtil.getMetaBooleanValue(mContext, "MGC_BOX");
        String uri;
        if (_appConfig.isSrcInGameBox()) {
            uri = String.format("mgc.game.box://mgc.com/%s/%s", srcAppId, srcAppPath);
        } else {
            uri = String.format("leto.%s://mgc.com/%s", srcAppId, srcAppPath);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            // The roles swap: the app being returned to is sent as app_id, and the current app is
            // recorded as src_app_id along with its top page path.
            intent.putExtra("app_id", srcAppId);
            intent.putExtra("src_app_id", _appConfig.getAppId());
            intent.putExtra("src_in_game_box", fromGameBox);
            // This needs a top page in the container's page manager.
            intent.putExtra("src_app_path", mLetoContainer.getPageManager().getTopPage().getPagePath());
            intent.putExtra("user_id", _appConfig.getUserId());
            intent.putExtra("app_path", srcAppPath);
            intent.putExtra("show_kp", false);
            intent.putExtra("more_btn_pos", _appConfig.getMorePos());
            intent.putExtra("src_more_btn_pos", _appConfig.getMorePos());
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            // Code 0 is reported as soon as startActivity returns; there is no wait for the target
            // to open.
            iApiCallback.onResult(this.packageResultData(callbackId, 0, null));

        } catch (ActivityNotFoundException e) {
            iApiCallback.onResult(this.packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    public void navigateToMoreMiniProgram(final String callbackId, String paramsInJson, final IApiCallback iApiCallback) {
        try {
            // The game center is opened with this app's orientation, id and path.
            Leto.getInstance().startGameCenter(mContext, _appConfig.getRequestedOrientation(), _appConfig.getAppId(), _appConfig.getAppPath());
            iApiCallback.onResult(this.packageResultData(callbackId, 0, null));
        } catch (ActivityNotFoundException e) {
            iApiCallback.onResult(this.packageResultData(callbackId, 1, null));
            e.printStackTrace();
        }
    }

    // The retry flag decides what a failed lookup does: true falls back to a random game, false
    // ends with code 1, which keeps the fallback to a single round.
    private void loadGameInfo(String appId, String callbackId, IApiCallback iApiCallback, boolean retry) {
        GetGameInfoInteract.getGameInfo(mContext, appId, new GetGameInfoInteract.GetGameInfoListener() {
            @Override
            public void onSuccess(GameModel gameModel) {
                if (gameModel != null) {
                    // The current app id is passed as the source, with scene GAME and the current
                    // time in milliseconds as a string.
                    GameLauncher.startGame(mContext, _appConfig.getAppId(), gameModel.getAppId(), gameModel,
                            LetoScene.GAME, String.valueOf(System.currentTimeMillis()), null);
                    handlerCallBackResult(iApiCallback, callbackId, 0, null);
                } else {
                    // A success that carries no model counts as a failure, and the random fallback
                    // is not tried.
                    handlerCallBackResult(iApiCallback, callbackId, 1, null);
                }
            }

            @Override
            public void onFail(String code, String msg) {
                if (retry) {
                    navigateToRandomGame(callbackId, iApiCallback);
                } else {
                    handlerCallBackResult(iApiCallback, callbackId, 1, null);
                }
            }
        });
    }

    private void navigateToRandomGame(String callbackId, IApiCallback iApiCallback) {
        GetGameListInteract.getGameList(mContext, _appConfig.getAppId(), new GetGameListInteract.GetGameListListener() {
            @Override
            public void onSuccess(List<GameModel> result) {
                if (result.isEmpty()){
                    handlerCallBackResult(iApiCallback, callbackId, 1, null);
                } else {
                    // nextInt(size) gives an index from 0 to size-1; for example, five games give
                    // an index from 0 to 4.
                    GameModel gameModel = result.get(new Random().nextInt(result.size()));
                    // This looks up by getId, not getAppId, and passes retry false so a second
                    // failure cannot start another random pick.
                    loadGameInfo(String.valueOf(gameModel.getId()), callbackId, iApiCallback, false);
                }
            }

            @Override
            public void onFail(String errorCode, String message) {
                handlerCallBackResult(iApiCallback, callbackId, 1, null);
            }
        });
    }
}
