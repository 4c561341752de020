package com.pellanix.basecommonlib.entity;

/**
 * 主页切换tab时退出各页面的删除(管理)状态
 */
public class DeleteStateChangeEvent {
}
