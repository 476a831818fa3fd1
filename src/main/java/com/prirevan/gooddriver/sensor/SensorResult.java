/*
 * Holds one sensor's result: a type code fixed at construction and a status, value and message
 * that subclasses fill in from their evaluate() methods. Status starts at -1 and value at -999999
 * until evaluate() runs.
 */
package com.prirevan.gooddriver.sensor;

public abstract class SensorResult {
    private final int type;
    private int status = -1;
    private float value = -999999f;
    private String message;

    SensorResult(int type) {
        this.type = type;
    }

    void setValue(float value) {
        this.value = value;
    }

    final void setStatus(int status) {
        this.status = status;
    }

    final void setMessage(String message) {
        this.message = message;
    }

    float getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
