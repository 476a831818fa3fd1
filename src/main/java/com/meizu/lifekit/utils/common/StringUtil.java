/*
 * Another name the callers use for com.meizu.lifekit.utils.common.StringByteUtils; the members stand there.
 */
package com.meizu.lifekit.utils.common;

public class StringUtil extends com.meizu.lifekit.utils.common.StringByteUtils {
}
