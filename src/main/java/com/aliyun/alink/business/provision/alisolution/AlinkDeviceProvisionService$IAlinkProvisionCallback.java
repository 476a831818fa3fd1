/*
 * Receives the provisioning outcome; the service reports errors to onFail as JSON.
 */
package com.aliyun.alink.business.provision.alisolution;

/**
 * 配网回调
 */
public interface AlinkDeviceProvisionService$IAlinkProvisionCallback {

    void onSuccess(String userData);

    void onFail(String code);
}
