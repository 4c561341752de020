/*
 * Serializable type with no fields, so instances carry no data.
 */
package com.torvenix.pellanix.data.appdetails;

import java.io.Serializable;

public class BiuAppEntity implements Serializable {
}
