/*
 * Lists connection and vehicle-check errors, each with a user-facing message and a code computed
 * as base plus offset, so ChannelTimeOutException gives 1003 and VehicleRPMZero gives 3002.
 */
package com.prirevan.gooddriver.bluetooth;

public enum ConnectError
{
	CanceledException(1000, 1, "用户取消操作"), // 通用异常
	ChannelIOException(1000, 2, "通讯异常"), // 通用异常
	ChannelTimeOutException(1000, 3, "通讯超时"), // 通用异常
	ChannelDataFormatException(1000, 4, "数据格式异常"), // 通用异常

	/**
	 * ConnectFailed and ConnectFailedNormal share a message but report different codes, 2000 and
	 * 2006.
	 */
	ConnectFailed(2000, 0, "连接优驾盒子失败"), // 连接异常
	ConnectCannotOpenBluetooth(2000, 1, "无法打开手机蓝牙!"), // 连接异常
	ConnectPermissionDenied(2000, 2, "未获得蓝牙权限"), // 连接异常
	ConnectBluetoothOff(2000, 4, "手机蓝牙未打开"), // 连接异常
	ConnectBluetoothError(2000, 5, "手机蓝牙不可用"), // 连接异常
	ConnectFailedNormal(2000, 6, "连接优驾盒子失败"), // 连接异常

	VehicleNoSupport(3000, 0, "该车型不支持"), // 本地车型检测
	VehicleOff(3000, 1, "汽车未点火或该车型不支持"), // 本地车型检测
	VehicleRPMZero(3000, 2, "汽车转速为零")// 本地车型检测
	;

	private final int base;
	private final int offset;
	private final String message;

	ConnectError(int base, int offset, String message)
	{
		this.base = base;
		this.offset = offset;
		this.message = message;
	}

	public final int getCode()
	{
		return base + offset;
	}

	public final String getMessage()
	{
		return message;
	}
}
