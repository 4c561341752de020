package com.calsator.libs.request;

/**
 * The ADX server's answer: code 0 with data (a JSON text), else code and msg.
 */
public class ResponseBean {
    /**
     * Stays -1 when the answer carries no code, so a missing code never reads as 0.
     */
    public int code = -1;
    public String msg;
    public String data;
}
