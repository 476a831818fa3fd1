/*
 * Listener whose callbacks do nothing, used when a Cache is built without a listener.
 */
package com.alibaba.wsf.client.android.cache;

final class LazyCacheStateListener implements ICacheStateListener{

	@Override
	public void afterEntryAdd(Object key, Object value) {
		
	}

	@Override
	public void afterEntryExpire(Object key, Object value) {
		
	}

}
