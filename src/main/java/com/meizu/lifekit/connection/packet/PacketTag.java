/*
 * Empty type with no fields or methods; Packet keeps a field of this type.
 */
package com.meizu.lifekit.connection.packet;

public class PacketTag {
}
