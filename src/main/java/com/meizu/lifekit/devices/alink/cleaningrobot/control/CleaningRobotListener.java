/*
 * Callbacks the controller and its request listener call after status reads, status writes, errors
 * and data changes.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot.control;

public interface CleaningRobotListener
{

    void onGetStatusSuccess();

    void onGetStatusFailed();

    void onError(int errorCode, String errorMessage);

    void onSetStatusFailed();

    void onDataChanged();
}
