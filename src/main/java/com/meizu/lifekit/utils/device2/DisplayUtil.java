/*
 * Another name the callers use for com.meizu.lifekit.utils.common.DisplayUtil; the members stand there.
 */
package com.meizu.lifekit.utils.device2;

public class DisplayUtil extends com.meizu.lifekit.utils.common.DisplayUtil {
}
