package com.kz.dwebview;

/**
 * Lets a method called from JavaScript answer later, once or in progress steps.
 */
public interface CompletionHandler<T> {

    /**
     * js调用回调方法执行完成时候需要调用这个
     */
    void complete();

    /**
     * js调用回调方法执行完成时候需要调用这个
     * @param retValue
     */
    void complete(T retValue);

    /**
     * 分次返回js数据的时候用这个
     * @param progress
     */
    void setProgressData(T progress);
}
