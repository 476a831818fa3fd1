/*
 * Callback with separate methods for short and long touches, each receiving a TouchEvent.
 */
package cn.evlera.android.sdk.event;

/**
 * Android 4.3以下触摸事件监听接收器
 */
public interface TouchEventListener {
    void onTouch(TouchEvent event);

    void onLongTouch(TouchEvent event);
}
