/*
 * Callbacks that Cache and its map invoke after a put and after a weight-driven eviction;
 * LAZY_CACHE_STATE_LISTENER is the default, which ignores both.
 */
package com.alibaba.wsf.client.android.cache;

public interface ICacheStateListener {
	
	public static final ICacheStateListener LAZY_CACHE_STATE_LISTENER=new LazyCacheStateListener();
	
	
	 void afterEntryAdd(Object key,Object value);
	 
	 void afterEntryExpire(Object key,Object value);

}
