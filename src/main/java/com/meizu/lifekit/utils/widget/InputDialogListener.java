/*
 * Callbacks from the rename dialog: the confirmed text, or cancellation.
 */
package com.meizu.lifekit.utils.widget;

public interface InputDialogListener {
    void onConfirm(String name);
    void onCancel();
}
