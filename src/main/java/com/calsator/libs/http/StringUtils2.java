/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.calsator.libs.http;

public class StringUtils2 {
	
	public static boolean isEmpty(String src) {
		if (src == null || src.trim().length() < 1) {
			return true;
		}
		return false;
	}
	
}
