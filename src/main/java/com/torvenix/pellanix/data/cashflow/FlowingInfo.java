package com.torvenix.pellanix.data.cashflow;

import java.io.Serializable;

/**
 * Empty serialisable type: it declares no fields, so an instance carries no data.
 */
public class FlowingInfo implements Serializable {
}
