/*
 * Another name the callers use for com.meizu.lifekit.utils.common.TimeFormatter; the members stand there.
 */
package com.meizu.lifekit.utils.common;

public class TimeUtil extends com.meizu.lifekit.utils.common.TimeFormatter {
}
