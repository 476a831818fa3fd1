/*
 * Routes clicks on the rename dialog's cancel and confirm views to its listener, skipping the
 * callback when no listener is set; confirm passes the input view's current text.
 */
package com.meizu.lifekit.utils.widget;

import android.view.View;

import com.meizu.lifekit.R;

class InputDialogClickListener implements View.OnClickListener {

    final RenameDialog dialog;

    InputDialogClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                if (dialog.listener != null) {
                    dialog.listener.onCancel();
                }
                break;

            case R.id.tv_confirm:
                if (dialog.listener != null) {
                    dialog.listener.onConfirm(dialog.inputView.getText().toString());
                }
                break;
        }
        // Dismissal follows the click on any view this listener is attached to, not only the two
        // buttons, whenever dismissOnClick is set.
        if (dialog.dismissOnClick) {
            dialog.dismiss();
        }
    }
}
