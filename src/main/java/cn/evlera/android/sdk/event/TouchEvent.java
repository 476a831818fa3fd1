/*
 * Touch event reported by a band, adding the device name, address, signal strength and kind of
 * touch to the time and type held by BongEvent.
 */
package cn.evlera.android.sdk.event;

/**
 * 4.3及以上广播接收的触摸事件
 */
public class TouchEvent extends BongEvent {

    private String name;//触摸的设备的名字
    private String address;
    private int rssi;//触摸的Bong手环的距离Rssi
    private TouchType touchType;//触摸的类型

    public TouchEvent(long time, int evenType, String name, String address, int rssi, TouchType touchType) {
        super(time, evenType);
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        // Setting None first means a null touchType argument never leaves the field null; for
        // example, passing null gives TouchType.None. setTouchType below stores whatever it is
        // given.
        this.touchType = TouchType.None;
        if (touchType != null) {
            this.touchType = touchType;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public TouchType getTouchType() {
        return touchType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setTouchType(TouchType touchType) {
        this.touchType = touchType;
    }

    @Override
    public String toString() {
        // The output ends with BongEvent's own toString, so time and event type follow the touch
        // fields.
        return "TouchEvent{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", rssi=" + rssi +
                ", touchType=" + touchType +
                "} " + super.toString();
    }
}
