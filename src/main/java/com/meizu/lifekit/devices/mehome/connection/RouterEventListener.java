/*
 * Callbacks for router status figures, changes of MAC, name or token, and connect and disconnect
 * events.
 */
package com.meizu.lifekit.devices.mehome.connection;

public interface RouterEventListener {

    void onStatusUpdate(int deviceCount, int upScope, int downScope, String routerStatus);

    void onMacChanged(String newMac);

    void onNameChanged(String newName);

    void onTokenChanged(String newToken);

    void onConnected();

    void onDisconnected();

}
