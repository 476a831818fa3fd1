/*
 * Holds message-type codes: byte values 0x01 to 0x03 for Bluetooth user add/update, delete and
 * add-or-query, and int codes 1005 and 1012 to 1016 for Bluetooth requests such as user list,
 * unit, measurement data and time.
 */
package com.fenvatia.util;

public class WhatMainUtil {
	    //蓝牙用户管理
		public static final byte WHAT_USER_ADD_OR_UPDATE=0x01;     //1、添加或更新用户
		public static final byte WHAT_USER_DELETE=0x02;     //2、删除用户
		public static final byte WHAT_USER_ADD_OR_QUERY = 0x03;   //3、添加新用户查询相关字段（用户数据为空表示新用户）
		public static final int WHAT_BLE_GET_USER_LIST=1005;           //获取用户列表
		
		public static final int WHAT_BLE_SET_USER_UNIT=1012;          //设置测量单位
		public static final int WHAT_BLE_GET_TIME_LINE_DATA=1013;     //获取所有测量数据
		public static final int WHAT_BLE_GET_OK_WEIGHT_DATA=1014;     //获取通知包
		public static final int WHAT_BLE_GET_FULL_USER_DATA=1015;     //获取完整用户数据
		public static final int WHAT_BLE_DEVICE_TIME=1016;            //设置时间
}
