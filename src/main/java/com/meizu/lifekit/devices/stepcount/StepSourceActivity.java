/*
 * Lets the user pick the step-count source: the phone (value 0) or the source key passed in the
 * intent. The choice is kept in selectedSource and written to AppConfig only on back, and only if
 * it differs from the saved value.
 */
package com.meizu.lifekit.devices.stepcount;

import android.os.Bundle;
import android.widget.CheckBox;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.AppConfig;

public class StepSourceActivity extends BaseActivity2 {
    int sourceKey;
    private CheckBox bongCheckBox;
    private CheckBox phoneCheckBox;
    private int savedSource;
    private int selectedSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_step_source);
        setTitleText(R.string.step_count_source);
        initViews();
    }

    @Override
    public void initTitleBar() {
        //Don't need to set any title
    }

    @Override
    public void onBackPressed() {
        // A changed choice is saved and RESULT_OK set before super finishes, so the caller can
        // tell the source changed.
        if (savedSource != selectedSource) {
            AppConfig.saveStepSource(this, selectedSource);
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    private void initViews() {
        sourceKey = getIntent().getIntExtra("source_key", 1537);
        savedSource = AppConfig.getStepSource(this);
        selectedSource = savedSource;
        bongCheckBox = (CheckBox) findViewById(R.id.cbx_bong_check);
        phoneCheckBox = (CheckBox) findViewById(R.id.cbx_phone_check);
        selectSource(selectedSource);
        bongCheckBox.setOnClickListener(new BongCheckListener(this));
        phoneCheckBox.setOnClickListener(new PhoneCheckListener(this));
    }

    /**
     * Any non-zero value checks the non-phone box. Both boxes are set explicitly so they act as a
     * pair; tapping the already checked box leaves it checked.
     */
    final void selectSource(int v) {
        selectedSource = v;
        if (v == 0) {
            bongCheckBox.setChecked(false);
            phoneCheckBox.setChecked(true);
        } else {
            bongCheckBox.setChecked(true);
            phoneCheckBox.setChecked(false);
        }
    }

}
