package com.talririo.jfglibrary;

public final class R$array {
    public static final int jfg_error_msg = 2131230727;

    public R$array() {
    }
}
