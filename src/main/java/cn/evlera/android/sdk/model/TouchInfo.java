/*
 * Serializable touch settings: whether touch is on, whether it vibrates, and text describing short
 * and long touches.
 */
package cn.evlera.android.sdk.model;

/**
 * 触摸设置信息，可用户选择震动，触摸开关
 */
public class TouchInfo extends BaseModel {

    /**
     * A fixed serial id keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 9029448864852307095L;

    /**
     * Both switches start true, so a new instance means touch is on and it vibrates.
     */
    private boolean isTouchVibrate = true;
    private boolean isTouchOpen = true;
    private String shortTouchDes;//短触描述
    private String longTouchDes;//长触描述

    public String getLongTouchDes() {
        return longTouchDes;
    }

    public String getShortTouchDes() {
        return shortTouchDes;
    }

    public boolean isTouchOpen() {
        return isTouchOpen;
    }

    public boolean isTouchVibrate() {
        return isTouchVibrate;
    }

    public void setLongTouchDes(String longTouchDes) {
        this.longTouchDes = longTouchDes;
    }

    public void setShortTouchDes(String shortTouchDes) {
        this.shortTouchDes = shortTouchDes;
    }

    public void setTouchOpen(boolean isTouchOpen) {
        this.isTouchOpen = isTouchOpen;
    }

    public void setTouchVibrate(boolean isTouchVibrate) {
        this.isTouchVibrate = isTouchVibrate;
    }

    @Override
    public String toString() {
        // isTouchVibrate is not part of this string.
        return "TouchInfo{" +
                "isTouchOpen=" + isTouchOpen +
                ", shortTouchDes='" + shortTouchDes + '\'' +
                ", longTouchDes='" + longTouchDes + '\'' +
                '}';
    }
}
