/*
 * Another name the callers use for com.meizu.lifekit.utils.common.ToastUtil; the members stand there.
 */
package com.meizu.lifekit.utils.common;

public class ToastUtils extends com.meizu.lifekit.utils.common.ToastUtil {
}
