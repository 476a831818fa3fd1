/*
 * Supplies the edit screen's title, the case being edited, whether delete is allowed, and save or
 * cancel handling.
 */
package com.meizu.lifekit.devices.alink.curtain;

import com.meizu.lifekit.entity.alink.curtain.CurtainSingleTimingCase;

interface TimingCaseCallback {
    String getTitle();

    CurtainSingleTimingCase getTimingCase();

    boolean canDelete();

    void onSave();

    void onCancel();
}
