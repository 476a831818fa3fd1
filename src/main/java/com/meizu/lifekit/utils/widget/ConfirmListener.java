package com.meizu.lifekit.utils.widget;

/** Called when the user confirms an action, e.g. a reconnect tap. */
public interface ConfirmListener {
    void onConfirm();
}
