package com.prirevan.gooddriver.manager;

import java.util.List;

import com.prirevan.gooddriver.obd.detect.DetectItem;

/**
 * Detection progress callbacks: onStart, per-item start and finish, then onFinish with all items,
 * or onError.
 */
interface DetectListener {
	void onStart();

	void onError(int code);

	void onItemStart(DetectItem module);

	void onItemFinish(DetectItem module);

	void onFinish(List<DetectItem> list);
}
