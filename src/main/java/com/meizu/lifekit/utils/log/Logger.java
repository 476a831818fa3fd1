/*
 * Another name the callers use for com.meizu.lifekit.utils.common.Logger2; the members stand there.
 */
package com.meizu.lifekit.utils.log;

public class Logger extends com.meizu.lifekit.utils.common.Logger2 {
}
