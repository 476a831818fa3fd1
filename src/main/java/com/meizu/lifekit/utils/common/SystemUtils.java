/*
 * Another name the callers use for com.meizu.lifekit.utils.common.NetworkUtil; the members stand there.
 */
package com.meizu.lifekit.utils.common;

public class SystemUtils extends com.meizu.lifekit.utils.common.NetworkUtil {
}
