/*
 * Marker type with no methods; EventBus2 finds handlers by reflection instead.
 */
package com.calsator.libs.cache;

public interface Subscriber {
	
}
