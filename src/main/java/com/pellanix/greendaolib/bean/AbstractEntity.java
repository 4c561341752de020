package com.pellanix.greendaolib.bean;

import java.io.Serializable;

/**
 * 实体基类，子类可以序列化传递
 */
public abstract class AbstractEntity implements Serializable {
}
