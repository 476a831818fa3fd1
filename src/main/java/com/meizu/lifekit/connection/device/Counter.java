/*
 * Holds a mutable int starting at zero; each Device2 owns one.
 */
package com.meizu.lifekit.connection.device;

public final class Counter {
    int value = 0;

    public Counter() {
    }
}
