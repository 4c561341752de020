package com.torvenix.downframework.data.entity;

/**
 * 没有进行中的下载任务时发出，下载服务收到后关闭常驻通知。
 */
public class CloseServiceNotice {
}
