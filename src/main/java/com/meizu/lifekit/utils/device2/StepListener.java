/*
 * Callback through which StepCounter reports each detection and each new running total to its
 * owner.
 */
package com.meizu.lifekit.utils.device2;

public interface StepListener {
    /**
     * 检测到步数：硬件模式下为步数检测器的值，软件计步时每步为1
     * @param steps  此次检测到的步数
     */
    void onStepDetected(int steps);

    /**
     * 累计步数变化时触发
     * @param totalSteps 当前累计步数
     */
    void onStepCountChanged(int totalSteps);

}
