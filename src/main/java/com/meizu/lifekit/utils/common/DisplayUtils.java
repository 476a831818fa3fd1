/*
 * Another name the callers use for com.meizu.lifekit.utils.common.DisplayUtil; the members stand there.
 */
package com.meizu.lifekit.utils.common;

public class DisplayUtils extends com.meizu.lifekit.utils.common.DisplayUtil {
}
