/*
 * Another name the callers use for com.meizu.lifekit.utils.common.ToastUtil; the members stand there.
 */
package com.meizu.lifekit.utils.tools;

public class ToastUtil extends com.meizu.lifekit.utils.common.ToastUtil {
}
