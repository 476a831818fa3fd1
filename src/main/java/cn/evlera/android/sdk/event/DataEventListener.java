/*
 * Callback interface that takes one DataEvent for each onReceive call.
 */
package cn.evlera.android.sdk.event;

public interface DataEventListener {
    void onReceive(DataEvent event);
}
