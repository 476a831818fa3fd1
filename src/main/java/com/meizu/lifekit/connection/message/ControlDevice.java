/*
 * Abstract device that turns Command objects into packets and sends them. sendCommand and
 * sendCommands funnel into sendControl2, which picks the payload codec by the command's type and
 * packs it with the device protocol. It then either copies the bytes into the static loopback
 * buffer or sends the packet with a ResponseHandler that reports through the caller's
 * ResultCallback. A batch shares one CommandBatchCallback so the caller gets a single final
 * result. The loopback fields are static, so every device instance shares them.
 */
package com.meizu.lifekit.connection.message;

import android.util.Log;

import com.meizu.lifekit.connection.ble.DeviceAddress;
import com.meizu.lifekit.connection.codec.BufProcessor;
import com.meizu.lifekit.connection.codec.TaggedCodec;
import com.meizu.lifekit.connection.device.SendOptions;
import com.meizu.lifekit.connection.device.SubDevice;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.utils.common.ByteUtils;
import com.meizu.lifekit.utils.common.CallResult;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class ControlDevice extends SubDevice {

    private static final String logTag = ControlDevice.class.getSimpleName();
    /**
     * When true, sendControl2 copies packed bytes into loopbackBuffer instead of sending, and no
     * callback is invoked for that command.
     */
    public static Boolean loopbackEnabled = false;
    /**
     * Fixed at 256 bytes; System.arraycopy throws if a packed packet is longer.
     */
    public static byte[] loopbackBuffer = new byte[256];
    public static int loopbackLength = 0;

    private DeviceState cachedState = null;

    public ControlDevice( UniId uid, String name ) {
        super( uid, name );
    }

    // methods:
    public void sendCommand( Command cmd, ResultCallback cb ) {
        sendCommand( cmd, cb, SendOptions.DEFAULT );
    }

    public void sendCommand( Command cmd, ResultCallback cb, SendOptions opt ) {
        // A null command sends nothing and reports 2 to cb.
        if( cmd != null )
            sendCommands(new Command[]{cmd}, cb, opt);
        else if( cb != null )
            cb.onResult(2);
    }

    public void sendAction( ActionCommand cmd, ResultCallback cb ) {
        sendAction( cmd, cb, SendOptions.DEFAULT );
    }

    public void sendAction( ActionCommand cmd, ResultCallback cb, SendOptions opt ) {
        // Only ExtendedAction instances are passed on to sendControl2.
        if( cmd != null && cmd instanceof ExtendedAction ) {
            sendControl2(cmd, cb, opt);
        }
        // cb is called with 5 only when cmd was not sent.
        else if( cb != null )
            cb.onResult(5);
    }

    public void sendCommands( Command[] cmds, ResultCallback cb, SendOptions opt ) {
        // Only used as the value 2 reported when cmds is null.
        CallResult result = new CallResult(2);
        if( cmds != null ) {

            // The counter starts at the array length, and every entry, sent or rejected, must
            // produce exactly one onResult so the batch result fires after the last. Example:
            // three commands with one null give two sends plus one immediate onResult(2).
            final AtomicInteger pendingCount = new AtomicInteger(cmds.length);
            final CommandBatchCallback trueCallback = new CommandBatchCallback( this, pendingCount, cb, cmds );
            for( Command c : cmds ) {
                if( c != null && c.isValid()) {
                    sendControl2( c, trueCallback, opt );
                }
                else trueCallback.onResult(2);
            }
        }
        else if( cb != null )
            cb.onResult(result.value);
    }

    public void sendControl2(Command ctrl, final ResultCallback cb, SendOptions opt ) {
        Log.i(logTag,"sendControl check commaddr");
        final DeviceAddress commAddr = getAddr();
        // Without an address, cb gets 6 and nothing is packed.
        if( commAddr == null ) {
            if( cb != null )
                cb.onResult(6);
            return;
        }
        Log.i(logTag,"sendControl init msg");
        Packet packet = new Packet( commAddr );
        // Filled by the send path and read by ResponseHandler when the operation completes.
        final Packet responseMsg = new Packet( commAddr );
        BufProcessor buf = packet.createProcessor();

        TaggedCodec payload = new TaggedCodec();
        int size;

        // Only the low 8 bits of type survive the cast. toUnsigned makes the 0x80 test work:
        // ActionCommand's 128 casts to -128 but compares as 128.
        payload.tag = (byte)ctrl.type;
        if(ByteUtils.toUnsigned(payload.tag) >= 0x80){   // action commands
            // Assumes every tag at or above 0x80 comes from an ActionCommand, and actionType 0
            // also requires an ExtendedAction. A plain ActionCommand keeps actionType 2 and
            // reaches the throwing default.
            switch(((ActionCommand)ctrl).actionType){
                case 0:
                    payload.payload = ((ExtendedAction)ctrl).serializer;
                    size = 6;
                    break;
                default:
                    payload.payload = null;
                    throw new IllegalArgumentException("Do-able/AnyOther act cannot be send from sendControl()!");
            }
        }
        else{
            // Each case casts ctrl to the subclass its type implies, so a command whose type does
            // not match its class throws ClassCastException. NameCommand's type 5 is handled here,
            // not in the action branch.
            switch(ByteUtils.toUnsigned(payload.tag)){
                case 0:
                    payload.payload = ((SwitchCommand)ctrl).payload;
                    size = 6;
                    break;
                case 1:
                    payload.payload = ((StateCommand)ctrl).payload;
                    size = 6;
                    break;
                case 3:
                    payload.payload = ((PathCommand)ctrl).trajectory;
                    size = 6;
                    break;
                case 5:
                    payload.payload = ((ExtendedAction)ctrl).serializer;
                    size = 6;
                    break;
                case 10:
                    // RawCommand is packed with size 12; every other command is packed with size
                    // 6.
                    size = 12;
                    payload.payload = ((RawCommand)ctrl).serializer;
                    break;
                default:
                    // Unlisted tags, such as 2, report 5 and return before anything is packed.
                    if( cb != null )
                        cb.onResult(5);
                    return;
            }
        }

        // If pack returns false, nothing is sent and cb is never called.
        if (write(buf, payload, size)) {
            packet.setLength(buf.getWritePos());

            if (loopbackEnabled) {
                System.arraycopy(packet.getData(), 0, loopbackBuffer, 0, packet.getLength());
                loopbackLength = packet.getLength();
            } else {
                sendWithRetry(packet, null, responseMsg, new ResponseHandler(this, responseMsg, cb), opt);
            }
        }
    }

}
