package com.pellanix.basecommonlib.dialog;

/**
 * 打赏实名认证: the same gate as RealAuthenticationPostDialog, started before a reward; on RESULT_OK
 * the caller gets back the reward extras (video, user, position) it passed in.
 */
public class RealAuthenticationNewDialog extends RealAuthenticationPostDialog {

    /**
     * Only the prompt text differs; the whole flow is inherited.
     */
    @Override
    protected String getHint() {
        return "根据国家相关规定，打赏前需要完成实名认证";
    }
}
