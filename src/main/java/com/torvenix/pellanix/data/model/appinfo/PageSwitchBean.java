/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.torvenix.pellanix.data.model.appinfo;

import java.io.Serializable;

public class PageSwitchBean implements Serializable {
}
