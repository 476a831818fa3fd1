package com.meizu.lifekit.entity.alink.HuntKeyOutlet;

/**
 * One attribute of an Alink device status: its value and when it was set.
 */
public class ResponseValue {

    private String value;
    private String when;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWhen() {
        return when;
    }

    public void setWhen(String when) {
        this.when = when;
    }
}
