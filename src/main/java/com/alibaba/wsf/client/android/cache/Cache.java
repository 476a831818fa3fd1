/*
 * Keeps key–value pairs in a synchronized, access-ordered map and charges each stored value to an
 * ICacheWeigher. The map drops its least recently used entry when the weigher reports overweight.
 * An optional loader fills misses, and adds and evictions are reported to a state listener.
 */
package com.alibaba.wsf.client.android.cache;

import java.util.Collections;
import java.util.Map;

public class Cache<K,V> {
	
	private final ICacheLoader loader;
	
	private final ICacheWeigher weigher;
	
	ICacheStateListener stateListener;
	
	private final Map<Object, CacheObj> infos;


	public Cache (ICacheLoader loader,ICacheWeigher weigher) {
		this(loader,weigher,ICacheStateListener.LAZY_CACHE_STATE_LISTENER);
	}
	
	public Cache (ICacheLoader loader,ICacheWeigher weigher, ICacheStateListener cacheStateListener) {
		this.loader=loader;
		this.weigher=weigher;
		this.stateListener=cacheStateListener;
		// Access order makes every read move its entry to the tail, so the eldest entry is the
		// least recently used one; 10000 is only the initial capacity, not a limit.
		infos =Collections.synchronizedMap(new CacheLinkedHashMap(Cache.this,10000, 0.75f, true,weigher));
	}
	
	public Cache (ICacheWeigher weigher,ICacheStateListener cacheStateListener) {
		this(null, weigher,cacheStateListener);
	}

	/**
	 * On a miss with a loader, a non-null loaded value is wrapped and weighed. Both hits and loads
	 * are then put back, which can trigger eviction; returns null if the key is absent and cannot
	 * be loaded.
	 */
	public V get(K key) {
		CacheObj info = null;
		info = infos.get(key);
		if (info == null && this.loader!=null ) {
			Object obj=loader.get(key);
			if(obj!=null){
				info=new CacheObj(obj);
				weigher.weigh(obj);
			}
		} 
		V rtnObj=null;
		if (info != null) {
			infos.put(key, info);
			rtnObj=(V)info.getObj();
		} 
		return rtnObj;
	}


	/**
	 * When a key is replaced, the old value is unweighed. The eviction check inside infos.put runs
	 * before weigh, so it sees the total without this value.
	 */
	public void put(K key, V obj) {
		CacheObj old=infos.put(key, new CacheObj(obj));
		if(old!=null){
			weigher.unweight((V)old.getObj());
		}
		weigher.weigh(obj);
		stateListener.afterEntryAdd(key, obj);
	}
	

	/**
	 * Returns null for a missing key; otherwise the value's weight is subtracted, and no listener
	 * is called.
	 */
	public V remove(K key) {
		CacheObj info=infos.remove(key);
		V obj=null;
		if(info!=null){
			obj=(V)info.getObj();
			weigher.unweight(obj);
		}
		return obj;
	}

	


	@Override
	public String toString() {
		return "Cache [infos=" + infos + "]";
	}

}
