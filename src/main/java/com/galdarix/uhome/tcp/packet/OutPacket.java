/*
 * Extends Packet with request metadata: a sequence number, a command sequence, send time,
 * group-command and device fields, and the ResponseMessage tied to the request. It only stores
 * values; nothing here reads the payload or links the fields together.
 */
package com.galdarix.uhome.tcp.packet;

import com.galdarix.uhome.usdk.event.ResponseMessage;

/**
 * 
 * OutPacket
 * 封装SN信息的数据包，用来记录Command码，请求码
 *
 */
public class OutPacket extends Packet{
	/**
	 * SN码
	 * */
	private int sequenceNumber;
	/**
	 * 命令码
	 */
	private int commandSequence;
	
	/** 发送时间 */
	private long sendTime;
	/** 是否是组控指令 */
	private boolean groupCmd;
	/** 是否是自己 */
	private boolean ownEvent;
	/** 是否来自父节点 */
	private boolean fromParent;
	/** 是否是预约指令 */
	private boolean orderCmd;
	/** 设备MAC */
	private String deviceMac;
	/** 消息 */
	private ResponseMessage resultEvent;
		

	public ResponseMessage getResultEvent() {
		return resultEvent;
	}

	public void setResultEvent(ResponseMessage resultEvent) {
		this.resultEvent = resultEvent;
	}

	public void setGroupCmd(boolean groupCmd) {
		this.groupCmd = groupCmd;
	}

	public void setCommandSequence(int commandSequence) {
		this.commandSequence = commandSequence;
	}

	/**
	 * sendTime is write-only here and is read only by toString.
	 */
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	
	/**
	 * This class has no setter for orderCmd, so it keeps its default value of false.
	 */
	public boolean isOrderCmd() {
		return orderCmd;
	}

	public String getDeviceMac() {
		return deviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	/**
	 * 判断是否是自己的事件
	 */
	public boolean isOwnEvent() {
		// ownEvent and fromParent likewise have no setter here and stay false.
		return ownEvent;
	}

	/**
	 * 设置SN码
	 */
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * 返回是否是组控Cmd
	 */
	public boolean isGroupCmd() {
		return groupCmd;
	}	

	/**
	 * 获取SN码
	 */
	public int getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * 获取命令码
	 */
	public int getCommandSequence() {
		return commandSequence;
	}

	@Override
	public String toString() {
		// deviceMac and orderCmd are left out of the string, and isFormParent is the label printed
		// for fromParent.
		return "OutPacket [sn=" + sequenceNumber + ", cmd_sn=" + commandSequence + ", sendTime=" + sendTime
				+ ", isGroupCmd=" + groupCmd + ", isOwnEvent=" + ownEvent
				+ ", isFormParent=" + fromParent + ", resultEvent="
				+ resultEvent + "]";
	}
}
