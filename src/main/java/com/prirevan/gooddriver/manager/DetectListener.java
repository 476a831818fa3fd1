package com.prirevan.gooddriver.manager;

import java.util.List;

import com.prirevan.gooddriver.sensor.SensorResult;

/**
 * Detection progress callbacks: onStart, per-item start and end, then onComplete with all items,
 * or onFail.
 */
interface DetectListener {
	void onStart();

	void onFail(int code);

	void onStepStart(SensorResult module);

	void onStepEnd(SensorResult module);

	void onComplete(List<SensorResult> list);
}
