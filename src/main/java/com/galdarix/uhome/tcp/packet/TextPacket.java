package com.galdarix.uhome.tcp.packet;

/**
 * 
 * 待发送的数据包
 */
public class TextPacket extends Packet {

}
