/*
 * Holds a trigger condition as a LitePal-persisted row: a type string and an onTime string, set
 * through the two-argument constructor or the setters. Neither value is checked against
 * ConditionType or parsed.
 */
package com.meizu.lifekit.entity.scene;

import org.litepal.crud.DataSupport;

public class Condition extends DataSupport {

    private String type;
    private String onTime;

    public Condition() {
    }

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
