/*
 * Holds a single package-visible version number, 3 by default.
 */
package com.meizu.lifekit.connection.codec;

public class ProtocolVersion {
	int version = 3;
}
