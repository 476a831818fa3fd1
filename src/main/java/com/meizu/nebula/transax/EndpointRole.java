/*
 * Which side of a session an event belongs to; SessionEvent sets ackRequired only for CLIENT
 * events.
 */
package com.meizu.nebula.transax;

public enum EndpointRole {
    CLIENT,
    SERVER
}
