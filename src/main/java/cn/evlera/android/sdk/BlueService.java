/*
 * Background service that scans for Bluetooth LE advertisements and turns those from devices named
 * "bongII" into touch-event broadcasts. A scan starts on a start command while the shared
 * BongManager scanning flag is off, and it stops on destroy. The second byte of each advertisement
 * routes it to one of two handlers. bong2YeskeyTouch tracks press state across packets in f1Pri,
 * f2Pri, f3Pri and priTouchTime, and emits down, hold, up, send and received events.
 * bongXorXXTouch maps one byte straight to a TouchType. Every event goes out through
 * sendBroadcastPrivate.
 */
package cn.evlera.android.sdk;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.evlera.android.sdk.event.TouchType;
import cn.evlera.android.sdk.listener.TouchEventListener2;

import java.util.Arrays;

public class BlueService extends Service {

	private static final String TAG = "BlueService";
	private static final String BONG_II = "bongII";
	Context context;
	private com.c.a.a_2 liteBluetooth;
	/** 上次的触摸状态 */
	boolean f1Pri, f2Pri, f3Pri;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;

		com.c.b.b.a_2.b(TAG, TAG + " onCreate ===============tid: " + Thread.currentThread().getId());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		com.c.b.b.a_2.b(TAG, TAG + " onStartCommand ===============flags: " + flags + " ,startID: " + startId + " ,tid: " + Thread.currentThread().getId());
		try {
			// The shared flag stops repeated start commands from starting a second scan.
			// START_STICKY asks the system to recreate the service if it is killed.
			if (!BongManager.isScanning()) {
				if (liteBluetooth == null) liteBluetooth = new com.c.a.a_2(this);
				BongManager.setScanning(true);
				liteBluetooth.b.startLeScan(leScanCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		com.c.b.b.a_2.b(TAG, TAG + " onDestroy ===============tid: " + Thread.currentThread().getId());
		try {
			// Stops only when a scan is flagged and the scanner was created here. It clears the
			// flag so a later start can scan again.
			if (BongManager.isScanning() && liteBluetooth != null) {
				BongManager.setScanning(false);
				liteBluetooth.b.stopLeScan(leScanCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		com.c.b.b.a_2.b(TAG, TAG + " onBind ===============tid: " + Thread.currentThread().getId());
		// Returning null means the service cannot be bound and is driven only through start
		// commands.
		return null;
	}

	private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] bytes) {
			// The name comparison ignores case. Advertisements of one byte or less reach neither
			// branch.
			if (device == null || !BONG_II.equalsIgnoreCase(device.getName())) return;
			if (bytes.length > 1 && bytes[1] == 0x16) {
				bong2YeskeyTouch(device, rssi, bytes);
			}else if(bytes.length > 1 && bytes[1] == (byte)0xff){
				bongXorXXTouch(device, rssi, bytes);
			}
		}
	};

	final void bongXorXXTouch(BluetoothDevice device, int rssi, byte[] bytes) {
		com.c.b.b.a_2.b(TAG, device.getAddress() + "  rssi: " + rssi + "  byte: " + Arrays.toString(bytes));
		// Packets shorter than 22 bytes are dropped. Byte 21 alone selects the TouchType, which is
		// sent with event type 1.
		if (bytes.length >= 22) {
			byte touchByte = bytes[21];
			TouchType type2 = TouchType.getTypeByID(touchByte);
			Intent touchIntent = new Intent();
			touchIntent.putExtra("rssi", rssi);
			touchIntent.putExtra("deviceName", device.getName());
			touchIntent.putExtra("deviceMac", device.getAddress());
			touchIntent.putExtra("touchType", type2);
			sendBroadcastPrivate(touchIntent, 1);
		}
	}

	/** 双向通信，Bong II YesKey相关接口 */
	final void bong2YeskeyTouch(BluetoothDevice device, int rssi, byte[] bytes) {
		// Packets under 30 bytes are ignored; the state byte is at index 28. Bit 0 is the press,
		// and bits 1 and 2 are the send and receive flags. f1Pri, f2Pri and f3Pri hold the
		// previous packet's bits, so events fire on changes.
		if (bytes == null || bytes.length < 30) return;
		final long time = System.currentTimeMillis();
		boolean first = false;
		boolean send = false;
		boolean receive = false;
		byte touchByte = bytes[28];
		try {
			final boolean isFirst = first = (touchByte & 0x01) == 0x01;// 00000001 按下
			final boolean isSecond = send = (touchByte & 0x02) == 0x02;// 00000010
			final boolean isThird = receive = (touchByte & 0x04) == 0x04;// 00000100
			// Down fires only on the packet where the press bit rises, hold fires on every pressed
			// packet, and up fires when the bit falls. For example, pressed, pressed, released
			// gives down, hold, down-free hold, then up.
			if (isFirst) {
				if (!f1Pri) mTouchEventListener.onTouchDown(device);
				mTouchEventListener.onTouchHold(device);// 持续按下
			} else {
				if (f1Pri) mTouchEventListener.onTouchUp(device);
			}

			// Resetting the stored send or receive bit at a press or release edge lets that bit
			// fire again in this packet. At most one of send and receive fires per packet, and
			// send wins.
			if (!isFirst && f1Pri) f3Pri = false;
			if (isFirst && !f1Pri) f2Pri = false;

			if (isSecond && !f2Pri) {
				mTouchEventListener.onSecondPriority(device, rssi);
			} else if (isThird && !f3Pri) {
				mTouchEventListener.onThirdPriority(device, rssi);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			//  优先级控制
			priTouchTime = time;
			f2Pri = send;
			f3Pri = receive;
			f1Pri = first;

			// 显示日志
			com.c.b.b.a_2.b(TAG, "Touch: " + (int) touchByte + "  name: " + device.getName() + "  rssi: " + rssi + "  mac: " + device.getAddress() + "  hex: " + Arrays.toString(bytes));
		}
	}

	/** 上次触摸事件的时间 */
	long priTouchTime = 0;
	private TouchEventListener2 mTouchEventListener = new TouchEventListener2() {

		@Override
		public void onTouchDown(BluetoothDevice device) {
			Intent intent = new Intent();
			intent.putExtra("deviceName", device.getName());
			intent.putExtra("deviceMac", device.getAddress());
			intent.putExtra("touchType", TouchType.DOWN);
			sendBroadcastPrivate(intent, BongDataReceiver.ENVEN_TYPE_BONG_II);
		}

		@Override
		public void onTouchHold(BluetoothDevice device) {
			Intent intent = new Intent();
			intent.putExtra("deviceName", device.getName());
			intent.putExtra("deviceMac", device.getAddress());
			intent.putExtra("touchType", TouchType.HOLD);
			sendBroadcastPrivate(intent, BongDataReceiver.ENVEN_TYPE_BONG_II);
		}

		@Override
		public void onTouchUp(BluetoothDevice device) {
			Intent intent = new Intent();
			intent.putExtra("deviceName", device.getName());
			intent.putExtra("deviceMac", device.getAddress());
			intent.putExtra("touchType", TouchType.UP);
			sendBroadcastPrivate(intent, BongDataReceiver.ENVEN_TYPE_BONG_II);
		}

		@Override
		public void onSlideDown(BluetoothDevice device) {
			Intent intent = new Intent();
			intent.putExtra("deviceName", device.getName());
			intent.putExtra("deviceMac", device.getAddress());
			intent.putExtra("touchType", TouchType.SLIDE_DOWN);
			sendBroadcastPrivate(intent, BongDataReceiver.ENVEN_TYPE_BONG_II);
		}

		@Override
		public void onSlideUp(BluetoothDevice device) {
			Intent intent = new Intent();
			intent.putExtra("deviceName", device.getName());
			intent.putExtra("deviceMac", device.getAddress());
			intent.putExtra("touchType", TouchType.SLIDE_UP);
			sendBroadcastPrivate(intent, BongDataReceiver.ENVEN_TYPE_BONG_II);
		}

		@Override
		public void onSecondPriority(BluetoothDevice device, int rssi) {
			final long now = System.currentTimeMillis();
			// priTouchTime still holds the previous packet's time here, because finally updates it
			// afterward. With the previous packet at 1000 ms and now at 2500 ms, the gap is 1500,
			// which is over 1200, so the event is sent. The initial value of 0 lets the first one
			// through. The received event uses the same rule.
			if (now - priTouchTime > 1200) {
				Intent intent = new Intent();
				intent.putExtra("rssi", rssi);
				intent.putExtra("deviceName", device.getName());
				intent.putExtra("deviceMac", device.getAddress());
				intent.putExtra("touchType", TouchType.SEND);
				sendBroadcastPrivate(intent, BongDataReceiver.ENVEN_TYPE_BONG_II);
			}
		}

		@Override
		public void onThirdPriority(BluetoothDevice device, int rssi) {
			final long now = System.currentTimeMillis();
			if (now - priTouchTime > 1200) {
				Intent intent = new Intent();
				intent.putExtra("rssi", rssi);
				intent.putExtra("deviceName", device.getName());
				intent.putExtra("deviceMac", device.getAddress());
				intent.putExtra("touchType", TouchType.RECEIVED);
				sendBroadcastPrivate(intent, BongDataReceiver.ENVEN_TYPE_BONG_II);
			}
		}
	};


	final void sendBroadcastPrivate(Intent touchIntent, int type) {
		// Limits delivery to this app's own package and to receivers that hold the event
		// permission. Every broadcast also carries the event type and the send time.
		touchIntent.setAction("cn.evlera.android.action.event");
		touchIntent.setPackage(getPackageName());
		touchIntent.putExtra("envenType", type);
		touchIntent.putExtra("time", System.currentTimeMillis());
		sendBroadcast(touchIntent, "cn.evlera.android.permission.EVENT");
	}
}
