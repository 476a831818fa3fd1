/*
 * Receives the four GATT broadcasts that GattEventReceiver sorts by action, along with the
 * original Context and Intent so any data extra can still be read.
 */
package com.raldenex.ryfibluetoothlibrary.receiver;

import android.content.Context;
import android.content.Intent;

public interface BroadcastCallback {
	public void onGattConnected(Context context, Intent intent);

	public void onGattDisconnected(Context context, Intent intent);

	public void onDataAvailable(Context context, Intent intent);

	public void onServicesDiscovered(Context context, Intent intent);
}
