/*
 * Base for modules that ModuleManager loads: each holds the manager for posting events and
 * reaching system services, is loaded and unloaded from the manager's dispatcher, and answers
 * getEvent so new listeners can get current state.
 */
package com.meizu.nebula.module;

/**
 * The basic class of internal module
 */
public abstract class ModuleBase implements ModuleListener {
    protected String tag = "ModuleBase";
    protected ModuleManager core;

    public ModuleBase(ModuleManager core, String tag) {
        this.core = core;
        this.tag = tag;
    }

    /**
     * Module called when loading
     */
    public abstract void onLoad();

    /**
     * Returns this module's current event of the given type, or null
     */
    public abstract <T> ModuleEvent<T> getEvent(ModuleEventType type);

    /**
     * Module called when unloading
     */
    public abstract void onUnload();

}
