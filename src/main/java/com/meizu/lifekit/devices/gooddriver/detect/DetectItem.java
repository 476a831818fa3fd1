package com.meizu.lifekit.devices.gooddriver.detect;

import com.prirevan.gooddriver.sensor.SensorResult;

/**
 * One row of the vehicle check list: icon, system name, result text and, once checked, the
 * sensor result behind it.
 */
public class DetectItem {
    private final int icon;
    private final String name;
    private final String resultText;
    private final SensorResult detectResult;

    public DetectItem(int icon, String name, String resultText) {
        this(icon, name, resultText, null);
    }

    public DetectItem(int icon, String name, String resultText, SensorResult detectResult) {
        this.icon = icon;
        this.name = name;
        this.resultText = resultText;
        this.detectResult = detectResult;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getResultText() {
        return resultText;
    }

    public SensorResult getDetectResult() {
        return detectResult;
    }
}
