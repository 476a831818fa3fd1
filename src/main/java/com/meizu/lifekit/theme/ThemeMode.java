/*
 * Lists the two theme modes a ThemeHolder can carry, LIGHT_LIGHT and LIGHT_DARK.
 */
package com.meizu.lifekit.theme;

public enum ThemeMode {
    LIGHT_LIGHT,
    LIGHT_DARK
}
