/*
 * Read-only view of a business message holding a device MAC, a command code and raw content bytes.
 * The setters are protected, so only this package or subclasses fill it.
 */
package com.galdarix.uhome.usdk.api;

public class uSDKBusinessMessage {
	private String mac;
	/**
	 * These stay zero and null until set; getMessageContent returns the stored array itself, so
	 * callers share it.
	 */
	private int command = 0;
	private byte[] messageContent = null;

	protected uSDKBusinessMessage() {

	}

	public int getCommand() {
		return command;
	}

	/**
	 * 获得设备的MAC地址
	 * 
	 * @return 设备的MAC地址
	 */
	public String getDeviceMac() {
		return mac;
	}

	/**
	 * 根据command的定义，返回对应的消息内容。
	 * 
	 * @return 消息内容
	 */
	public byte[] getMessageContent() {
		return messageContent;
	}

	protected void setCommand(int command) {
		this.command = command;
	}

	protected void setDeviceMac(String mac) {
		this.mac = mac;
	}

	protected void setMessageContent(byte[] messageContent) {
		this.messageContent = messageContent;
	}
}
