/*
 * Pairs a LeConnection with its current CharOpWaiter, which starts out null.
 */
package com.meizu.lifekit.connection.ble;

final class CharOpHolder {
	final LeConnection owner;
	CharOpWaiter pending;
	
	CharOpHolder(LeConnection owner) {
		this.owner = owner;
		this.pending = null;
	}
}
