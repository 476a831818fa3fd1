package cn.evlera.android.sdk.event;

/**
 * 测量到距离的回调
 */
public interface RssiListener {
    /**
     * @param rssi 手环与手机之间的距离
     */
    void onRssi(int rssi);
}
