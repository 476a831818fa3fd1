/*
 * Turns a fuel code into a fixed set of grade constants: octane, display label, and two float
 * values that calculations read through the getters. The code is the octane number, and 0 stands
 * for diesel. Any code outside the listed cases falls to the 93 entry.
 */
package com.prirevan.gooddriver.setting;

/**
 * 车辆所使用的油品
 */
public final class FuelGrade {
    private final int octane; // 标号，0为柴油
    private final String label;
    private final float airFuelRatio;
    private final float density;

    /**
     * Example: new FuelGrade(91) takes the default branch and gives octane 93 with the 93# label.
     * Codes 92 and 93 share the same two float values, and so do codes 95 and 97.
     */
    public FuelGrade(int mType) {
        switch (mType) {
            case 0:
                octane = 0;
                label = "0#(柴油)";
                airFuelRatio = 0.85f;
                density = 6.24f;
                break;
            case 90:
                octane = 90;
                label = "90#";
                airFuelRatio = 0.72f;
                density = 6.16f;
                break;
            case 92:
                octane = 92;
                label = "92#";
                airFuelRatio = 0.725f;
                density = 6.58f;
                break;
            case 97:
                octane = 97;
                label = "97#";
                airFuelRatio = 0.737f;
                density = 7.00f;
                break;
            case 98:
                octane = 98;
                label = "98#";
                airFuelRatio = 0.753f;
                density = 7.58f;
                break;
            case 95:
                octane = 95;
                label = "95#";
                airFuelRatio = 0.737f;
                density = 7.00f;
                break;
            case 93:
            default:
                octane = 93;
                label = "93#";
                airFuelRatio = 0.725f;
                density = 6.58f;
                break;
        }
    }

    public final float getAirFuelRatio() {
        return airFuelRatio;
    }

    public final float getDensity() {
        return density;
    }

    /**
     * Only code 0 yields octane 0, so this is true only for a grade built from 0.
     */
    public final boolean isDiesel() {
        return octane == 0;
    }

}
