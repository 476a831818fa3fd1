package com.meizu.lifekit.entity.common;

import org.litepal.crud.DataSupport;

/**
 * The last weather reading shown on the home screen: location (city) and temperature.
 */
public class Weather extends DataSupport {

    private String location;
    private String temperature;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }
}
