/*
 * Wraps one ThemeMode in a holder whose final field is set once, in the constructor.
 */
package com.meizu.lifekit.theme;

public class ThemeHolder {
    public final ThemeMode theme;

    public ThemeHolder(ThemeMode theme) {
        this.theme=theme;
    }
}
