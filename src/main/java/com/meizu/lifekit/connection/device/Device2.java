/*
 * Base device model for the connection layer. Each instance carries a UniId, a type index, flags,
 * a name and an address list, and it compares and hashes by its UniId alone. Outgoing requests are
 * framed by write with a length-prefixed header that holds a fresh sequence number and an even
 * request code. Incoming buffers pass through checkPacket, which accepts odd response codes whose
 * result status passes checkStatus, and then through parse, which refreshes the identity fields
 * from a status record. The PacketListener methods forward every packet to the data store held by
 * CoreDataManager, and sendWithRetry hands repeated sends to a SendTask run by TaskScheduler.
 */
package com.meizu.lifekit.connection.device;

import android.util.Log;

import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.ble.DeviceAddress;
import com.meizu.lifekit.connection.ble.OperationListener;
import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.connection.packet.PacketListener;
import com.meizu.lifekit.connection.codec.BufProcessor;
import com.meizu.lifekit.connection.codec.LengthPrefixedCodec;
import com.meizu.lifekit.connection.codec.Codec;
import com.meizu.lifekit.connection.codec.TaggedCodec;
import com.meizu.lifekit.connection.core.packet.ResultPacket;
import com.meizu.lifekit.connection.core.packet.Session;
import com.meizu.lifekit.connection.core.packet.StatusPacket;
import com.meizu.lifekit.utils.common.ObserverList;
import com.meizu.lifekit.utils.common.ByteUtils;
import com.meizu.lifekit.utils.common.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Device2 implements PacketListener {
    static final String TAG = Device2.class.getSimpleName();
    /**
     * Indexed by deviceType: 0 is used by UserPhoneDevice and 3 by SubDevice, and DeviceManager
     * uses the same value as its map index.
     */
    private static final String[] TYPE_NAMES = {"User Phone", "Logical Server", "Router", "Sub Device"};
    /**
     * Guards the one-time lazy load of cachedDevice in getCachedDevice.
     */
    private static final Object LOCK = new Object();
    private static UserPhoneDevice cachedDevice = null;
    /**
     * Shared by every device; nextSequence lifts it to at least 5 and increments it on each call.
     */
    private static int sequence = 0;
    public boolean nameSynced;
    protected ArrayList<Object> pending;
    protected ObserverList<Object> callbacks;
    /**
     * Stays -1 in the base class; subclasses set it after super() returns, and parse overwrites it
     * from a status record.
     */
    protected int deviceType;
    protected UniId uniId;
    protected int flags;
    protected Session session;
    /**
     * Index 0 is the current address; getAddr returns it and updateAddr replaces it.
     */
    protected ArrayList<DeviceAddress> addrs;
    protected String name;
    private IdStateMachine idState;
    private Counter counter;

    @Deprecated
    public Device2() {
        this.deviceType = -1;
        this.uniId = new UniId(0L);
        this.flags = 0;
        this.session = new Session();
        this.addrs = new ArrayList();
        this.nameSynced = false;
        this.name = Device2.getTypeName(this.deviceType);
        this.pending = new ArrayList();
        this.callbacks = new ObserverList<Object>();
        this.idState = new IdStateMachine(this);
        this.counter = new Counter();
    }

    public Device2(UniId src) {
        this.deviceType = -1;
        this.uniId = new UniId(0L);
        this.flags = 0;
        this.session = new Session();
        this.addrs = new ArrayList();
        this.nameSynced = false;
        this.name = Device2.getTypeName(this.deviceType);
        this.pending = new ArrayList();
        this.callbacks = new ObserverList<Object>();
        this.idState = new IdStateMachine(this);
        this.counter = new Counter();
        this.uniId = src;
        this.addrs.clear();
        // isNameSyncing returns false, so onCreated runs on every construction through this
        // constructor, before any subclass has set deviceType.
        if (!this.isNameSyncing()) {
            this.onCreated();
        }
    }

    public Device2(UniId src, String name) {
        this(src);
        // deviceType is still -1 here, so a null name gives the fallback for an unknown type.
        // setName also sets nameSynced and calls syncName with getAddr, which is null because
        // addrs is empty.
        this.setName(name == null ? Device2.getTypeName(this.deviceType) : name);
    }

    /**
     * Double-checked lazy load: the first call copies connectionInfo from CoreDataManager, and
     * later calls return that same object without reading it again.
     */
    protected static UserPhoneDevice getCachedDevice() {
        if (Device2.cachedDevice == null) {
            Object object = LOCK;
            synchronized (object) {
                if (Device2.cachedDevice == null) {
                    Device2.cachedDevice = CoreDataManager.getInstance().connectionInfo;
                }
            }
        }
        return Device2.cachedDevice;
    }

    public static String getTypeName(int type) {
        // Only 0 to 3 map to a name: 3 gives Sub Device, while -1 or 9 give the fallback string.
        return type >= 0 && type <= 4 && type < Device2.TYPE_NAMES.length ? Device2.TYPE_NAMES[type] : "Unkonw Device";
    }

    // Records the id state and tells whether the result status is acceptable for the given code.
    private boolean checkStatus(int code, int type) {
        switch (code) {
            case 8: {
                this.idState.setActive(true);
                break;
            }
            case 11: {
                this.idState.setOnline(true);
                break;
            }
        }
        // Status 0 passes for any response code, but 11 and 8 pass only when the response code is
        // 1. For example, code 1 with status 8 marks the device active and passes, while code 3
        // with status 8 marks it active but fails.
        return code == 0 || type == 1 && (code == 11 || code == 8);
    }

    // Sequence numbers start at 5.
    public static short nextSequence() {
        if (Device2.sequence < 5) {
            Device2.sequence = 5;
        }
        // The post-increment returns the current value and keeps only its low 16 bits, so the
        // returned values cycle; a counter of 65541 yields 5.
        return (short)(0xFFFF & Device2.sequence++);
    }

    public static boolean isRequestCode(int code) {
        // Codes 0 to 38 split by parity, even for requests and odd for responses, so write accepts
        // 12 and checkPacket accepts 13.
        return code >= 0 && code <= 38 && (code & 1) == 0;
    }

    public static boolean isResponseCode(int code) {
        return code >= 0 && code <= 38 && (code & 1) == 1;
    }

    private static PacketListener getNetwork() {
        // The data store held by CoreDataManager does the real packet handling; onPacket,
        // onRequest and onResponse below only forward to it.
        return CoreDataManager.getInstance().dataStore;
    }

    private boolean isNameSyncing() {
        return false;
    }

    public void syncName(DeviceAddress to) {
        Log.i(Device2.TAG, "Synchronizing name...");
    }

    @Override
    public void onPacket(Packet packet) {
        Device2.getNetwork().onPacket(packet);
    }

    @Override
    public boolean onRequest(Packet src, OperationListener callback) {
        return Device2.getNetwork().onRequest(src, callback);
    }

    @Override
    public boolean onResponse(Packet src, OperationListener callback) {
        return Device2.getNetwork().onResponse(src, callback);
    }

    /**
     * Returns false without scheduling when src or failed is null or the retry count is not
     * positive; otherwise it returns whether TaskScheduler returned a handle for the SendTask. A
     * null option falls back to SendOptions.DEFAULT.
     */
    public boolean sendWithRetry(Packet src, OperationListener callback, Packet failed, OperationListener failedCallback, SendOptions option) {
        boolean retry = false;
        boolean send;
        if (src != null && failed != null) {
            SendOptions option2;
            if (option == null) {
                option2 = SendOptions.DEFAULT;
            } else {
                option2 = option;
            }
            AtomicInteger atomicInteger = new AtomicInteger(option2.retryTimes);
            // These two flags become SendTask.sent and SendTask.acked. Together with the counter,
            // they are shared by the task and by every SendCallback it creates.
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            AtomicBoolean acked = new AtomicBoolean(false);
            if (atomicInteger.intValue() > 0) {
                SendTask task = new SendTask(this, atomicInteger, option2, src, callback, failedCallback, failed, atomicBoolean, acked);
                return TaskScheduler.getInstance().schedule(task, 1000L, 0L) != null;
            } else {
                send = false;
            }
        } else {
            send = retry;
        }
        return send;
    }

    public final String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object src) {
        // Identity is the UniId alone, matching hashCode, so two devices of different types with
        // equal ids are equal.
        return src == this || src instanceof Device2 && ((Device2)src).uniId.equals(this.uniId);
    }

    @Override
    public int hashCode() {
        return this.uniId.hashCode();
    }

    public final UniId getUniId() {
        return this.uniId;
    }

    public final int getType() {
        return this.deviceType;
    }

    public boolean parse(BufProcessor packet) {
        // checkPacket consumes the header and the result record first, so the StatusPacket below
        // is read from what follows them; only response code 1 gets this far.
        switch (this.checkPacket(packet)) {
            default: {
                return false;
            }
            case 1: {
                StatusPacket status = new StatusPacket();
                packet.readCodec(status);
                // A zero id rejects the record and leaves every field unchanged. Because equals
                // and hashCode use uniId, a successful parse changes this device's hash.
                if (status.id.isValid()) {
                    this.uniId = new UniId(status.id.toLong());
                    this.deviceType = ByteUtils.toInt(status.type);
                    this.flags = ByteUtils.toInt(status.flags);
                    try {
                        this.name = new String(status.name, "UTF-8");
                        return true;
                    } catch (UnsupportedEncodingException ignored) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    public boolean write(BufProcessor packet, Codec data, int code) {
        // Rejects null arguments and any code that is not an even request code from 0 to 38.
        if (packet == null || data == null || !Device2.isRequestCode(code)) {
            return false;
        }
        LengthPrefixedCodec header = new LengthPrefixedCodec();
        // flags carries a fresh sequence number, and checkPacket requires that field to be nonzero
        // on responses.
        header.flags = Device2.nextSequence();
        header.typeCode = (short)(65535 & code);
        // For code 12 the data must be a TaggedCodec, and only its inner payload is framed; any
        // other Codec here throws ClassCastException.
        if (header.typeCode == 12) {
            header.payload = ((TaggedCodec)data).payload;
        } else {
            header.payload = data;
        }
        packet.writeCodec(header);
        return true;
    }

    public int checkPacket(BufProcessor packet) {
        if (packet != null) {
            LengthPrefixedCodec header = new LengthPrefixedCodec();
            packet.readCodec(header);
            // A response needs a nonzero flags value and an odd code. For example, flags 7, code 1
            // and status 0 return 1, while a request code or a status that fails checkStatus gives
            // -1.
            if (ByteUtils.toInt(header.flags) != 0 && Device2.isResponseCode(ByteUtils.toInt(header.typeCode))) {
                ResultPacket head = new ResultPacket();
                packet.readCodec(head);
                if (this.checkStatus(ByteUtils.toInt(head.status), ByteUtils.toInt(header.typeCode))) {
                    return ByteUtils.toInt(header.typeCode);
                }
                return -1;
            }
        }
        return -1;
    }

    public final DeviceAddress getAddr() {
        // Null when no address has been recorded.
        return this.addrs.isEmpty() ? null : this.addrs.get(0);
    }

    public void updateAddr(DeviceAddress addr) {
        Log.i(Device2.TAG, new StringBuilder().append("Updating addr:").append(addr).append(" to: ").append(this.uniId).append(" / ").append(this.name).toString());
        // Replaces the last entry with the new address at the front, so while only this method
        // edits the list it holds one address, the newest.
        if (!this.addrs.isEmpty()) {
            this.addrs.remove(this.addrs.size() - 1);
        }
        this.addrs.add(0, addr);
        this.syncName(addr);
    }

    public final void setName(String name) {
        this.name = name;
        this.nameSynced = true;
        // getAddr may be null here, as it is during construction.
        this.syncName(this.getAddr());
    }

    /**
     * Hook called by the UniId constructor before any subclass constructor has set its fields; it
     * is empty here.
     */
    protected void onCreated() {
    }
}
