package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

/**
 * Empty serialisable type: it declares no fields, so an instance carries no data.
 */
public class BmAppDetailInfo implements Serializable {
}
