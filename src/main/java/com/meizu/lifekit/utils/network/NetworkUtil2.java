/*
 * Another name the callers use for com.meizu.lifekit.utils.common.NetworkUtil2; the members stand there.
 */
package com.meizu.lifekit.utils.network;

public class NetworkUtil2 extends com.meizu.lifekit.utils.common.NetworkUtil2 {
}
