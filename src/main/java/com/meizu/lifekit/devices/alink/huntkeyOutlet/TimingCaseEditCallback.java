/*
 * How the edit screen gets its title and case, and how it reports confirm or cancel.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import com.meizu.lifekit.entity.alink.TimingCase;

interface TimingCaseEditCallback {
    String getTitle();
    TimingCase getTimingCase();
    void onConfirm();
    void onCancel();
}
