package cn.evlera.android.sdk.event;

/** A band data event (sensor output) handed to a DataEventListener. */
public class DataEvent extends BongEvent {

    public DataEvent(long time, int eventType) {
        super(time, eventType);
    }
}
