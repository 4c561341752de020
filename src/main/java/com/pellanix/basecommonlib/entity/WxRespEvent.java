package com.pellanix.basecommonlib.entity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * WeChat's answer to a login request, with a text for the user.
 */
public class WxRespEvent {

    /**
     * msg is the text shown to the user; resp keeps WeChat's full answer for callers that need
     * more.
     */
    private String msg;
    private SendAuth.Resp resp;

    public WxRespEvent(String msg, SendAuth.Resp resp) {
        this.msg = msg;
        this.resp = resp;
    }

    public String getMsg() {
        return msg;
    }

    public SendAuth.Resp getResp() {
        return resp;
    }
}
