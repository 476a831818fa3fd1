/*
 * Base for events received from a band, carrying a time and an integer event type that subclasses
 * such as TouchEvent pass through the constructor. Both fields stay mutable through their setters.
 */
package cn.evlera.android.sdk.event;

/**
 * 4.3以上接受广播以及触摸事件的事件接收事件
 */
public abstract class BongEvent {
    private long time;//事件对应的执行时间
    private int eventType;//事件类型值

    public BongEvent(long time, int eventType) {
        this.time = time;
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public long getTime() {
        return time;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "BongEvent{" +
                "time=" + time +
                ", eventType=" + eventType +
                '}';
    }
}
