/*
 * Pairs a weight reading with a flag telling whether it is real-time data. Both values are set
 * only by the constructor, because there are no setters.
 */
package com.fenvatia.vo;

public class DataProtocol {
	private boolean isRealTimeData=false;
	private float weight=0f;

	public DataProtocol(boolean isRealTimeData, float weight) {
		super();
		this.isRealTimeData = isRealTimeData;
		this.weight = weight;
	}

	public float getWeight() {
		return weight;
	}

	public boolean isRealTimeData() {
		return isRealTimeData;
	}

	@Override
	public String toString() {
		return "DataProtocol [isRealTimeData=" + isRealTimeData + ", weight="
				+ weight + "]";
	}
	
	
}
