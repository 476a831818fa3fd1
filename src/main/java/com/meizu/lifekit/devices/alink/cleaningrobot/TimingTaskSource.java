package com.meizu.lifekit.devices.alink.cleaningrobot;

import com.meizu.lifekit.entity.alink.TimingCase;

/** 
 * Description: 提供给定时组件所必须的数据源
 */
interface TimingTaskSource {
    /**
     * 获取时钟信息
     * @return 时钟信息
     */
    TimingCase getTimingCase();
    /**
     * 刷新视图
     */
    void refreshView();

    /**
     * 保存时钟信息
     */
    void saveTiming();

    /**
     * 获取名字
     * @return 名字
     */
    String getName();
}
