/*
 * Carries one public, mutable int status, set only through the constructor.
 */
package com.torvenix.gamevideo.bean;

/**
 * 发布页通知个人主页刷新：0 草稿箱/已发布变化，1 审核列表重新提交。
 */
public class ReleaseToMyBus {
    public int status;

    public ReleaseToMyBus(int status) {
        this.status = status;
    }
}
