package com.torvenix.pellanix.data.model.home;

import com.pellanix.basecommonlib.entity.Message;

/**
 * Answer to claiming a home activity reward: status and message.
 */
public class BmHomeActivityInfo extends Message {
}
