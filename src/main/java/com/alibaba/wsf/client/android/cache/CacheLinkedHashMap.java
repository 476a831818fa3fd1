/*
 * LinkedHashMap backing Cache whose eviction rule asks the weigher rather than counting entries,
 * and which reports each evicted entry to the owning cache's listener.
 */
package com.alibaba.wsf.client.android.cache;

import java.util.LinkedHashMap;
import java.util.Map;

class CacheLinkedHashMap extends LinkedHashMap<Object, CacheObj> {

	private static final long serialVersionUID = 956594642133901444L;

	private final ICacheWeigher weigher;
	final Cache cache ;

	public CacheLinkedHashMap(Cache cache,int initialCapacity, float loadFactor, boolean accessOrder,ICacheWeigher weigher) {
		super(initialCapacity, loadFactor, accessOrder);
		this.cache = cache;
		this.weigher =weigher;
	}

	/**
	 * LinkedHashMap calls this after each insertion, so at most one eldest entry leaves per put;
	 * its weight is subtracted before true is returned.
	 */
	@Override
	protected boolean removeEldestEntry(Map.Entry<Object, CacheObj> eldest) {
		boolean expire=weigher.isOverweight();
		if(expire){
			Object obj = eldest.getValue().getObj();
			weigher.unweight(obj);
			this.cache.stateListener.afterEntryExpire(eldest.getKey(),obj);
		}
		return expire;
	}

}
