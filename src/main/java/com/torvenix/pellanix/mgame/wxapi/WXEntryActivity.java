/*
 * Receives WeChat Open SDK callbacks for login and sharing, turns them into EventBus events or
 * toasts, and then closes itself. onCreate creates the IWXAPI with the app id from resources.
 * onNewIntent passes each new intent to handleIntent with this activity as the handler, which
 * leads to onReq or onResp. onResp switches first on the error code and then on the command type.
 * Every path through onResp ends in finish.
 */
package com.torvenix.pellanix.mgame.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.pellanix.basecommonlib.entity.WXLoginEvent;
import com.pellanix.basecommonlib.entity.WXShareEvent;
import com.pellanix.basecommonlib.entity.WxRespEvent;
import com.torvenix.pellanix.mgame.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    /**
     * Set in onCreate. onNewIntent uses it, so onCreate must have run before a new intent arrives.
     */
    private IWXAPI iwxapi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        iwxapi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_share_appid), true); //这里是注册APPID的地方
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it rather than the launching
        // one.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        switch (baseResp.errCode) {
            // For a denied login, an empty WXLoginEvent is posted with no code, so login listeners
            // get no authorization code. A denied share only shows a toast.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        EventBus.getDefault().post(new WXLoginEvent());
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:

                        Toast.makeText(this, "分享被拒绝", Toast.LENGTH_LONG).show();

                        break;
                    default:
                        break;
                }
                break;
            // A cancel is handled like a denial, with a different toast text for sharing.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        EventBus.getDefault().post(new WXLoginEvent());
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }

                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // If the SendAuth.Resp cast throws, finish is requested and code and state
                        // both stay null.
                        String code = null;
                        String state=null;
                        try {
                            code = ((SendAuth.Resp) baseResp).code;
                            state=((SendAuth.Resp) baseResp).state;
                        } catch (Exception e) {
                            finish();
                        }


                        // A state of "none" picks the login path, which posts WXLoginEvent with
                        // the code or, when the code is empty, without one. Any other state,
                        // including a null or empty one, posts WxRespEvent with the whole
                        // response. For example, state "none" with code "abc" posts
                        // WXLoginEvent("abc"), while state "bind" posts WxRespEvent.
                        if(!TextUtils.isEmpty(state)&&state.equals("none")){

                            if (!TextUtils.isEmpty(code)) {
                                EventBus.getDefault().post(new WXLoginEvent(code));
                            } else {
                                EventBus.getDefault().post(new WXLoginEvent());
                            }

                        }else {


                            EventBus.getDefault().post(new WxRespEvent("登录成功",(SendAuth.Resp) baseResp));
                        }

                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // WXShareEvent is posted before the toast, so subscribers learn of the
                        // successful share whether or not the toast is seen.
                        EventBus.getDefault().post(new WXShareEvent());
                        Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();

                        break;
                    default:
                        break;
                }
                break;
        }
        // Runs for every error code, including ones with no case above, which close without
        // posting anything.
        finish();

    }
}
