package com.melvoto.mvp.presenter;

import com.melvoto.constant.AtConstants;
import com.pellanix.basecommonlib.BmConstants;
import com.pellanix.basecommonlib.utils.BMToast;
import com.pellanix.basecommonlib.utils.SystemUserCache;

/**
 * Base of the presenters that call token-checked endpoints: an answer saying the login's token is
 * no longer valid logs the user out locally and tells them why.
 */
public class BasePresenter {

    /** Answer status for a missing, expired or revoked access token. */
    public static final int STATUS_TOKEN_FAIL = 401;

    /**
     * @return true when the answer is a token failure (the cached login is then cleared and the
     * message shown), so the caller drops the answer
     */
    public boolean checkTokenFail(int status, String msg) {
        if (status != STATUS_TOKEN_FAIL) {
            return false;
        }
        BmConstants.ACCESSTOKEN = "";
        AtConstants.ACCESSTOKEN = "";
        SystemUserCache.clearSystemUserCache();
        BMToast.show(BmConstants.APPLICATION, msg);
        return true;
    }
}
