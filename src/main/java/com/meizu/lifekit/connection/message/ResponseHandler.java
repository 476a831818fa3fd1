/*
 * Operation listener passed to the packet send in ControlDevice.sendControl2. In onFailed it lets
 * the device parse the response packet and reports to the caller's callback.
 */
package com.meizu.lifekit.connection.message;

import com.meizu.lifekit.connection.ble.OperationListener;
import com.meizu.lifekit.connection.packet.Packet;

class ResponseHandler extends OperationListener {
    final ControlDevice device;
    final Packet message;
    final ResultCallback callback;

    ResponseHandler(ControlDevice device, Packet message, ResultCallback callback) {
        this.device = device;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public void onFailed(Packet packet, int ret) {
        // handleResponse reads the response packet through a fresh processor. When it returns
        // true, the callback gets 0 first.
        if( device.checkPacket(message.createProcessor()) >= 0 ) {
            if( callback != null )
                callback.onResult(0);
        }

        // mapResult turns the listener's ret into a callback code.
        if( callback != null )
            callback.onResult(ResultCallback.mapResult(ret));
    }
}
