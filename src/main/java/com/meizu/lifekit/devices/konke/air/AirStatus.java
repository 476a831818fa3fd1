/*
 * Holds one air conditioner setting (swith, mode, windspeed, temperation), filled by setters or
 * copied from an air entity, and flattens it into the dot-separated string that is sent as the
 * extra parameters of a control order.
 */
package com.meizu.lifekit.devices.konke.air;

import com.meizu.lifekit.entity.konke.KonKeAir;

/**
 * 空调状态：开关、模式、风速、温度
 */
public class AirStatus {
    private int swith = 0;
    private int mode;
    private int windspeed;
    private int temperation;


    /**
     * Defaults are swith 0, windspeed 0 and temperation 28; mode keeps the int default 0.
     */
    public AirStatus(){
         swith = 0;
         windspeed=0;
         temperation=28;
    }

    public int getSwith() {
        return swith;
    }

    public void setSwith(int swith) {
        this.swith = swith;
    }

    /**
     * A null entity leaves every field unchanged.
     */
    public void loadFrom(KonKeAir status){
        if(status!=null){
            this.swith =status.getSwith();
            this.mode = status.getMode();
            this.windspeed = status.getWindspeed();
            this.temperation = status.getTemperation();
        }
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getWindspeed() {
        return windspeed;
    }

    public void setWindspeed(int windspeed) {
        this.windspeed = windspeed;
    }

    public int getTemperation() {
        return temperation;
    }

    public void setTemperation(int temperation) {
        this.temperation = temperation;
    }

    /**
     * 以点分隔的控制参数
     */
    public String toExtraOrder(){
        return swith+"."+mode+"."+windspeed+"."+temperation;
    }

}
