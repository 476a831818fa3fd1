/*
 * Holds one smart plug energy reading as a LitePal model, which SpDevice references through its
 * sp2Energy field. Energy values are doubles, while on-time and the standby settings are ints. All
 * fields default to zero until set.
 */
package com.meizu.lifekit.data.localData.power;

import org.litepal.crud.DataSupport;

/**
 * Smart Plug 耗电的JavaBean
 */
public class Sp2Energy extends DataSupport {
    private double peakEnergy;
    private double lowEnergy;
    private int onTime;
    private double standByEnergy;
    private int standByEnable;
    private int standByPower;


    public double getLowEnergy() {
        return lowEnergy;
    }

    public int getOnTime() {
        return onTime;
    }

    public double getPeakEnergy() {
        return peakEnergy;
    }

    public int getStandByEnable() {
        return standByEnable;
    }

    public double getStandByEnergy() {
        return standByEnergy;
    }

    public int getStandByPower() {
        return standByPower;
    }

    public void setLowEnergy(double lowEnergy) {
        this.lowEnergy = lowEnergy;
    }


    public void setOnTime(int onTime) {
        this.onTime = onTime;
    }

    public void setPeakEnergy(double peakEnergy) {
        this.peakEnergy = peakEnergy;
    }

    public void setStandByEnable(int standByEnable) {
        this.standByEnable = standByEnable;
    }

    public void setStandByEnergy(double standByEnergy) {
        this.standByEnergy = standByEnergy;
    }

    public void setStandByPower(int standByPower) {
        this.standByPower = standByPower;
    }

    @Override
    public String toString() {
        // Each value sits on its own line, and the text also starts with a newline, so appending
        // it after other log text begins it on a fresh line. The standByEnable and standByPower
        // fields are left out of the result.
        return "\nPeak_Energy:" + getPeakEnergy() + "\nLow_Energy:" + getLowEnergy()
                + "\nOn_Time:" + getOnTime() + "\nStandBy_Power:" + getStandByEnergy();
    }
}
