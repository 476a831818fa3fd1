package com.meizu.nebula.module;

/**
 * Receives events dispatched by ModuleManager
 */
public interface ModuleListener {

	/**
	 * Called for each dispatched event
	 */
	void onEvent(ModuleEvent<?> event);

}
