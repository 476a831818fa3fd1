/*
 * Carries one add or remove request as a message token to the dispatcher; sendCurrent matters only
 * on add.
 */
package com.meizu.nebula.module;

/**
 * Listener registration request handled by ModuleManager.
 */
class ListenerRegistration {

	public ModuleEventType eventType;

	public ModuleListener listener;

	public boolean sendCurrent;

	final ModuleManager manager;

	ListenerRegistration(ModuleManager manager) {
		this.manager = manager;
	}

}
