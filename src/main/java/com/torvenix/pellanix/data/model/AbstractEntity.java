package com.torvenix.pellanix.data.model;

/**
 * Base of the app's serialisable entities: the same type as the database beans' base.
 */
public abstract class AbstractEntity extends com.pellanix.greendaolib.bean.AbstractEntity {
}
