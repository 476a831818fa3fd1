/*
 * Receives the confirmed picker value along with the dialog that produced it.
 */
package com.meizu.lifekit.utils.widget;

public interface PickerConfirmListener {
    void onConfirm(String result, PickerDialog dialog);
}
