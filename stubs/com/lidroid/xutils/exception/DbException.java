package com.lidroid.xutils.exception;

/**
 * Stand-in for xUtils 2's database exception (the SDK is not served): the download manager throws
 * it when its task list can't be stored.
 */
public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
