/*
 * Holds the single shared DefaultObjectSizeEstimator, created when this class initializes, so all
 * weighers share one per-class size cache.
 */
package com.alibaba.wsf.client.android.cache;

class SingletonHolder {
	static final DefaultObjectSizeEstimator INSTANCE = new DefaultObjectSizeEstimator();

	private SingletonHolder() {}
}
