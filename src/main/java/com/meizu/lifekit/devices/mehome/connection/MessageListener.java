/*
 * Receives each whole packet, header and payload, copied out by MessageReader.
 */
package com.meizu.lifekit.devices.mehome.connection;

interface MessageListener {
    void onMessage(byte[] msg);

}
