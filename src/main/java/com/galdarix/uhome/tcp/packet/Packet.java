/*
 * Holds a payload byte array; setData stores the reference without copying, and getData returns
 * that same array.
 */
package com.galdarix.uhome.tcp.packet;

/**
 * 封装数据包
 */
public class Packet {
    /**
     * 数据
     */
    private byte[] data;


	public void setData(byte[] data) {
		this.data = data;		
	}

    /**
     * 获取数据包内容
     */
	public byte[] getData() {
		return this.data;
	}
	
}
