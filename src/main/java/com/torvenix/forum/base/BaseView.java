/*
 * Views implement this to take a presenter and supply an AutoDispose converter.
 */
package com.torvenix.forum.base;

import com.uber.autodispose.AutoDisposeConverter;

public interface BaseView<T> {


    <T> AutoDisposeConverter<T> bindAutoDispose();

    void setPresenter(T presenter);

}
