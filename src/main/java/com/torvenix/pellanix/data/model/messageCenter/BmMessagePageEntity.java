/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.torvenix.pellanix.data.model.messageCenter;

import java.io.Serializable;

public class BmMessagePageEntity implements Serializable {
}
