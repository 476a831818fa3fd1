/*
 * Another name the callers use for com.meizu.lifekit.utils.common.NetworkUtil; the members stand there.
 */
package com.meizu.lifekit.utils.network;

public class NetworkUtil extends com.meizu.lifekit.utils.common.NetworkUtil {
}
