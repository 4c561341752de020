package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

/**
 * Empty serialisable type: it declares no fields, so an instance carries no data.
 */
public class TopicEntity implements Serializable {
}
