/*
 * Single-method hook that receives an operation's integer status; the completion callbacks treat 0
 * as success.
 */
package com.meizu.lifekit.connection.ble;

interface ResultCallback {
	
	public void onResult(int status);
}
