/*
 * Phases of a session in the order SessionEvent.setState relies on: a new phase is accepted only
 * when its ordinal is higher, so reordering these changes which transitions are allowed.
 */
package com.meizu.nebula.transax;

public enum SessionPhase {
    NONE,
    CALLING,
    EARLY,
    CONFIRM,
    TIMEOUT,
    COMPLETED
}
