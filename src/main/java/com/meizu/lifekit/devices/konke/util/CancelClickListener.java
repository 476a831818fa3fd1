/*
 * Closes the popup picker held in KonkeDialogUtil.timePicker without reporting any time.
 */
package com.meizu.lifekit.devices.konke.util;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        KonkeDialogUtil.timePicker.dismiss();
    }
}
