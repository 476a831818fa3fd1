/*
 * Lifecycle states of a client. isInited is true for both Inited and Actived, while isActived and
 * isKilled each match one state.
 */
package com.alibaba.wsf.client.android.simple.tcp;

public enum ClientState {

    WatingInit,

    Inited,

    Actived,

    Killed;

    public boolean isActived() {
        return this.equals(Actived);
    }

    public boolean isInited() {
        return this.equals(Inited) || this.equals(Actived);
    }

    public boolean isKilled() {
        return this.equals(Killed);
    }
}
