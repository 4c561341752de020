package com.pellanix.basecommonlib.entity;

/**
 * 单项活动配置（主页只发起请求，不读取其内容）
 */
public class CommonSingleConfig {
}
