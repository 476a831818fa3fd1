/*
 * Four touch states, DOWN, UP, MOVE and NONE, declared as a package-private enum.
 */
package com.meizu.lifekit.devices.gooddriver;

enum TouchAction {
    DOWN,
    UP,
    MOVE,
    NONE
}
