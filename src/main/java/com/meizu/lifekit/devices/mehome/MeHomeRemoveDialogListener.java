/*
 * Confirms device removal: on click it posts message 4 to the activity's workHandler, reached
 * through the menu listener, then dismisses the dialog it was built with.
 */
package com.meizu.lifekit.devices.mehome;

import android.view.View;

import com.meizu.lifekit.utils.widget.ConfirmDialog;

class MeHomeRemoveDialogListener implements View.OnClickListener{

    final ConfirmDialog dialog;
    final MeHomeMenuListener menuListener;

    MeHomeRemoveDialogListener(MeHomeMenuListener menuListener, ConfirmDialog dialog){
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        menuListener.activity.workHandler.sendEmptyMessage(4);
        dialog.dismiss();
    }
}
