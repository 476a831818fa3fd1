package com.meizu.lifekit.connection.core.packet;

/** A device's link session. */
public class Session {
}
