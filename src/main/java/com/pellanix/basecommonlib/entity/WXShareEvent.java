package com.pellanix.basecommonlib.entity;

/**
 * Posted when a WeChat share succeeded.
 */
public class WXShareEvent {
}
