/*
 * Callbacks a CurtainController sends to its listeners when status reads and commands finish.
 */
package com.meizu.lifekit.devices.alink.curtain.control;

public  interface CurtainStateListener {
    void onRequestError(int code, String errorInfo);

    void onStatusUpdated();

    void onStatusFailed();

    void onCommandSucceeded();

    void onCommandFailed();

}
