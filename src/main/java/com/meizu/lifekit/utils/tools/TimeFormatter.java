/*
 * Another name the callers use for com.meizu.lifekit.utils.common.TimeFormatter; the members stand there.
 */
package com.meizu.lifekit.utils.tools;

public class TimeFormatter extends com.meizu.lifekit.utils.common.TimeFormatter {
}
