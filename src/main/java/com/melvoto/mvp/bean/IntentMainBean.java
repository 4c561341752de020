package com.melvoto.mvp.bean;

/**
 * 交易页请求主页切换到“我的”tab
 */
public class IntentMainBean {
}
