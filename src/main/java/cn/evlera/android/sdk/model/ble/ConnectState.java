package cn.evlera.android.sdk.model.ble;

public enum ConnectState {
    Scanning, Connecting
}
