package com.meizu.lifekit.utils.color;

/** A white light: brightness 0..1 and warmness 0 (cold) .. 1 (warm). */
public class HsvColor {
    public double brightness;
    public double warmness;

    public HsvColor(double brightness, double warmness) {
        this.brightness = brightness;
        this.warmness = warmness;
    }
}
