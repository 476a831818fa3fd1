/*
 * Another name the callers use for com.meizu.lifekit.utils.common.NetworkUtil2; the members stand there.
 */
package com.meizu.lifekit.utils.common;

public class WifiUtil extends com.meizu.lifekit.utils.common.NetworkUtil2 {
}
