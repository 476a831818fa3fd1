/*
 * Receives state changes that TimingCaseQueue reports through onIdle and onActive.
 */
package com.meizu.lifekit.utils.timing;

public interface StateListener {
    void onIdle();
    void onActive();
    void onError();
    void onCancel();
}
