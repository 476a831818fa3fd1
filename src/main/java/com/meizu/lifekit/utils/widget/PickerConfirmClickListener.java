/*
 * Click handler for the picker dialog: the confirm view passes the picker's current value and the
 * dialog to the confirm listener, if set. The dialog is dismissed after a click on any view this
 * listener is attached to.
 */
package com.meizu.lifekit.utils.widget;

import android.view.View;

import com.meizu.lifekit.R;

class PickerConfirmClickListener implements View.OnClickListener {

    final PickerDialog dialog;

    PickerConfirmClickListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            case R.id.tv_confirm:
                if (dialog.pickListener != null) {
                    dialog.pickListener.onConfirm(dialog.picker.getData(), dialog);
                }
                break;
        }
        dialog.dismiss();
    }
}
