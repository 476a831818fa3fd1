/*
 * Another name the callers use for com.meizu.lifekit.utils.common.StringByteUtils; the members stand there.
 */
package com.meizu.lifekit.utils.common;

public class StringUtils extends com.meizu.lifekit.utils.common.StringByteUtils {
}
