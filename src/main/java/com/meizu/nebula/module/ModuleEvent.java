/*
 * Pairs an event type with a payload of any type; ModuleManager reads the fields directly when
 * queuing and delivering.
 */
package com.meizu.nebula.module;

/**
 * An event carrying a type and an extra value between modules and listeners
 */
public class ModuleEvent<T> {

	protected ModuleEventType eventType;
	protected T extra;
	/**
	 * Always 0 from this constructor; routeEvent passes it as the second message argument.
	 */
	protected long timestamp;

	public ModuleEvent(ModuleEventType eventType, T extras) {
		this.eventType = eventType;
		this.extra = extras;
		this.timestamp = 0;
	}

	public ModuleEventType getEventType() {
		return eventType;
	}

	/**
	 * This T is the method's own, so the caller picks the return type and a wrong pick fails with
	 * ClassCastException where the value is used.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getExtra() {
		return (T) extra;
	}

	@Override
	public String toString() {
		return "ModuleEvent { " //
				+ "id = " + eventType //
				+ ", extra = " + extra //
				+ " }";
	}

}
