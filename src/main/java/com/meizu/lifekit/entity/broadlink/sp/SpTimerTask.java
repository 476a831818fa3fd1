/*
 * Holds a socket's one-off timer as two SpTimeInfoT values, one for switching on and one for
 * switching off, each with its own int enable flag. It is a plain holder with no validation and,
 * unlike SpPeriodT, does not implement Parcelable.
 */
package com.meizu.lifekit.entity.broadlink.sp;

/**
 * 插座，定时任务实体
 *
 */
public class SpTimerTask {
    private SpTimeInfoT on;
    private SpTimeInfoT off;
    private int on_enable;
    private int off_enable;

    public SpTimeInfoT getOff() {
        return off;
    }

    public int getOff_enable() {
        return off_enable;
    }

    public SpTimeInfoT getOn() {
        return on;
    }

    public int getOn_enable() {
        return on_enable;
    }

    public void setOff(SpTimeInfoT off) {
        this.off = off;
    }

    public void setOff_enable(int off_enable) {
        this.off_enable = off_enable;
    }

    public void setOn(SpTimeInfoT on) {
        this.on = on;
    }

    public void setOn_enable(int on_enable) {
        this.on_enable = on_enable;
    }

    @Override
    public String toString() {
        // The printed label is SpTimerT, not the class name, so log searches must use that text.
        return "SpTimerT{" +
                "on=" + on +
                ", off=" + off +
                ", on_enable=" + on_enable +
                ", off_enable=" + off_enable +
                '}';
    }
}
