/*
 * Callback that receives a picker result string.
 */
package com.meizu.lifekit.utils.widget;

public interface NewPickerValueListener {
    void onValueChanged(String result);
}
