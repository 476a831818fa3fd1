/*
 * Weighs every value as one, so the limit becomes an entry count; isOverweight turns true only
 * once the count exceeds maxCount, e.g. 11 with maxCount 10.
 */
package com.alibaba.wsf.client.android.cache;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingWeigher implements ICacheWeigher {
	private final AtomicInteger count = new AtomicInteger(0);

	private final int maxCount;

	public CountingWeigher(int maxCount) {
		this.maxCount=maxCount;
	}

	

	@Override
	public boolean isOverweight() {
		return count.get()>this.maxCount;
	}

	@Override
	public void unweight(Object value) {
		this.count.decrementAndGet();
	}

	@Override
	public void weigh(Object value) {
		this.count.incrementAndGet();
	}

}
