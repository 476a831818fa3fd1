/*
 * Persistable curtain state, through DataSupport, holding online, open and moving flags, an
 * opening percentage and a uuid. The constants set out the percentage scale, from
 * NONE_OPENED_PERSENTAGE 0 to MAX_OPENED_PERSENTAGE 100. They also give 4 and 95 as thresholds for
 * counting the curtain as fully closed or fully open, and 50 for half open.
 */
package com.meizu.lifekit.entity.alink.curtain;

import org.litepal.crud.DataSupport;

public class CurtainData extends DataSupport {
    /**
     * 完全打开
     * 完全关闭
     * 4 完全关闭阀值
     * 50 一般打开，表示打开一半情况
     * 95 完全打开阀值
     */
    public  final static  int MIN_ALL_CLOSEED_PERSENTAGE=4;
    public  final static  int HALF_OPENED_PERSENTAGE=50;
    public  final static  int MAX_ALL_OPENED_PERSENTAGE=95;
    public  final static  int MAX_OPENED_PERSENTAGE=100;
    public  final static  int NONE_OPENED_PERSENTAGE=0;
    /**
     * 打开类型
     * 关
     * 开
     * true 表示 正在执行开或 正在执行 闭
     * true/false
     */
    private boolean isOpen;
    /**
     * According to the field comment above, this is true while an open or a close is in progress.
     */
    private boolean isTurning;
    private boolean isOnline;
    /**
     * 开启程度
     * 0   最不关闭 完全关闭
     * 100  最大打开
     */
    private int openedPersentage;
    /**
     * 唯度
     */
    private String uuid;


    public int getOpenedPersentage() {
        return openedPersentage;
    }

    public String getUuid() {
        return uuid;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isTurning() {
        return isTurning;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Stores any int. Nothing here keeps it within the 0 to 100 range that the constants describe,
     * and nothing compares it with the 4 and 95 thresholds.
     */
    public void setOpenedPersentage(int openedPersentage) {
        this.openedPersentage = openedPersentage;
    }

    public void setTurning(boolean turning) {
        isTurning = turning;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
