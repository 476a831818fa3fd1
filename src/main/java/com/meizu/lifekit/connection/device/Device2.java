package com.meizu.lifekit.connection.device;

import android.util.Log;

import com.meizu.lifekit.connection.core.ConnectionCore;
import com.meizu.lifekit.connection.core.link.Endpoint;
import com.meizu.lifekit.connection.core.link.TransferCallback;
import com.meizu.lifekit.connection.core.message.Message;
import com.meizu.lifekit.connection.core.message.MessageSender;
import com.meizu.lifekit.connection.core.packet.PacketBuffer;
import com.meizu.lifekit.connection.core.packet.PacketHeader;
import com.meizu.lifekit.connection.core.packet.Payload;
import com.meizu.lifekit.connection.core.packet.PayloadWrapper;
import com.meizu.lifekit.connection.core.packet.ResultPacket;
import com.meizu.lifekit.connection.core.packet.Session;
import com.meizu.lifekit.connection.core.packet.StatusPacket;
import com.meizu.lifekit.utils.common.ObserverList;
import com.meizu.lifekit.utils.common.NumberUtils;
import com.meizu.lifekit.utils.common.TaskScheduler;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class Device2 implements MessageSender {
    static final String TAG = Device2.class.getSimpleName();
    private static final String[] TYPE_NAMES = {"User Phone", "Logical Server", "Router", "Sub Device"};
    private static final Object LOCK = new Object();
    private static UserPhoneDevice cachedDevice = null;
    private static int sequence = 0;
    public boolean nameSynced;
    protected ArrayList<Object> pending;
    protected ObserverList<Object> callbacks;
    protected int deviceType;
    protected UniId uniId;
    protected int flags;
    protected Session session;
    protected ArrayList<Endpoint> addrs;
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
        if (!this.isNameSyncing()) {
            this.onCreated();
        }
    }

    public Device2(UniId src, String name) {
        this(src);
        this.setName(name == null ? Device2.getTypeName(this.deviceType) : name);
    }

    protected static UserPhoneDevice getCachedDevice() {
        if (Device2.cachedDevice == null) {
            Object object = LOCK;
            synchronized (object) {
                if (Device2.cachedDevice == null) {
                    Device2.cachedDevice = ConnectionCore.getInstance().userPhone;
                }
            }
        }
        return Device2.cachedDevice;
    }

    public static String getTypeName(int type) {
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
        return code == 0 || type == 1 && (code == 11 || code == 8);
    }

    // Sequence numbers start at 5.
    public static short nextSequence() {
        if (Device2.sequence < 5) {
            Device2.sequence = 5;
        }
        return (short)(0xFFFF & Device2.sequence++);
    }

    public static boolean isRequestCode(int code) {
        return code >= 0 && code <= 38 && (code & 1) == 0;
    }

    public static boolean isResponseCode(int code) {
        return code >= 0 && code <= 38 && (code & 1) == 1;
    }

    private static MessageSender getNetwork() {
        return ConnectionCore.getInstance().sender;
    }

    private boolean isNameSyncing() {
        return false;
    }

    public void syncName(Endpoint to) {
        Log.i(Device2.TAG, "Synchronizing name...");
    }

    @Override
    public void send(Message packet) {
        Device2.getNetwork().send(packet);
    }

    @Override
    public boolean send(Message src, TransferCallback callback) {
        return Device2.getNetwork().send(src, callback);
    }

    @Override
    public boolean receive(Message src, TransferCallback callback) {
        return Device2.getNetwork().receive(src, callback);
    }

    public boolean sendWithRetry(Message src, TransferCallback callback, Message failed, TransferCallback failedCallback, StopPlaybackTask option) {
        boolean retry = false;
        boolean send;
        if (src != null && failed != null) {
            StopPlaybackTask option2;
            if (option == null) {
                option2 = StopPlaybackTask.DEFAULT;
            } else {
                option2 = option;
            }
            AtomicInteger atomicInteger = new AtomicInteger(option2.retryTimes);
            AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            AtomicBoolean acked = new AtomicBoolean(false);
            if (atomicInteger.intValue() > 0) {
                SendTask task = new SendTask(this, atomicInteger, option2, src, callback, failedCallback, failed, atomicBoolean, acked);
                return TaskScheduler.getInstance().schedule(task, 1000L, 0L);
            } else {
                send = true;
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

    public boolean parse(PacketBuffer packet) {
        switch (this.checkPacket(packet)) {
            default: {
                return false;
            }
            case 1: {
                StatusPacket status = new StatusPacket();
                status.readFrom(packet);
                if (status.id.isValid()) {
                    this.uniId = new UniId(status.id.toLong());
                    this.deviceType = NumberUtils.toInt(status.type);
                    this.flags = NumberUtils.toInt(status.flags);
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

    public boolean write(PacketBuffer packet, Payload data, int code) {
        if (packet == null || data == null || !Device2.isRequestCode(code)) {
            return false;
        }
        PacketHeader header = new PacketHeader();
        header.seq = Device2.nextSequence();
        header.code = (short)(65535 & code);
        if (header.code == 12) {
            header.payload = ((PayloadWrapper)data).payload;
        } else {
            header.payload = data;
        }
        packet.writeHeader(header);
        return true;
    }

    public int checkPacket(PacketBuffer packet) {
        if (packet != null) {
            PacketHeader header = new PacketHeader();
            header.readFrom(packet);
            if (NumberUtils.toInt(header.seq) != 0 && Device2.isResponseCode(NumberUtils.toInt(header.code))) {
                ResultPacket head = new ResultPacket();
                head.readFrom(packet);
                if (this.checkStatus(NumberUtils.toInt(head.status), NumberUtils.toInt(header.code))) {
                    return NumberUtils.toInt(header.code);
                }
                return -1;
            }
        }
        return -1;
    }

    public final Endpoint getAddr() {
        return this.addrs.isEmpty() ? null : this.addrs.get(0);
    }

    public void updateAddr(Endpoint addr) {
        Log.i(Device2.TAG, new StringBuilder().append("Updating addr:").append(addr).append(" to: ").append(this.uniId).append(" / ").append(this.name).toString());
        if (!this.addrs.isEmpty()) {
            this.addrs.remove(this.addrs.size() - 1);
        }
        this.addrs.add(0, addr);
        this.syncName(addr);
    }

    public final void setName(String name) {
        this.name = name;
        this.nameSynced = true;
        this.syncName(this.getAddr());
    }

    protected void onCreated() {
    }
}
