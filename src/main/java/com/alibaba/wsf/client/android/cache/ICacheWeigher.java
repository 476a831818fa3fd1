/*
 * Tracks the total weight of cached values; the map asks isOverweight after each insertion to
 * decide eviction.
 */
package com.alibaba.wsf.client.android.cache;

public interface ICacheWeigher {

	boolean isOverweight();

	void unweight(Object value);

	void weigh(Object value);

}
