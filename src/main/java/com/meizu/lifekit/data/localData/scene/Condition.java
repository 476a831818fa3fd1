/*
 * Models a scene trigger as a LitePal record made of a type string and a start time string.
 */
package com.meizu.lifekit.data.localData.scene;

import org.litepal.crud.DataSupport;

/**
 * 触发的条件
 */
public class Condition extends DataSupport{
    private String type;//触发条件类型
    private String onTime;//触发开始时间

    public Condition() {
    }

    /**
     * Both values are stored as given. The start time is neither parsed nor validated.
     */
    public Condition(String type, String onTime) {
        this.type = type;
        this.onTime = onTime;
    }

    public String getOnTime() {
        return onTime;
    }

    public String getType() {
        return type;
    }

    public void setOnTime(String onTime) {
        this.onTime = onTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
