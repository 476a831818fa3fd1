package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.obd.command.ObdCommand;

/**
 * 数据监听器
 */
interface DrivingDataListener {

	/**
	 * 数据触发
	 * @param obd
	 */
	void onData(ObdCommand obd);
	
}
