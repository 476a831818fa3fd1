package com.meizu.lifekit.utils.common;

/** A result code handed back to a caller. */
public class CallResult {
    public int value;

    public CallResult(int value) {
        this.value = value;
    }
}
