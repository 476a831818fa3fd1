/*
 * Declares the callbacks that carry results to the caller. They cover single int or double
 * readings such as progress, level, weight, age, height, sex, unit and mode, as well as the device
 * address, result codes, text messages, BodyMeasurement and RecordEntry objects, and lists of
 * both. Three methods take a broadcast's Context and Intent, matching BroadcastReceiver.onReceive,
 * so an implementer can read extras such as BluetoothService.EXTRA_DATA itself. onStatusChanged
 * reports connection state as a bare int.
 */
package com.raldenex.ryfibluetoothlibrary.callback;

import android.content.Context;
import android.content.Intent;

import com.raldenex.ryfibluetoothlibrary.model.BodyMeasurement;
import com.raldenex.ryfibluetoothlibrary.model.RecordEntry;

import java.util.List;

/**
 * Every method is abstract with no default body, so an implementer must write all twenty methods
 * even if it needs only a few.
 */
public interface DataListener {
	
	/**
	 * 返回 进度条
	 * 
	 * @param progress
	 */
	public void onProgressChanged(int progress);
	/**
	 * 返回 数值
	 * 
	 * @param type
	 * @param value
	 */
	public void onValueChanged(int type, double value);
	/**
	 * 返回 时间
	 * 
	 * @param duration
	 */
	public void onDurationChanged(int duration);
	/**
	 * 返回 水平值
	 * 
	 * @param level
	 */
	public void onLevelChanged(int level);
	/**
	 * 返回 设置体重
	 * 
	 * @param weight
	 */
	public void onWeightChanged(int weight);
	/**
	 * 返回 年龄
	 * 
	 * @param age
	 */
	public void onAgeChanged(int age);
	/**
	 * 返回 设置身高
	 * 
	 * @param height
	 */
	public void onHeightChanged(int height);
	/**
	 * 返回 设置性别
	 * 
	 * @param sex
	 */
	public void onSexChanged(int sex);
	/**
	 * 返回 单位
	 * @param unit
	 */
	public void onUnitChanged(int unit);
	/**
	 * 返回 模式
	 * @param mode
	 */
	public void onModeChanged(int mode);
	
	
	
	
	
	
	/**
	 *  返回 得到设备地址
	 * 
	 * @param macAddress
	 *            设备地址
	 */
	public void onAddressReceived(String macAddress);
	/**
	 * 获取错误信息
	 * 
	 * @param resultCode
	 */
	public void onResultCode(int resultCode);
	/**
	 * 返回 数据message
	 * 
	 * @param message
	 */
	public void onMessageReceived(String message);
	/**
	 * 返回 BodyMeasurement
	 * 
	 * @param testData
	 */
	public void onTestDataReceived(BodyMeasurement testData);
	/**
	 * 返回 RecordEntry
	 * 
	 * @param data
	 */
	public void onUserInfoReceived(RecordEntry data);
	/**
	 * 返回 List<BodyMeasurement>
	 * 
	 * @param testDatas
	 */
	public void onTestDataListReceived(List<BodyMeasurement> testDatas);
	/**
	 * 读取广播发送的数据
	 * 
	 * @param context
	 * @param intent
	 */
	public void onBroadcastReceived(Context context, Intent intent);
	/**
	 * 返回 List<RecordEntry>
	 * 
	 * @param context
	 * @param intent
	 * @param users
	 */
	public void onUserListReceived(Context context, Intent intent, List<RecordEntry> users);
	/**
	 * 返回 发送指令
	 * 
	 * @param context
	 * @param intent
	 */
	public void onDeviceEvent(Context context, Intent intent);
	/**
	 * 返回 设备的连接状态
	 * 
	 * @param state
	 */
	public void onStatusChanged(int state);
}
