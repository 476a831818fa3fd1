package com.talririo.jfglibrary;

public final class R {

    public R() {
    }
}
