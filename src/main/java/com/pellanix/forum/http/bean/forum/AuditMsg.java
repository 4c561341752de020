/*
 * Declares an empty type with no fields, methods or behaviour.
 */
package com.pellanix.forum.http.bean.forum;

public class AuditMsg {
}
