/*
 * Dialog wrapping a PickerView with a confirm button and an optional unit label. Chained setters
 * store the listener, unit and values, and onCreate later inflates the layout and hands the stored
 * values and range to the picker. Values must therefore be set before the dialog is first shown to
 * reach the picker. Confirming goes through PickerConfirmClickListener, which reads the picker
 * field assigned here.
 */
package com.meizu.lifekit.utils.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.List;

public class PickerDialog extends Dialog {

    private String unit, firstValue, lastValue;
    private List<String> values;
    private String selectedValue;
    PickerView picker;
    PickerConfirmListener pickListener;
    private TextView unitView;

    public PickerDialog(Context context) {
        super(context);
    }

    public PickerDialog setPickListener(PickerConfirmListener pickListener) {
        this.pickListener = pickListener;
        return this;
    }

    public PickerDialog setUnit(String unit) {
        this.unit = unit;
        return this;
    }

    public PickerDialog setValues(List<String> values, String selectedValue) {
        this.values = values;
        this.selectedValue = selectedValue;
        // Requires a non-empty list; its first and last entries become the ends of the picker's
        // range.
        this.firstValue = this.values.get(0);
        this.lastValue = this.values.get(values.size() - 1);
        return this;
    }

    /**
     * Built once with the dialog, so the same listener instance is attached whenever onCreate
     * runs.
     */
    private View.OnClickListener confirmClickListener = new PickerConfirmClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.slide_picker_dialog);
        picker = (PickerView) findViewById(R.id.pick_number);
        unitView = (TextView) findViewById(R.id.tv_unit);
        TextView confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(confirmClickListener);

        picker.setValues(values, "");
        picker.setTextMargin(2.5f);
        picker.setColor(Color.parseColor("#339AF1"));
        picker.setRange(selectedValue, lastValue, firstValue);
        // TextUtils.isEmpty treats null and empty alike, so with no unit the label keeps the
        // visibility set in its layout.
        if (!TextUtils.isEmpty(unit)) {
            unitView.setVisibility(View.VISIBLE);
            unitView.setText(unit);
        }
    }

}
