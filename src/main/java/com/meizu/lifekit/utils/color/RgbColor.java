package com.meizu.lifekit.utils.color;

/** An RGB colour, channels 0..255. */
public class RgbColor {
    private final int red;
    private final int green;
    private final int blue;

    public RgbColor(int argb) {
        this((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff);
    }

    public RgbColor(double red, double green, double blue) {
        this.red = clamp(red);
        this.green = clamp(green);
        this.blue = clamp(blue);
    }

    private static int clamp(double v) {
        return (int) Math.max(0, Math.min(255, v));
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RgbColor && ((RgbColor) o).red == red && ((RgbColor) o).green == green
                && ((RgbColor) o).blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }
}
