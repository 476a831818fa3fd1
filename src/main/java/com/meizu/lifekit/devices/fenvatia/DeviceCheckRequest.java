package com.meizu.lifekit.devices.fenvatia;

class DeviceCheckRequest {
    final FenvatiaManager manager;

    ScanToggleListener callback;
    String deviceName;

    public DeviceCheckRequest(FenvatiaManager paramFenvatiaManager, String paramString, ScanToggleListener paramScanToggleListener){
        manager = paramFenvatiaManager;
        deviceName = paramString;
        callback = paramScanToggleListener;
    }
}
