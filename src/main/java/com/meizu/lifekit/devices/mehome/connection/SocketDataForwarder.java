/*
 * Implements MessageListener by handing each received byte array unchanged to the owning
 * connection's dispatchMessage.
 */
package com.meizu.lifekit.devices.mehome.connection;

class SocketDataForwarder implements MessageListener {

    final DeviceConnection connection;

    SocketDataForwarder(DeviceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onMessage(byte[] msg) {
        connection.dispatchMessage(msg);
    }
}
