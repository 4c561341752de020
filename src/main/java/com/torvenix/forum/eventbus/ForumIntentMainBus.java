package com.torvenix.forum.eventbus;

/**
 * 发现页请求主页切换到“我的”tab
 */
public class ForumIntentMainBus {
}
