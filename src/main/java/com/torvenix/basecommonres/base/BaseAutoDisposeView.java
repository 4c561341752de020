package com.torvenix.basecommonres.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 * A view whose requests are disposed with its lifecycle: presenters pass its converter to
 * their streams.
 */
public interface BaseAutoDisposeView {
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
