/*
 * Opens and tears down an RFCOMM link to one Bluetooth device and exposes its streams as the byte
 * transport for a SimpleObdConnection session. The connect path runs in isConnected. It switches
 * the adapter on if needed, registers a pairing receiver when a PIN was given, tries a fixed port
 * or the serial UUID, and records a ConnectError describing any failure. The state field, guarded
 * by the bluetoothDevice monitor, moves from 0 (idle) to 1 (connecting) to 2 (open), and close
 * turns 1 into 3 so that a connect still in progress discards its socket. readBytes and writeBytes
 * close the whole link on the first I/O error.
 */
package com.prirevan.gooddriver.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.IntentFilter;

import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.exception.ConfigException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 蓝牙连接
 */
public final class BluetoothDeviceConnect extends DeviceConnect {
	//串口UUID
	private static final UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	//蓝牙适配器
	private final BluetoothAdapter bluetoothAdapter;
	//蓝牙设备
	final BluetoothDevice bluetoothDevice;

	//端口
	private final int port;
	//pin
	final String pin;

	//关闭连接时是否删除bond
	private boolean closeRemovesBond = false;

	//通信接口
	private final SimpleObdConnection channel;
	//socket对象
	private BluetoothSocket socket = null;
	//输出流对象
	private OutputStream outputStream = null;
	//输入流对象
	private InputStream inputStream = null;
	//状态
	private int state = 0;

	/**
	 * 结果
	 */
	private ConnectError connectResult = null;

	/**
	 * 构造函数
	 *
	 * @param context          上下文
	 * @param bluetoothAdapter 蓝牙适配器
	 * @param bluetoothDevice  蓝牙设备
	 * @param port             端口
	 * @param pin              连接口令
	 */
	public BluetoothDeviceConnect(Context context, BluetoothAdapter bluetoothAdapter, BluetoothDevice bluetoothDevice, int port, String pin) {
		super(context);

		// Adapter and device are mandatory, but the PIN may be null, and a null PIN later means no
		// pairing receiver is registered.
		if (bluetoothAdapter == null) {
			throw new NullPointerException("bluetoothAdapter is null");
		}

		if (bluetoothDevice == null) {
			throw new NullPointerException("bluetoothDevice is null");
		}

		this.bluetoothAdapter = bluetoothAdapter;
		this.bluetoothDevice = bluetoothDevice;
		this.port = port;
		this.pin = pin;

		// The session is built around this object, so its traffic goes through readBytes and
		// writeBytes below.
		this.channel = new SimpleObdConnection(this);
	}

	/**
	 * 删除bond
	 */
	private boolean removeBond() {
		// A device that is not bonded counts as success, so close can call this whenever
		// closeRemovesBond is set.
		if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
			return true;
		}

		try {
			// removeBond is reached by reflection, and any lookup or invocation failure falls
			// through to the warning and returns false.
			Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
			Boolean returnValue = (Boolean) removeBondMethod.invoke(bluetoothDevice);
			AppLogger.info("DeviceConnectBluetooth", returnValue ? "removeBond succeed" : "removeBond failed");
			return returnValue;
		} catch (Exception e) {
			e.printStackTrace();
		}

		AppLogger.warn("DeviceConnectBluetooth", "removeBond failed");
		return false;
	}

	/**
	 * 启用蓝牙
	 */
	private boolean enableBluetooth() {
		if (!bluetoothAdapter.isEnabled()) {
			// The receiver gets this lock to notify on an adapter state change. The wait is capped
			// at 10 seconds, after which the actual adapter state decides the result.
			final Object lockObject = new Object();
			final BluetoothStateReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this, lockObject);

			context.registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

			bluetoothAdapter.enable();

			synchronized (lockObject) {
				try {
					lockObject.wait(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Unregistered before returning, whether the wait ended by notification, timeout or
			// interrupt.
			context.unregisterReceiver(bluetoothStateReceiver);

			return bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
		}

		return true;
	}

	/**
	 * 连接指定UUID
	 *
	 * @throws IOException
	 */
	private void connectWithUuid() throws ConfigException, IOException {
		// Used as the primary route when no port in range is configured, and as the fallback after
		// a port connect fails.
		BluetoothSocket bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(serialPortUuid);

		try {
			bluetoothSocket.connect();
			// connect() blocks without the lock. Once it returns, the state is rechecked under the
			// device monitor, so a close that arrived meanwhile (state 3) wins and the new socket
			// is closed instead of published.
			synchronized (bluetoothDevice) {
				if (state == 3) {
					throw new ConfigException("connect canceled");
				}
				state = 2;
				socket = bluetoothSocket;
				inputStream = socket.getInputStream();
				outputStream = socket.getOutputStream();
			}
			AppLogger.info("DeviceConnectBluetooth", "connect " + bluetoothDevice.getAddress() + " succeed use uuid");
			FileLogger.log("connect " + bluetoothDevice.getAddress() + " succeed use uuid");
		} catch (ConfigException e) {
			// The socket is closed on either failure so it is not left open, then the same
			// exception propagates to isConnected.
			bluetoothSocket.close();
			throw e;
		} catch (IOException e) {
			bluetoothSocket.close();
			throw e;
		}
	}

	@Override
	public final void writeBytes(byte[] buffer, int offset, int count) throws IOException {
		// The field is copied once, so a close that nulls it concurrently cannot null the stream
		// in use here, and a missing stream is reported as an IOException.
		OutputStream os = outputStream;
		if (os == null) {
			throw new IOException("outputStream no exist");
		}

		try {
			os.write(buffer, offset, count);
		} catch (IOException e) {
			// Any write failure tears down the whole link, which from state 2 returns the state to
			// 0, so the caller must connect again.
			close();
			throw e;
		}
	}

	@Override
	public final int readBytes(byte[] buffer, int offset, int maxRead) throws IOException {
		InputStream is = inputStream;
		if (is == null) {
			throw new IOException("inputStream no exist");
		}

		try {
			// Returns whatever the stream returns, including -1 at end of stream, and only an
			// exception triggers close.
			return is.read(buffer, offset, maxRead);
		} catch (IOException e) {
			close();
			throw e;
		}
	}

	@Override
	public final boolean equals(Object object) {
		// Equality depends only on the device, so two connections to the same device with
		// different ports or PINs compare equal.
		if (object instanceof BluetoothDeviceConnect) {
			return ((BluetoothDeviceConnect) object).bluetoothDevice.equals(this.bluetoothDevice);
		}
		return false;
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			close();
		} finally {
			super.finalize();
		}
	}

	@Override
	public synchronized final boolean isConnected() {
		// This method performs the connect and returns whether it succeeded. State 2
		// short-circuits to true, and otherwise the state becomes 1 so that close can mark a
		// cancel.
		synchronized (bluetoothDevice) {
			if (state == 2) {
				AppLogger.warn("DeviceConnectBluetooth", "socket has been created,no need to call connect");
				return true;
			}
			state = 1;
		}

		connectResult = null;
		if (!enableBluetooth()) {
			synchronized (bluetoothDevice) {
				state = 0;
			}
			connectResult = ConnectError.ConnectCannotOpenBluetooth;
			return false;
		}

		// If close ran while the adapter was being enabled, the state is now 3 and the attempt
		// stops before any socket is created.
		if (state == 3) {
			connectResult = ConnectError.CanceledException;
			return false;
		}

		PairingRequestReceiver pairingRequestReceiver = null;
		// The pairing broadcast is intercepted only when a PIN exists, and the finally block
		// unregisters the receiver on every exit.
		if (pin != null) {
			pairingRequestReceiver = new PairingRequestReceiver(this);
			context.registerReceiver(pairingRequestReceiver, new IntentFilter(BluetoothDevice.ACTION_PAIRING_REQUEST));
		}

		// Discovery is stopped before connecting, since an ongoing scan slows down Bluetooth
		// connections.
		bluetoothAdapter.cancelDiscovery();

		// 尝试连接
		try {
			try {
				// Ports 1 to 30 use a socket created on that channel by reflection, and any other
				// value, such as 0, goes straight to the UUID route.
				if (port > 0 && port < 31) {
					BluetoothSocket bluetoothSocket = BluetoothSocketFactory.createRfcommSocketByPort(bluetoothDevice, port);
					try {
						bluetoothSocket.connect();
						synchronized (bluetoothDevice) {
							if (state == 3) {
								throw new ConfigException("connect canceled");
							}
							state = 2;
							socket = bluetoothSocket;
							inputStream = socket.getInputStream();
							outputStream = socket.getOutputStream();
						}
						AppLogger.info("DeviceConnectBluetooth", "connect " + bluetoothDevice.getAddress() + " succeed use port " + port);
						FileLogger.log("connect " + bluetoothDevice.getAddress() + " succeed use port " + port);
					} catch (ConfigException e) {
						bluetoothSocket.close();
						throw e;
					} catch (IOException e) {
						bluetoothSocket.close();
						throw e;
					}
				} else {
					connectWithUuid();
				}
			} catch (IOException e) {
				// 连接失败时再用UUID连接一次，仍失败则抛出首次的异常
				if (isRunning()) {
					// While isRunning() is true the first failure is final. Otherwise one UUID
					// attempt follows, and if that also fails the first exception is rethrown so
					// that its message drives the classification below.
					throw e;
				}
				try {
					connectWithUuid();
				} catch (IOException e1) {
					throw e;
				}
			}
		} catch (Exception e) {
			// ConfigException comes only from the cancel check, so the state stays 3 and the
			// result is CanceledException.
			if (e instanceof ConfigException) {
				connectResult = ConnectError.CanceledException;
			} else {
				synchronized (bluetoothDevice) {
					state = 0;
				}

				// Known exception messages are matched exactly to classify the failure. For
				// example, "Host is down" yields ConnectFailedNormal, while a null or unrecognised
				// message falls back to ConnectFailed.
				ConnectError cr = null;
				String message = e.getMessage();
				if (message != null) {
					if (message.equals("Permission denied")) {
						cr = ConnectError.ConnectPermissionDenied;
					} else if (message.equals("No route to host") || message.equals("Bluetooth is off")) {
						cr = ConnectError.ConnectBluetoothOff;
					} else if (message.equals("bt socket connect failed")) {
						cr = ConnectError.ConnectBluetoothError;
					} else if (message.equals("read failed, socket might closed or timeout, read ret: -1")
							|| message.equals("[JSR82] connect: Connection is not created (failed or aborted).")
							|| message.equals("Host is down")
							|| message.equals("Connection refused")) {
						cr = ConnectError.ConnectFailedNormal;
					}
				}
				if (cr == null) {
					cr = ConnectError.ConnectFailed;
				}
				FileLogger.log("connect failed " + cr.getCode());
				connectResult = cr;
			}
			return false;
		} finally {
			if (pairingRequestReceiver != null) {
				context.unregisterReceiver(pairingRequestReceiver);
			}
		}

		// Reached only after one of the connect paths published a socket and set the state to 2.
		return true;
	}

	@Override
	public final ObdConnection getSession() {
		return channel;
	}

	@Override
	public final boolean isReady() {
		return state == 2;
	}

	@Override
	public final void close() {
		// The session is stopped before the streams it uses are closed.
		channel.stop();

		resume();

		synchronized (bluetoothDevice) {
			// State 1 becomes 3 so that the running connect discards its socket. State 2 closes
			// the streams and the socket, logging each failure only, and returns to 0. States 0
			// and 3 are left unchanged.
			switch (state) {
				case 1:
					state = 3;
					break;
				case 2:
					// 关闭输入流对象
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						inputStream = null;
					}

					// 关闭输出流对象
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						outputStream = null;
					}

					// 关闭socket
					if (socket != null) {
						try {
							socket.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
						socket = null;
					}

					state = 0;
					break;
			}
		}

		if (closeRemovesBond) {
			removeBond();
		}
	}

	@Override
	public final int getState() {
		return state;
	}

	/**
	 * Reset to null at the start of each connect attempt and stays null when that attempt
	 * succeeds.
	 */
	public final ConnectError getConnectResult() {
		return connectResult;
	}

}
