package com.prirevan.gooddriver.manager;

/**
 * 计算过程监听器
 */
interface DrivingCalListener {
	/**
	 * 计算结束
	 */
	void onFinished();
	
	/**
	 * 计算中
	 * @param engine
	 */
	void onUpdate(DrivingTrip engine);
}
