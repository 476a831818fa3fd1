/*
 * Compares two task tags; a positive result makes TaskHolder cancel the other.
 */
package com.alibaba.wsf.client.android.task;

public interface IRelationshipJudge {
	
	int judge(String tag1, String tag2);

}
