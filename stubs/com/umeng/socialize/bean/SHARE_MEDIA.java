/* Stand-in for Umeng Share (com.umeng.socialize.bean.SHARE_MEDIA), not served: the share/sign-in platforms. */
package com.umeng.socialize.bean;

/**
 * This stub has five platforms; Umeng's enum lists many more.
 */
public enum SHARE_MEDIA {
    QQ("QQ"),
    QZONE("QQ空间"),
    SINA("新浪微博"),
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    @Override
    public String toString() {
        return showWord;
    }
}
