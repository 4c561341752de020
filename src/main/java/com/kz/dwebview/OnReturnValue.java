/*
 * Callback that receives one result of type T through onValue.
 */
package com.kz.dwebview;

public interface OnReturnValue<T> {
    public void onValue(T value);
}
