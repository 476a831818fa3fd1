/*
 * Mutable y positions for one bar: its top, its base and its label. The chart animation
 * interpolates these values.
 */
package com.meizu.lifekit.devices.bloodpressure;

public class ColumnBarData {
    public float topY;
    public float bottomY;
    public float labelY;

}
