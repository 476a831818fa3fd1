package com.meizu.lifekit.devices.gooddriver.addflow;

/**
 * One vehicle model of a series as the vehicle service lists it.
 */
public class CarItem {
    private final String vehicle;
    private final String displacement;
    private final String noticeDate;
    private final String weight;
    private final String gearBox;
    private final String id;

    public CarItem(String vehicle, String displacement, String noticeDate, String weight, String gearBox, String id) {
        this.vehicle = vehicle;
        this.displacement = displacement;
        this.noticeDate = noticeDate;
        this.weight = weight;
        this.gearBox = gearBox;
        this.id = id;
    }

    public String getVehicle() {
        return vehicle;
    }

    public String getDisplacement() {
        return displacement;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public String getWeight() {
        return weight;
    }

    public String getGearBox() {
        return gearBox;
    }

    public String getId() {
        return id;
    }
}
