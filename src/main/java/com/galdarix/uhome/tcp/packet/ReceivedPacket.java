package com.galdarix.uhome.tcp.packet;

/**
 * 接收到的数据包
 */
public class ReceivedPacket extends Packet {

}
