/*
 * Timer task that asks the input method manager to show the soft keyboard for the rename dialog's
 * input view. It gets the service through that view's context.
 */
package com.meizu.lifekit.utils.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final RenameDialog dialog;

    ShowKeyboardTask(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {

        InputMethodManager manager = ((InputMethodManager) dialog.inputView.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE));

        manager.showSoftInput(dialog.inputView, 0);

    }
}
