/*
 * Declares an empty class with no fields, base class or interfaces.
 */
package com.meizu.lifekit.entity.haier;

public class OvenSetting {
}
