/*
 * Wraps a cached value and atomically counts how many times getObj has read it; toString shows
 * only the value.
 */
package com.alibaba.wsf.client.android.cache;

import java.util.concurrent.atomic.AtomicInteger;

class CacheObj {

	private final AtomicInteger callcount = new AtomicInteger(0);
	private final Object obj;

	public CacheObj( Object obj) {
		this.obj = obj;
	}

	public Object getObj() {
		this.callcount.incrementAndGet();
		return obj;
	}

	@Override
	public String toString() {
		return "[" + obj + "]";
	}
}
