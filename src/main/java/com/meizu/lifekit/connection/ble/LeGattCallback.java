/*
 * Receives the Android GATT callbacks for one LeConnection and drives its connection state and its
 * chunked reads and writes. When the link connects, it discovers services, looks up the IO and
 * notify characteristics, enables notifications and moves the owner to state 4. A read first
 * fetches a header chunk whose XOR-decoded bytes give the total length. It then reads the
 * following chunks one at a time into the waiter's buffer and signals the waiter after each chunk.
 * Write callbacks mark chunks as acknowledged, and a shared error counter resets the connection on
 * every tenth error.
 */
package com.meizu.lifekit.connection.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.meizu.lifekit.connection.xlight.ConnectionConfig;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.utils.common.HexUtil2;
import com.meizu.lifekit.utils.common.TaskScheduler;

class LeGattCallback extends BluetoothGattCallback {
	
	final LeConnection owner;
	/**
	 * Counts failed callbacks from reads, writes, connection changes and discovery; it is never
	 * reset here, so errors 10, 20, 30 and so on each trigger a reset.
	 */
	private int errorCount = 0;
	// XOR key for IO characteristic data (placeholder values)
	private final int[] xorKey = new int[72];
	/**
	 * Set from the header chunk's id; while it is false, chunks of the current read are not copied
	 * into the buffer.
	 */
	private boolean ioReady = false;
	/**
	 * Number of chunks expected for the current read, capped at 4.
	 */
	private int readCount = 0;
	// Fixed locks: readMask and writeMask are replaced on each update
	private final Object readLock = new Object();
	private final Object writeLock = new Object();

	LeGattCallback(LeConnection owner) {
		this.owner = owner;
	}

	/**
	 * Always returns true, so callers always re-issue the failed operation; the reset only happens
	 * on every tenth call.
	 */
	private boolean onErrorRetry(final int status) {
		errorCount++;
		// Every tenth error resets the connection.
		if (errorCount % 10 == 0) {
			if (ConnectionConfig.debug) {
				switch (status) {
				// With debug on, status 257 on a tenth error also power-cycles the adapter: it is
				// disabled now and re-enabled by EnableAdapterTask after 3000 ms.
				case 257:
					BluetoothAdapter adapter = ((BluetoothManager) CoreDataManager.application
							.getSystemService(Context.BLUETOOTH_SERVICE))
							.getAdapter();
					Log.w(LeConnection.TAG, "Start to restart Bluetooth! About 3 seconds.");
					adapter.disable();
					TaskScheduler
					.getInstance()
					.schedule(new EnableAdapterTask(this, adapter), 3000L); //3s for reset.
					break;
					
				default:
					
					break;
				}
			}
			Log.w(LeConnection.TAG, "LEConn errors for 10 times, clear and reset.");
			owner.clearStack();
			owner.setState(2);
			owner.clearStack();
		}
		return true;
	}

	// Callback methods
	@Override
	public void onCharacteristicChanged(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		Log.i(LeConnection.TAG,
				"Notify data "
						+ (owner.isNotifyCharacteristic(characteristic) ? "Notify(9): "
								: ("recv("
										+ owner.isReadCharacteristic(characteristic)
										+ "): "))
						+ HexUtil2.toHexString(characteristic.getValue()));
		// Notifications only clear pending flags on the owner; the changed value itself is only
		// logged here.
		if (owner.isNotifyCharacteristic(characteristic))
			owner.clearReadPending(true);
		else if (owner.isReadCharacteristic(characteristic))
			owner.clearWritePending(true);
	}

	@Override
	public void onCharacteristicRead(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		// Serialised on readLock so that two read callbacks never interleave their updates to
		// readCount, ioReady and the waiter buffer.
		synchronized (readLock) {

			Log.i(LeConnection.TAG,
					"Read data "
							+ (status == BluetoothGatt.GATT_SUCCESS ? "succ("
									: "failed(:")
							+ owner.characteristicIndex(characteristic)
							+ " / "
							+ status
							+ "): "
							+ (characteristic.getValue() == null ? "null"
									: HexUtil2
											.toHexString(characteristic
													.getValue())));
			// Callbacks that arrive while no read is in progress are logged and dropped.
			if (!owner.isReading())
				return;
			else if (status == BluetoothGatt.GATT_SUCCESS) {
				int index;
				CharOpWaiter wrapper = owner.readStream;
				if (wrapper != null) {
					if (owner.isReadCharacteristic(characteristic)) {
						// The header is XOR-decoded on a copy, so the raw value stays untouched
						// for the chunk copy below.
						byte[] data = characteristic.getValue().clone();
						for (int i = 0; i < data.length; i++)
							data[i] ^= xorKey[i];
						Log.i(LeConnection.TAG, "ReadIOChar 0 value decoded to: " + HexUtil2.toHexString(data));
						// Total length is the big-endian 16-bit value in bytes 4 and 5 plus 6
						// header bytes; for example, 0x00 0x2A gives 42 + 6 = 48.
						wrapper.dataLength = (((data[4] & 0xFF) << 0x08) | (data[5] & 0xFF)) + 6;
						int id = (0) | (data[0] << 0x08) | data[1];
						int count = LeConnection.chunkCount(wrapper.dataLength);
						// The chunk count is capped at 4; for example, if chunkCount reports 6,
						// only 4 chunks are read.
						if (count > 4) {
							Log.w(LeConnection.TAG, "read cuts is too many("
									+ count + "), set to IOCHAR_READ_CNT: 4");
							count = 4;
						}
						readCount = count;
						owner.startRead(owner.readBits(readCount - 1));
						// Because OR only adds bits, id is nonzero exactly when byte 0 or byte 1
						// is nonzero.
						ioReady = id != 0;
						// When id is 0 the header is read again; readCount and the read bits have
						// already been set from this header.
						if (!ioReady) {
							Log.w(LeConnection.TAG,
									"IO Read is not ready: " + id
											+ ". Retry to read.");
							
							gatt.readCharacteristic(characteristic);
		
						}
					}
					if (ioReady) {
						// Chunk index is the characteristic's position minus 4, matching the
						// characteristics[index + 4] request below; each chunk lands at index *
						// 18, so chunk 2 starts at byte 36.
						index = owner.characteristicIndex(characteristic) - 4;
						owner.onReadChunk(index);
						System.arraycopy(characteristic.getValue(), 0,
								wrapper.buffer,
								index * 18,
								characteristic.getValue().length);
						// The waiter is signalled after every chunk, not only once the whole
						// message is in.
						wrapper.signal();
						// Once every expected chunk has arrived, the buffer is XOR-decoded in
						// place, up to the 72-byte key length, the read is reset and completion is
						// reported with status 0.
						if (owner.readMatches()) {
							for (int i = 0; i < wrapper.buffer.length
									&& i < xorKey.length; i++)
								wrapper.buffer[i] ^= xorKey[i];
							owner.resetRead();
							owner.onReadComplete(0);
						}
						// The next chunk is requested only after this one arrives, so one GATT
						// read is outstanding at a time; a refused request is only logged.
						index++;
						if (index < readCount) {
							if (!gatt.readCharacteristic(owner.characteristics[index + 4])) {
								Log.w(LeConnection.TAG, "Read IOChar " + index
										+ " failed, just abort!");
							} else {
								Log.i(LeConnection.TAG, "Prepare to wait" + " & read char(" + index + ")");
							}
						}

					}
				}
			} else {
				// A failed read is re-issued on the same characteristic, because onErrorRetry
				// always returns true.
				if (onErrorRetry(status)){
					gatt.readCharacteristic(characteristic);
				}
			}
		}
	}

	@Override
	public void onCharacteristicWrite(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, int status) {
		// Serialised on writeLock, separately from reads, so a read callback and a write callback
		// can run at the same time.
		synchronized (writeLock) {
			Log.i(LeConnection.TAG,
					"Write data "
							+ (status == 0 ? "succ(" : "failed(")
							+ "CHAR " + owner.characteristicIndex(characteristic) 
							+ " / " + status + "): "
							+ HexUtil2.toHexString(characteristic.getValue()));
			if (!owner.isWriting())
				return;
			if (status == BluetoothGatt.GATT_SUCCESS) {
				int index = owner.characteristicIndex(characteristic);
				// Acknowledgements from characteristic index 8 are not counted as chunks, and they
				// neither signal the waiter nor complete the write.
				if(index != 8) {
					owner.onWriteChunk(index);
					owner.writeStream.signal();
					if (owner.writeMatches()) {
						owner.resetWrite();
						owner.onWriteComplete(0);
					}
				}
			} else {
				// A failed write resends the same characteristic value.
				if (onErrorRetry(status))
					gatt.writeCharacteristic(characteristic);
			}
		}
	}

	@Override
	public void onConnectionStateChange(BluetoothGatt gatt, int status,
			int newState) {
		Log.i(LeConnection.TAG, "conn changed "
				+ (status == BluetoothGatt.GATT_SUCCESS ? "succ(" : "failed(")
				+ status + "): " + newState);

		// While the owner is in state 1 or 2, a connected event starts service discovery instead
		// of marking the link up; onServicesDiscovered then finishes the setup.
		if (status == BluetoothGatt.GATT_SUCCESS) {
			if ((owner.getState() == 1 || owner.getState() == 2)
					&& newState == BluetoothProfile.STATE_CONNECTED) {
				Log.i(LeConnection.TAG,
						(gatt.discoverServices() ? "Discovering "
								: "Failed to discover ") + "GattService from: "
								+ gatt.getDevice().toString());
	
			} else {
				// Other events map platform states to owner states: connecting to 3, connected to
				// 4 (also touching the owner and draining its queues), disconnecting to 5, and
				// disconnected to 6 with the stack cleared.
				switch (newState) {
				case BluetoothProfile.STATE_CONNECTING:
					owner.setState(3);
					break;
				case BluetoothProfile.STATE_CONNECTED:
					owner.setState(4);
					owner.touch();
					owner.processQueues();
					break;
				case BluetoothProfile.STATE_DISCONNECTING:
					owner.setState(5);
					break;
				case BluetoothProfile.STATE_DISCONNECTED:
					owner.setState(6);
					owner.clearStack();
					break;
				}
			}
		} else {
			// A non-success status only feeds the error counter, which resets the connection on
			// every tenth error.
			onErrorRetry(status);
		}
	}

	/**
	 * Descriptor, RSSI and reliable-write callbacks only log their status.
	 */
	@Override
	public void onDescriptorRead(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		Log.i(LeConnection.TAG,"onDescriptorRead "+ (status == BluetoothGatt.GATT_SUCCESS ? "succ(" : "failed(")+ status + ")");
	}

	@Override
	public void onDescriptorWrite(BluetoothGatt gatt,
			BluetoothGattDescriptor descriptor, int status) {
		Log.i(LeConnection.TAG, "onDescriptorWrite "+ (status == BluetoothGatt.GATT_SUCCESS ? "succ(" : "failed(")+ status + ")");
	}

	@Override
	public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
		Log.i(LeConnection.TAG, "onReadRemoteRssi " + (status == BluetoothGatt.GATT_SUCCESS ? "succ(" : "failed(")+ status + ")");
	}

	@Override
	public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
		Log.i(LeConnection.TAG, "onReliableWriteCompleted "+ (status == BluetoothGatt.GATT_SUCCESS ? "succ(" : "failed(")+ status + ")");
	}

	@Override
	public void onServicesDiscovered(BluetoothGatt gatt, int status) {
		boolean succ;
		Log.i(LeConnection.TAG, "onServicesDiscovered "+ (status == BluetoothGatt.GATT_SUCCESS ? "succ(" : "failed(")+ status + ")");
		if (status == BluetoothGatt.GATT_SUCCESS) {
			// Discovery results are used only in states 1 and 2, the same states in which
			// onConnectionStateChange requests discovery.
			if (owner.getState() != 2
					&& owner.getState() != 1) {
				Log.i(LeConnection.TAG, "Init LE conn skiped because of not fittable getStatus: "
								+ owner.getState());
			} else {
				succ = true;
				owner.gattService = gatt
						.getService(LeConnection.SERVICE_UUIDS[0]);

				if (owner.gattService != null) {
					// Every slot is looked up even after one fails, so the log lists each missing
					// characteristic.
					for (int i = 0; i < owner.characteristics.length; i++) {
						if ((owner.characteristics[i] = owner.gattService.getCharacteristic(LeConnection
								.characteristicUuid(i))) == null) {
							Log.e(LeConnection.TAG, "IOChar init failed: " + i);
							succ = false;
						}
					}
					if ((owner.notifyCharacteristic = owner.gattService.getCharacteristic(LeConnection.CONFIG_UUID)) == null) {
						Log.e(LeConnection.TAG, "NotifyChar init failed!");
						succ = false;
					}
					// Notifications are enabled only when every lookup has succeeded.
					if (succ) {
						gatt.setCharacteristicNotification(owner.characteristics[4], true);
						gatt.setCharacteristicNotification(owner.notifyCharacteristic, true);
					}
	
				} else {
					Log.e(LeConnection.TAG, "LEConn getService failed, returns null!");
					succ = false;
				}
				Log.i(LeConnection.TAG, "Init LE conn " + (succ ? "succ!" : "failed!"));
	
				// State 4 is set before calling onConnectionStateChange with CONNECTED, so that
				// call takes the switch branch instead of discovering again, and the connected
				// case drains the queues.
				if (succ) {
					owner.setState(4);
					onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
				} else {
					// A missing service or characteristic leaves the owner in state 2 with its
					// stack cleared.
					owner.setState(2);
					owner.clearStack();
				}
			}
		} else {
			// A failed discovery drops the owner to state 2 and counts toward the reset threshold.
			owner.setState(2);
			onErrorRetry(status);
		}
	}

}
