/*
 * Coordinates Ryfit Bluetooth scanning and connecting on a private HandlerThread and reports
 * outcomes to the caller's Handler. startScan rebuilds the connection and scanner, posts ScanTask
 * and arms message 153 as the scan deadline, while ScanCallback fills devices and tells the
 * DeviceFoundListener. connect posts ConnectTask after 2 seconds, and ConnectTask arms message 409
 * as a 30-second timeout. RyfitMessageHandler2 turns these messages into notifications 8256 and
 * 8224, and ConnectionCallback reports connection results. startScan must run before connect,
 * because ConnectTask does nothing while connection is null.
 */
package com.meizu.lifekit.devices.ryfit;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.ArrayList;

public class RyfitManager {
	com.raldenex.ryfibluetoothlibrary.DeviceScanner scanner = null;
	com.raldenex.ryfibluetoothlibrary.DeviceManager connection = null;
	private Runnable scanTask = new ScanTask(this);
	private Runnable connectTask = new ConnectTask(this);
	com.raldenex.ryfibluetoothlibrary.callback.DeviceDataCallback scanCallback =new ScanCallback(this);
	private com.raldenex.ryfibluetoothlibrary.callback.DataListener connectionCallback = new ConnectionCallback(this);;
	static final String TAG = RyfitManager.class.getSimpleName();
	ArrayList<BluetoothDevice> devices ;
	private Context context;
	BluetoothDevice device;
	Handler callbackHandler;
	Handler handler;
	DeviceFoundListener listener;
	private final HandlerThread handlerThread;

	public RyfitManager(Context context, Handler handler) {
		this.callbackHandler  = handler;
		// Keeping the application context stops the manager from holding an activity.
		this.context = context.getApplicationContext();
		devices = new ArrayList<>();
		handlerThread = new HandlerThread(TAG);
		handlerThread.start();
		// The thread is started first, so its Looper exists when the handler that runs the tasks
		// and timeouts is built.
		this.handler = new RyfitMessageHandler2(this, handlerThread.getLooper());
	}

	final void notifyNoDeviceFound() {
		if (callbackHandler != null) {
			callbackHandler.sendEmptyMessage(8256);
		}
	}

	final void notifyConnectTimeout() {
		if (callbackHandler != null) {
			callbackHandler.sendEmptyMessage(8224);
		}
	}

	public void unregisterConnectionCallback() {
		if (connection != null) {
			connection.removeListener(connectionCallback);
		}
	}

	public void startScan(long endTime,DeviceFoundListener listener) {
		this.listener = listener;
		if (connection != null) {
			// Detaches the shared callback from the previous connection before that connection is
			// replaced.
			unregisterConnectionCallback();
			connection.unregister();
		}
		connection = new com.raldenex.ryfibluetoothlibrary.DeviceManager(this.context);
		scanner = new com.raldenex.ryfibluetoothlibrary.DeviceScanner(this.context);
		connection.addListener(connectionCallback);
		// A non-positive endTime falls back to 30000 ms, so startScan(0, l) stops the scan 30
		// seconds later.
		if(endTime<=0)
			endTime = 30000;
		devices.clear();
		handler.post(scanTask);
		// Removing any pending 153 first makes a repeated startScan restart the deadline instead
		// of keeping the earlier one.
		handler.removeMessages(153);
		handler.sendEmptyMessageDelayed(153, endTime);
	}

	public void connect(BluetoothDevice device) {
		Log.d(TAG,"connect Device");
		this.device = device;
		// A null device is still stored, but nothing is posted.
		if(this.device != null)
			handler.postDelayed(connectTask, 2000);
	}

	public void release() {
		stopScan();
		if(connection!=null){
			connection.unregister();
			connection = null;
		}

		// quitSafely runs messages already due but drops delayed ones, so pending 153 or 409
		// timeouts never fire after release.
		handlerThread.quitSafely();
	}

	public void disconnect() {
		connection.disconnect();
	}

	public void stopScan() {
		if(scanner != null)
			scanner.stopScan();
	}
}
