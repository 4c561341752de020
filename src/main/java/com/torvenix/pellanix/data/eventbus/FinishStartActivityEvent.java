package com.torvenix.pellanix.data.eventbus;

/**
 * MOD插件通知：关闭MOD启动页
 */
public class FinishStartActivityEvent {
}
