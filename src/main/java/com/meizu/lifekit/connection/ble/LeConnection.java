/*
 * Runs one BLE GATT link to a single device and turns upper-layer read and write requests into
 * chunked characteristic operations. read and write queue a PendingRequest with an optional
 * timeout task. processQueues then pulls requests one at a time, and only while neither a read nor
 * a write is active; it starts either sendWriteChunks or startReadStream. Progress lives in flags,
 * readMask/readTotal and writeMask/writeTotal, guarded by synchronized(flagsLock).
 * onReadComplete/onWriteComplete post the result to the callback scheduler and clear the stream,
 * and clearing calls processQueues again for the next request. clearStack tears the GATT objects
 * down and returns the link to state 1.
 */
package com.meizu.lifekit.connection.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.utils.common.BoundedQueue;
import com.meizu.lifekit.utils.common.ByteArrays;
import com.meizu.lifekit.utils.common.HexUtil2;
import com.meizu.lifekit.utils.common.ResultHandler;
import com.meizu.lifekit.utils.common.TaskScheduler;
import com.meizu.lifekit.utils.common.ThrottleGate;
import com.meizu.lifekit.utils.common.WakeSignal;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 底层一个BLE物理连接的LINK层实现类；
 * state成员只是对于此连接目前所执行请求的状态记录；
 *
 * 接口输出说明：
 * 上层可调用{@link #read(Packet, OperationListener, long)}/{@link #write(Packet, OperationListener, long)}向底层提交需要的读写请求；
 * 提交成功后，底层进行队列管理、超时处理等，请求执行完毕后通过{@link PendingRequest#state}记录状态，
 * 并给出上层所注册的{@link PendingRequest#callback}回调（如不为null）；
 */
@SuppressLint("NewApi")
public class LeConnection extends BaseConnection {
    static final String TAG = LeConnection.class.getSimpleName();

    /**
     * Built from 0xfff9, the value right after the eight slot UUIDs that characteristicUuid yields
     * (0xfff1..0xfff8).
     */
    static final UUID CONFIG_UUID = uuidFromShort(0xfff9);

	public static final UUID[] SERVICE_UUIDS = new UUID[] {
			uuidFromShort(0xf371),
    	};

	/**
	 * Puts the low 16 bits of shortValue into the Bluetooth base UUID, as four upper-case hex
	 * digits. For example, 0xfff1 gives 0000FFF1-0000-1000-8000-00805F9B34FB, and 0x1fff1 gives
	 * the same UUID because of the & 0xFFFF mask.
	 */
	public static UUID uuidFromShort(int shortValue) {
		return UUID.fromString(String.format("0000%04X-0000-1000-8000-00805F9B34FB", shortValue & 0xFFFF));
	}

    /** 写数据时最多使用的特征通道数 */
    private static final int MAX_CHANNEL = 4;
    /** 默认连接间隔时间（ms） */
    private static long DEFAULT_TIMEOUT = 4000;
    /** 最大可处理的数据长度 */
    private static final int MAX_DATA_LEN = 72;

    //CHECKSTYLE IGNORE MagicNumber|LineLength FOR NEXT 1000 LINES
    // 特征描述定义
    BluetoothGattCharacteristic[] characteristics  = new BluetoothGattCharacteristic[8];

    /** 特征通道使用状态标识符（bit0：写中，bit1：读中） */
    private Integer flags = 0;
    /** Fixed lock guarding flags, readMask/readTotal and writeMask/writeTotal */
    private final Object flagsLock = new Object();
    /**
     * readMask collects one bit per chunk reported through onReadChunk, and readTotal holds the
     * expected pattern set by startRead. readMatches turns true once they are equal; for example,
     * readTotal 15 (chunks 0..3) is matched after all four bits arrive. Both are 0 outside a read.
     */
    Integer readMask = 0;
    private Integer readTotal = 0;
    /**
     * Writes use the same scheme: startWrite sets writeTotal from writeBits(chunkCount), and
     * onWriteChunk fills in writeMask. MAX_DATA_LEN (72) is MAX_CHANNEL (4) times the 18-byte
     * chunk payload, so an accepted write needs at most bits 0..3.
     */
    Integer writeMask = 0;
    private Integer writeTotal = 0;

    /**
     * Woken by startRead right after a read session is marked active.
     */
    private WakeSignal wakeSignal = new WakeSignal();

    public int rssi = -1000;

    /**
     * Reentry guards for processQueues: compareAndSet lets only one caller drain each queue at a
     * time. A nested processQueues call made while a flag is set skips that half.
     */
    private final AtomicBoolean checkingRead = new AtomicBoolean(false);
    private final AtomicBoolean checkingWrite = new AtomicBoolean(false);

    /** 连接自动重试计数器 */
    private Integer retryCount = 0;

    /** 连接/断开操作的间隔控制 */
    private ThrottleGate disconnectGate = new ThrottleGate(1000);
    /** 物理连接状态 */
    private boolean connected = false;

    /** 当前正在处理的写/读数据流（按18字节分片传输） */
    CharOpWaiter writeStream = null;
    /**
     * Holds the transfer currently in flight. It is set by processQueues and set back to null by
     * clearReadStream, which the completion and failure paths both reach.
     */
    CharOpWaiter readStream = null;

    /** 初始化连接的间隔控制 */
    private ThrottleGate connectGate = new ThrottleGate(DEFAULT_TIMEOUT);

    /** 当前上层待处理的写请求队列 */
    BoundedQueue<PendingRequest> writeQueue = new BoundedQueue<PendingRequest>(MAX_CHANNEL + 2);
    /** 当前上层待处理的读请求队列 */
    BoundedQueue<PendingRequest> readQueue = new BoundedQueue<PendingRequest>(MAX_CHANNEL + 2);
    /** 上层请求队列事件回调 */
    private ResultHandler<PendingRequest> queueCallback = new ConnCloseHandler(this);

    // define a BLE LinkLayer Connection

    BluetoothDevice device = null;
    /**
     * clearStack disconnects and closes this object, then nulls it together with gattService,
     * notifyCharacteristic and the characteristic slots.
     */
    BluetoothGatt gatt = null;
    BluetoothGattService gattService = null;
    BluetoothGattCharacteristic notifyCharacteristic = null;
    BluetoothGattCallback gattCallback = new LeGattCallback(this);

    /**
     * The queue listeners are attached before the null check, so they are registered even when a
     * null device throws. BaseConnection already starts state at 1, so the setState(1) below sends
     * no change event.
     */
    public LeConnection(BluetoothDevice leDev, boolean connectNow) {
        writeQueue.listeners.add(queueCallback); // 上层请求队列设置事件回调
        readQueue.listeners.add(queueCallback);

        if (leDev == null) {
            throw new IllegalArgumentException("LEConn must init with a valid BluetoothDevice, not null!");
        }
        device = leDev;
        // 其实是mac地址
        address = new DeviceAddress(leDev.getAddress());

        // 物理连接状态暂时自己标识，创建对象时为离线状态
        setState(1);

        // With connectNow false, the connection is started later by an explicit initConnection or
        // by the first read, write or isAvailable call.
        if (connectNow) {
            initConnection();
        }
    }

    /*********************************************
     * 连接状态控制
     **********************************************************/
    final boolean connectGatt() {
        // connectGatt and disconnectGatt share disconnectGate, so a connect right after a
        // disconnect can be refused. When the gate blocks, connected keeps its previous value and
        // that value is returned. gatt.connect() only starts an asynchronous connection.
        if (disconnectGate.tryPass()) {
            connected = gatt.connect();
        }
        return connected;
    }

    private void disconnectGatt() {
        if (disconnectGate.tryPass() && gatt != null) {
            gatt.disconnect();
        }
    }


    /**
     * 将上层请求排队处理排队请求
     */
    final void processQueues() {
        // Reads are served before writes. A request of either kind starts only while nothing is
        // reading or writing, so at most one transfer is active on the link.
        Log.v(TAG, "Checking getStatus: checkingRead = " + checkingRead.get() + ", isReading = " + isReading());
        // 带原子检查的锁，避免上层多线程同时处理读队列
        if (checkingRead.compareAndSet(false, true)) {
            while (true) {
                // 检查下层异步读写，确保不处于会话状态
                if (!isReading() && !isWriting()) {
                    // 从上层待处理读队列中提取一个可处理队列元素
                    PendingRequest msg = readQueue.poll();
                    if (msg != null) {
                        // 创建本次读操作需要依次处理的一组数据
                        boolean success;
                        try {
                            try {
                                Log.i(TAG, "Pop a new read req: " + msg.toString());
                                // A request whose packet is no longer running is given state 1,
                                // its timer is cancelled, and it is dropped without any callback.
                                if (!msg.connection.running.get()) {
                                    Log.i(TAG, "A processed message passed!");
                                    msg.state = 1;
                                    TaskScheduler.timeoutScheduler().cancel(msg.timeoutTask);
                                    checkingRead.set(false);
                                    continue;
                                }
                                if (msg.connection.getData() == null) {
                                    Log.w(TAG, "A message passed because of (msg.buffer == null)");
                                    if (msg.callback != null) {
                                        // The reason is 0 when the packet is empty and 2
                                        // otherwise.
                                        msg.callback.onFailed(msg.connection, msg.connection.getLength() == 0 ? 0 : 2);
                                    }
                                    msg.state = 1;
                                    // 清理此任务的超时
                                    TaskScheduler.timeoutScheduler().cancel(msg.timeoutTask);
                                    checkingRead.set(false);
                                    continue;
                                }
                                // The completion callback is created before the waiter exists, so
                                // it reaches the stream through holder.pending, which is filled in
                                // right after.
                                CharOpHolder holder = new CharOpHolder(this);
                                readStream = new CharOpWaiter(msg.connection.getData(), msg.connection.getLength(), new OpCompleteWithCharCallback(this, msg, holder));
                                holder.pending = readStream;
                                success = startReadStream();
                            } catch (Throwable e) {
                                Log.e(TAG, "outStream exception("+ String.valueOf(e.getClass()) + "):" + e.getLocalizedMessage()+"\n" + e.getMessage());
                                success = false;
                            }
                        } catch (Throwable e) {
                            Log.e(TAG, "outStream node failed!");
                            readStream.callback.onResult(1);
                            clearReadStream();
                            checkingRead.set(false);
                            throw e;
                        }
                        // A failed start answers the request with result 1 and runs
                        // clearReadStream. The nested processQueues call inside it finds
                        // checkingRead still set, so it only tries the write queue.
                        if (!success) {
                            Log.e(TAG, "outStream node failed!");
                            readStream.callback.onResult(1);
                            clearReadStream();
                        }
                        checkingRead.set(false);
                        if (!success) {
                            // 失败后继续尝试下一个请求
                            continue;
                        }
                    }
                }
                checkingRead.set(false);
                break;
            }
        }
        Log.v(TAG, "Checking getStatus: checkingWrite = " + this.checkingWrite.get() + ", isWritinging = " + isWriting());
        // 与读操作的处理类似，要求本链接同时只能有一个写会话在异步处理，一旦空闲，则循环处理请求队列
        if (this.checkingWrite.compareAndSet(false, true)) {
            while (!isWriting() && !isReading()) {
                // 提取一个上层提交过来的写请求
                PendingRequest msg = writeQueue.poll();
                if (msg == null) {
                    break;
                }
                // 创建本次写操作需要依次处理的一组数据
                boolean success;
                CharOpWaiter cow = null;
                try {
                    try {
                        Log.i(TAG, "Pop a new write req: " + msg.toString());
                        if (!msg.connection.running.get()) {
                            Log.w(TAG, "A already processed message passed!");
                            msg.state = 1; // 直接跳过当前写请求
                            TaskScheduler.timeoutScheduler().cancel(msg.timeoutTask);
                            continue;
                        }
                        // Writes longer than 72 bytes are refused here, unlike reads. These
                        // requests, and ones with no data, get onComplete rather than onFailed,
                        // with 0 for an empty packet and 2 otherwise.
                        if (msg.connection.getData() == null || msg.connection.getLength() > MAX_DATA_LEN) {
                            Log.w(TAG, "A message passed because of (msg.buffer == null)");
                            if (msg.callback != null) {
                                msg.callback.onComplete(msg.connection, msg.connection.getLength() == 0 ? 0 : 2);
                            }
                            msg.state = 1;
                            TaskScheduler.timeoutScheduler().cancel(msg.timeoutTask);
                            continue;
                        }
                        // 将请求数据填充到发送数据流下
                        cow = new CharOpWaiter(msg.connection.getData(), msg.connection.getLength(), new OpCompleteCallback(this, msg));
                        writeStream = cow;
                        // On success, the chunks are handed to GATT and the loop stops; the
                        // transfer then finishes through the completion path.
                        success = sendWriteChunks();
                    } catch (Throwable e) {
                        Log.e(TAG, "inStream exception("+ String.valueOf(e.getClass()) + "):" + e.getLocalizedMessage()+"\n" + e.getMessage());
                        success = false;
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "inStream node failed!");
                    if (cow != null && cow.callback != null) {
                        cow.callback.onResult(1);
                    }
                    clearWriteStream();
                    throw e;
                }

                if (success) {//本次写处理开始，超时由存根控制
                    break;
                }
                // A failed start answers the request with result 1, and clearWriteStream frees the
                // link. Its nested processQueues call skips writes because checkingWrite is still
                // set, so this loop moves on to the next queued write itself.
                Log.e(TAG, "inStream node failed!");
                if (cow != null && cow.callback != null) {
                    cow.callback.onResult(1);
                }
                clearWriteStream();
            }
            this.checkingWrite.set(false);
            return;
        }
    }

/** 生成低n位的BIT掩码（n不在1..limit范围内时返回0） */
	private int makeMask(int n, int limit) {
		// Examples: n = 3 sets bits 0..2 and gives 7, n = 4 gives 15, and n = 0 or n = 5 with
		// limit 4 gives 0.
		int mask = 0;
		if ((n > 0) && (n <= limit)) {
			for (int i = 0; i < n; i++) {
				mask |= 1 << i;
			}
		}
		return mask;
	}

	/**
	 * Both helpers cap at MAX_CHANNEL, so the largest mask is 15.
	 */
	final int readBits(int n) {
		return makeMask(n, MAX_CHANNEL);
	}
	private int writeBits(int n) {
		return makeMask(n, MAX_CHANNEL);
	}

	/**
	 * Caps a timeout at 60 s; for example, 90000 becomes 60000, and smaller values pass through
	 * unchanged.
	 */
	private static long clampTimeout(long t2) {
		return t2 > 60000L?60000L:t2;
	}

	@Override
	public String getName() {
        // Falls back to a fixed label once reset has cleared device.
        return device != null ? device.getName() : "LE conn";
	}

	@Override
	public boolean read(Packet packet, OperationListener callback, long timeoutInMS) {
		// A request is queued only when isAvailable is true. A negative timeout means 2000 ms,
		// zero means no timeout task, and values over 60000 ms are capped. The timer is scheduled
		// before the offer, and the result is whether readQueue.offer accepted the request.
		// The queue's listener (ConnCloseHandler) runs processQueues for each accepted request.
		boolean isAvailable = isAvailable();
		boolean success = false;
		if (isAvailable) {
			PendingRequest msg = new PendingRequest(packet, callback, timeoutInMS);
			long timeout = timeoutInMS < 0?2000L:timeoutInMS;
			if (timeout>0) {
				RecvTimeoutTask timeoutTask = new RecvTimeoutTask(this, msg, packet, callback);
				msg.timeoutTask = timeoutTask;
				TaskScheduler.timeoutScheduler().schedule(timeoutTask, clampTimeout(timeout));
			}
			success = readQueue.offer(msg);
		}
		return success;
	}

	@Override
	public boolean write(Packet packet, OperationListener callback, long timeoutInMS) {
		// Follows the same rules as read, but attaches a SendTimeoutTask and adds the request to
		// writeQueue.
		boolean isAvailable = isAvailable();
		boolean success = false;
		if (isAvailable) {
			PendingRequest msg = new PendingRequest(packet, callback, timeoutInMS);
			long timeout = timeoutInMS < 0?2000L:timeoutInMS;
			if (timeout>0) {
				SendTimeoutTask timeoutTask = new SendTimeoutTask(this, msg, packet, callback);
				msg.timeoutTask = timeoutTask;
				TaskScheduler.timeoutScheduler().schedule(timeoutTask, clampTimeout(timeout));
			}
			success = writeQueue.offer(msg);
		}
		return success;
	}

    // 判断链路是否可用，状态为1或2时先初始化连接
    private boolean isAvailable() {
        // States 1 and 2 trigger initConnection. That method only posts the connect work to the
        // main looper, so the state is normally still 1 or 2 afterwards and the call returns
        // false.
        if (getState() == 1 || getState() == 2) {
            initConnection();
        }
        return !(getState() == 1 || getState() == 2);
    }

	/**
	 * Checked just before a transfer. State 1 triggers initConnection and states 5 and 6 trigger
	 * connect(); the result is true only in state 4, which connect() reports as connected. Both
	 * paths are asynchronous, so a link not already in state 4 fails this check.
	 */
	private boolean ensureConnected() {
        if (getState() == 1) {
            initConnection();
        }
        if (getState() == 6 || getState() == 5) {
            connect();
        }
        return ( getState() == 4 );
	}

	// 初始化LINK层连接
    public void initConnection(){
        // Once reset has nulled device, this object can no longer start a connection.
        if (device == null){
            Log.i(TAG, "A LEConn that leDev setted to null CANNOT init again!");
            return;
        }
        Log.i(TAG, "Start to init connection!");
        // connectGate, built with DEFAULT_TIMEOUT (4000), decides whether this attempt goes ahead.
        // A blocked attempt leaves the state unchanged.
        if (connectGate.tryPass() == true) {
            setState(1);
            // 在主线程执行连接任务
        	new Handler(Looper.getMainLooper()).post(new GattConnectTask(this));
        }
    }

    // 重置Link层对象（GATT链路底层资源全部销毁），用于链接关闭（包括异常关闭）等情况下调用
    @Override
    public void reset() {
        // super.reset writes state = 1 directly and sends no event, so the setState(1) inside
        // clearStack then finds no change either.
        super.reset();
        clearStack();
        device = null;
        address = null;
    }

    // 执行物理连接操作
    @Override
    public synchronized boolean connect() {
        // Only state 6 leads to connectGatt. The return value reflects the current state, and the
        // final result arrives later as a state change event.
        if (isAvailable() && (getState() == 6)){
            // 连接为异步处理
            Log.i(TAG, "Try to connect!");
            connectGatt();
      }
        // 返回当前是否已连接（连接异步最终状态由状态变迁通知）
        return (getState() == 4);
    }

    @Override
    public synchronized boolean disconnect() {
        Log.i(TAG, "Disconnect a LE connection");
        // Only states 3 and 4 call disconnectGatt. The result is true only if the state is already
        // 6, since the disconnect itself completes asynchronously.
        if (!(getState() == 1 || getState() == 2)){
            if (getState() == 4 || getState() == 3) {
                disconnectGatt();
            }
        }
        return (getState() == 6);
    }

    public int getRetryCount() {
        return retryCount;
    }

	@Override
	protected DeviceAddress createAddress() {
		// Called lazily by getAddress when address is null.
		return new DeviceAddress(device.getAddress());
	}

    /*********************************************
     * 连接状态处理
     **********************************************************/
    public boolean isNotifyCharacteristic(BluetoothGattCharacteristic c) {
        // Compares by identity, so only the exact instance stored for this link matches.
        return notifyCharacteristic != null && c == notifyCharacteristic;
    }

    int characteristicIndex(BluetoothGattCharacteristic c) {
        // Returns the slot index 0..7 of c by identity, or 8 when c is null or not one of this
        // link's characteristics.
        int result = 8;
        if (c != null) {
            for (int i = 0; i < 8; i++) {
                if (c == characteristics[i]) {
                    result = i;
                    break;
                }
            }
        }
        return result;
    }

    static int chunkCount(int size) {
        // Counts the 18-byte chunks (20 minus 2) needed, rounded up: size 40 gives (40 + 17) / 18
        // = 3, size 72 gives 4, and size 0 gives 0.
        return ((size + 20 - 1) - 2) / (20 - 2);
    }

    /*********************************************
     * 读写状态处理
     **********************************************************/
    final boolean readMatches() {
		synchronized(flagsLock) {
			return readMask.equals(readTotal);
		}
	}

    final boolean isReading() {
		synchronized(flagsLock) {
			return (flags&2) != 0;
		}
	}

    final void onReadChunk(int index) {
		synchronized(flagsLock) {
			// Chunk reports that arrive while no read is set up (readTotal 0) are ignored.
			if (readTotal != 0) {
				readMask |= 1 << index;
			}
		}
	}

	final boolean isReadCharacteristic(BluetoothGattCharacteristic c) {
		// Slot 4 is the characteristic that startReadStream reads from.
		return c != null && c == characteristics[4];
	}

	final void resetRead() {
		synchronized(flagsLock) {
			readMask = 0;
			readTotal = 0;
			// -3 is ~2, so this clears only the reading bit and leaves the writing bit alone.
			flags &= -3;
		}
	}

    final boolean startRead(int max) {
        Log.i(TAG, "Start to read!");
		synchronized(flagsLock) {
			readMask = 0;
			// Sets the expected mask before raising the reading bit, then wakes wakeSignal outside
			// the lock.
			readTotal = max;
			flags |= 2;
		}
		wakeSignal.wake();
		return true;
	}

	final boolean writeMatches() {
		synchronized(flagsLock) {
			return writeMask.equals(writeTotal);
		}
	}

    final boolean isWriting() {
		synchronized(flagsLock) {
			return (flags&1) != 0;
		}
	}

	final void onWriteChunk(int index) {
		synchronized(flagsLock) {
			if (writeTotal != 0) {
				writeMask |= 1 << index;
			}
		}
	}

	final void resetWrite() {
		synchronized(flagsLock) {
			writeMask = 0;
			writeTotal = 0;
			// -2 is ~1, so only the writing bit is cleared.
			flags &= -2;
		}
	}

	private boolean startWrite(int max) {
		synchronized(flagsLock) {
			writeMask = 0;
			writeTotal = max;
			flags |= 1;
			return true;
		}
	}

    final void onWriteComplete(int status) {
            // The listener runs later on the callback scheduler, but clearWriteStream runs at
            // once. The next queued request may therefore start before the previous caller hears
            // its result.
            if (writeStream != null) {
                Log.i(TAG, "complete write in Stream with a new buf(len = " + writeStream.dataLength + "): "
                         + HexUtil2.toHex(writeStream.buffer, writeStream.dataLength));
            }
            if (writeStream != null && writeStream.callback != null) {
                ResultCallback callback = writeStream.callback;
                // 异步回调上层
                TaskScheduler.callbackScheduler().post(new StatusNotifyTask(this, callback, status));
            }
			clearWriteStream();
	}

    final void onReadComplete(int status) {
            if (readStream != null) {
                Log.i(TAG, "complete read in Stream with a new buf(len = " + readStream.dataLength + "): "
                         + HexUtil2.toHex(readStream.buffer, readStream.dataLength));
            }
            if (readStream != null && readStream.callback != null) {
                ResultCallback callback = readStream.callback;
                // Reads use StatusNotifyRetryTask here, where writes use StatusNotifyTask.
                TaskScheduler.callbackScheduler().post(new StatusNotifyRetryTask(this, callback, status));
            }
            clearReadStream();
    }

	final void clearWriteStream() {
        Log.v(TAG, "Clearing in/write/send stream!");
        // The stream and bits are cleared first, so processQueues sees the link idle and can start
        // the next request. Only if nothing started and getRetryCount() is 1 is the link
        // disconnected.
        writeStream = null;
		resetWrite();
		processQueues();
		if (getRetryCount() == 1 && !isWriting() && !isReading()) {
			disconnect();
		}
	}

	final void clearReadStream() {
        Log.v(TAG, "Clearing out/read/recv stream!");
        readStream = null;
		resetRead();
		processQueues();
		if (getRetryCount() == 1 && !isWriting() && !isReading()) {
			disconnect();
		}
	}

    static UUID characteristicUuid(int i) {
        // i = 0 gives 0xfff1 and i = 7 gives 0xfff8, one UUID per characteristic slot.
        return uuidFromShort(0xfff1 + i);
    }

// 先写出其余的数据分片，最后写出第一个分片，然后等待GATT回调处理
	private boolean sendWriteChunks() {
        // Example with 40 bytes: chunkCount is 3 and writeTotal is 7. The slices at offsets 18 and
        // 36 go to slots 1 and 2, and each is followed by writeStream.await() before the next. The
        // slice at offset 0 then goes to slot 0, and the method returns without waiting.
        Log.i(TAG, "Start Write/In Stream a new buf: (len = " + writeStream.dataLength + "): "
                +  HexUtil2.toHex(writeStream.buffer, writeStream.dataLength));
        byte[] buffer = writeStream.buffer;
		if (buffer != null && ensureConnected()) {
            Log.i(TAG, "Start to process IOChars !");
            int chunkCount = chunkCount(writeStream.dataLength);
            // Any count above 4 is cut to 4; processQueues already refuses lengths that would need
            // more.
            if (chunkCount > MAX_CHANNEL) {
                Log.w(TAG, "read cuts is too many("+chunkCount+"), set to IOCHAR_WRITE_CNT: " + MAX_CHANNEL);
                chunkCount = MAX_CHANNEL;
            }
			boolean valid;
			try {
				valid = startWrite(writeBits(chunkCount));
			} catch (Throwable e) {
				clearStack();
				throw e;
			}
			if (!valid) {
				clearStack();
                Log.w(TAG, "inStream process failed!");
				return false;
			}
			// 尚未有分片写出成功时，失败需要清理连接栈
			boolean clearStack = true;
			// clearStack stays true until one chunk has been written and awaited. A failure before
			// that tears the whole GATT stack down, while a later failure only returns false.
			int i = 1;
			while (i < chunkCount) {
				boolean writeChar;
				try {
	                // Slice i starts at byte i * 18 and is at most 18 bytes long.
	                int chunkLength = writeStream.dataLength - i * (20 - 2);
	                if (chunkLength > (20 - 2)) {
	                    chunkLength = (20 - 2);
	                }
					writeChar = characteristics[i].setValue(ByteArrays.subArray(buffer, i * (20 - 2), chunkLength))
							&& gatt.writeCharacteristic(characteristics[i+0]);
				} catch (Throwable e) {
					if (clearStack) {
						clearStack();
					}
					throw e;
				}
				if (!writeChar) {
					break;
				}
				// When await returns false the sequence stops without clearing the stack, because
				// a chunk is already out.
				if (!writeStream.await()) {
					clearStack = false;
					break;
				}
                Log.i(TAG, "Prepare to wait & write char(" + i + "): "
                         +  HexUtil2.bytesToHex(characteristics[i].getValue()));
				clearStack = false;
				i++;
			}
			if (i < chunkCount) {
				if (clearStack) {
					clearStack();
				}
                Log.w(TAG, "inStream process failed!");
				return false;
			}
            // 将待写数据的第一个分片送入发送会话
            boolean writeFirst;
            try {
                // The first slice, at most bytes 0..17, is written last, and the method does not
                // wait for it.
                int chunkLength = writeStream.dataLength + 0;
                if (chunkLength > (20 - 2)) {
                    chunkLength = (20 - 2);
                }
                writeFirst = characteristics[0].setValue(ByteArrays.subArray(buffer, 0, chunkLength))
                        && gatt.writeCharacteristic(characteristics[0]);
            } catch (Throwable e) {
                if (clearStack) {
                    clearStack();
                }
                throw e;
            }
            if (writeFirst) {
                Log.i(TAG, "Prepare to write char(0): "
                         +  HexUtil2.bytesToHex(characteristics[0].getValue()));
                Log.i(TAG, "inStream process succ and wait for GATT callbacks !");
                return true;
            }
            if (clearStack) {
                clearStack();
            }
            Log.w(TAG, "inStream process failed!");
            return false;
		}
        Log.w(TAG, "inStream process failed!");
        return false;
	}

    // 发起读特征操作，然后等待GATT回调处理
    private boolean startReadStream() {
        Log.i(TAG, "Prepare for Read/Out Stream a new buf!");
		// The read on slot 4 is issued first, and then startRead marks the read active with
		// expected mask readBits(4) = 15, four chunks. If readCharacteristic fails, startRead is
		// never reached and no reading bit is set.
		if (readStream != null && readStream.buffer != null
                && ensureConnected()
                && (gatt.readCharacteristic(characteristics[4]))
                && startRead(readBits(4))) {
            Log.i(TAG, "Prepare to wait & read char(0)");
            return true;
        } else {
            Log.w(TAG, "Failed a Read/Out Stream buf!");
            return false;
        }
	}

	public void clearStack() {
        Log.i(TAG, "Clear a LEConn Stack...");
        // Clearing the streams does not notify their callbacks; it only resets the bits and
        // re-runs processQueues. After that, GATT is disconnected and closed, every handle is
        // dropped, the slots become a fresh empty array of 8, and the state returns to 1.
        clearWriteStream();
        clearReadStream();
        clearReadPending(false);
        clearWritePending(false);
        disconnectGatt();
        if (gatt != null) {
            gatt.close();
        }
        gatt = null;
        gattService = null;
        characteristics = new BluetoothGattCharacteristic[8];
        notifyCharacteristic = null;
        setState(1);
	}

    private void notifyConnection(Packet packet) {
        if (packet != null) {
            // A packet reaches listeners as a DeviceAttachTask, and a null packet is ignored.
            listeners.dispatch(new DeviceAttachTask(this, packet));
        }
    }

    void clearReadPending(boolean prepareRetry) {
       notifyConnection(null);
    }

    void clearWritePending(boolean prepareRetry) {
        notifyConnection(null);
    }

}
