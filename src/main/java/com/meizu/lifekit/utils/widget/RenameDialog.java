/*
 * A dialog with a title and one text field (a device name, a password...). Confirm hands the text to
 * the InputDialogListener, cancel tells it; both close the dialog unless dismissOnClick is cleared.
 * The soft keyboard opens shortly after the dialog shows.
 */
package com.meizu.lifekit.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.Timer;

public class RenameDialog extends Dialog {

    InputDialogListener listener;
    EditText inputView;
    boolean dismissOnClick = true;
    private final TextView titleView;

    public RenameDialog(Context context, InputDialogListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rename);
        titleView = (TextView) findViewById(R.id.tv_title);
        inputView = (EditText) findViewById(R.id.et_input);
        InputDialogClickListener clickListener = new InputDialogClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }

    public RenameDialog(Context context, boolean dismissOnClick, InputDialogListener listener) {
        this(context, listener);
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void show() {
        super.show();
        inputView.requestFocus();
        new Timer().schedule(new ShowKeyboardTask(this), 200);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }

    public void setInputText(String text) {
        inputView.setText(text);
        if (text != null) {
            inputView.setSelection(inputView.getText().length());
        }
    }

    public void setName(String text) {
        setInputText(text);
    }

    public void setText2(String text) {
        setInputText(text);
    }

    public void setInitialName(String text) {
        setInputText(text);
    }

    public void setCurrentName(String text) {
        setInputText(text);
    }

    public void setInitialText(String text) {
        setInputText(text);
    }

    public void setEditText(String text) {
        setInputText(text);
    }

    public void setDefaultName(String text) {
        setInputText(text);
    }

    public void setHintRes(int resId) {
        inputView.setHint(resId);
    }

    public void setInputHint(int resId) {
        setHintRes(resId);
    }

    public void setMessage(int resId) {
        setHintRes(resId);
    }
}
