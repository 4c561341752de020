package com.pellanix.basecommonlib.entity;

/**
 * Posted when the user's info (avatar, nickname) changed and screens should show it again.
 */
public class UpdateInfo {
}
