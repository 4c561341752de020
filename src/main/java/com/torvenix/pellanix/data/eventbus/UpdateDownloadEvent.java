package com.torvenix.pellanix.data.eventbus;

/**
 * 刷新详情页底部下载按钮并继续下载
 */
public class UpdateDownloadEvent {
}
