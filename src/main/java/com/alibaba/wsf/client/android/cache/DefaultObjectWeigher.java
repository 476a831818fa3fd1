/*
 * Weighs values by their estimated byte size from the shared DefaultObjectSizeEstimator and keeps
 * a running total that is compared with maxWeight. Sizes are memoized per value in a WeakHashMap,
 * so unweighing subtracts the same amount that weighing added. Keys match by equals, so equal
 * values share one cached size. Entries disappear once the value is no longer strongly reachable.
 */
package com.alibaba.wsf.client.android.cache;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultObjectWeigher implements ICacheWeigher {
	private final AtomicInteger currentWeight = new AtomicInteger(0);
	private final WeakHashMap<Object, Integer> weightMapping = new WeakHashMap<Object, Integer>();
	private final DefaultObjectSizeEstimator defaultObjectSizeEstimator=DefaultObjectSizeEstimator.getInstance();

	private final int maxWeight;

	public DefaultObjectWeigher(int maxWeight) {
		this.maxWeight=maxWeight;
	}

	
	private Integer calculate(Object value){
		return defaultObjectSizeEstimator.estimateSize(value);
	}
	
	/**
	 * Looks up the memoized size, computing and storing it the first time a value is seen.
	 */
	private Integer doWeight(Object value){
		Integer newsize;
		Integer size=weightMapping.get(value);
		if(size==null){
			newsize=calculate(value);
			weightMapping.put(value, newsize);
		}else{
			newsize=size;
		}
		return newsize;
	}

	@Override
	public boolean isOverweight() {
		return this.currentWeight.get()>this.maxWeight;
	}

	@Override
	public void unweight(Object value) {
		int size=doWeight(value);
		this.currentWeight.getAndAdd(-size);
	}

	@Override
	public void weigh(Object value) {
		int size=doWeight(value);
		this.currentWeight.addAndGet(size);
	}

}
