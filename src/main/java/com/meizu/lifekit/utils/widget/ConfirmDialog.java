/*
 * A message dialog with a confirm and a cancel button. Either button dismisses the dialog, then the
 * listener set for it (if any) gets the click.
 */
package com.meizu.lifekit.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meizu.lifekit.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView confirmView;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleView = (TextView) findViewById(R.id.tv_title);
        messageView = (TextView) findViewById(R.id.tv_message);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        View.OnClickListener listener = v.getId() == R.id.tv_confirm ? confirmListener : cancelListener;
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getText(titleId));
    }

    public ConfirmDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog setMessage(int resId) {
        return setMessage(getContext().getText(resId));
    }

    public ConfirmDialog setMessageRes(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setContent(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setTipText(int resId) {
        return setMessage(resId);
    }

    public ConfirmDialog setTipText(CharSequence message) {
        return setMessage(message);
    }

    public ConfirmDialog setMessageText(CharSequence message) {
        return setMessage(message);
    }

    public ConfirmDialog setConfirmMessage(CharSequence message) {
        return setMessage(message);
    }

    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setOnConfirmClickListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setPositiveListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setButtonListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setPositiveButton(int textId, View.OnClickListener listener) {
        confirmView.setText(textId);
        return setConfirmListener(listener);
    }

    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
