/*
 * Empty final class with no members, so it holds no state or behavior.
 */
package com.meizu.lifekit;

public final class Placeholder {
}
