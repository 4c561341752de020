package com.torvenix.pellanix.data.model;

/**
 * 只带状态和提示的服务器应答（预约、返利申请提交）
 */
public class Message extends com.pellanix.basecommonlib.entity.Message {
}
