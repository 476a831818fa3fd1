package com.meizu.lifekit.utils.common;

/** A colour as hue, saturation and value, each 0..1. */
public class HsvColor2 {
    public final double hue;
    public final double saturation;
    public final double value;

    public HsvColor2(double hue, double saturation, double value) {
        this.hue = hue;
        this.saturation = saturation;
        this.value = value;
    }
}
