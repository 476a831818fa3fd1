/*
 * Defines the event kinds that ModuleManager queues and delivers; because each ordinal doubles as
 * a dispatcher message id, reordering constants changes ids, and a queued event only replaces one
 * of its own type.
 */
package com.meizu.nebula.module;

/**
 * Event types routed by ModuleManager.
 * <p>
 * The ordinal of each type is used as its message id, so the order of the elements matters.
 * Listeners can be added to ModuleManager to receive these events.
 */
public enum ModuleEventType {

    NULL,
    NETWORK_CHANGED,
    REDIRECT_PROYX_HOP_CHANGED,
    REDIRECT_PROYX_MD5_DAA_CHANGED,
    REDIRECT_MMS_CHANGED,
    REDIRECT_USAGE_CHANGED,
    REDIRECT_KA_CHANGED,
    REQUEST_REDIRECT,
    FORCE_REDIRECT,
    CHANGE_SERVER,

    // User defined event type
    USER_1,
    USER_2,
    USER_3,
    USER_4,
    USER_5,
    USER_6,
    USER_7,
    USER_8,
    USER_9;

}
