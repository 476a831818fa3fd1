/*
 * Callback through which the time picker hands back the chosen hour and minute as the pickers'
 * text entries.
 */
package com.meizu.lifekit.devices.konke.util;

public interface KonkeTimePickerListener {
    public void onTimeChosen(String hour,String minute);
}
