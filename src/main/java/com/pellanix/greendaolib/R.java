package com.pellanix.greendaolib;

public final class R {
    private R() {}
}
