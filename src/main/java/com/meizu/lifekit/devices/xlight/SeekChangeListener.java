/*
 * The demo's pickers: the white picker keeps ratio and brightness (mode 1307), the colour picker
 * shows the picked gradient colour on the brightness bar (mode 1309). There is no lamp to send to.
 */
package com.meizu.lifekit.devices.xlight;

import android.animation.ArgbEvaluator;
import android.widget.SeekBar;

import com.meizu.lifekit.R;

class SeekChangeListener implements SeekBar.OnSeekBarChangeListener {
    final XlightDefaultActivity activity;

    SeekChangeListener(XlightDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double value = progress / (double) seekBar.getMax();
        switch (seekBar.getId()) {
            case R.id.xlight_pickcw_cwRatio:
                activity.ratio = value;
                activity.mode = 1307;
                break;
            case R.id.xlight_pickcw_cwBrt:
            case R.id.xlight_pickcolor_cBrt:
                activity.brightness = value;
                break;
            case R.id.xlight_pickcolor_color:
                activity.mode = 1309;
                float[] positions = XlightDefaultActivity.GRADIENT_POSITIONS;
                int[] colors = XlightDefaultActivity.GRADIENT_COLORS;
                int color = colors[colors.length - 1];
                for (int i = 1; i < positions.length; i++) {
                    if (value <= positions[i]) {
                        float f = (float) ((value - positions[i - 1]) / (positions[i] - positions[i - 1]));
                        color = (Integer) new ArgbEvaluator().evaluate(f, colors[i - 1], colors[i]);
                        break;
                    }
                }
                activity.currentColor = color;
                activity.setBarColor((SeekBar) activity.findViewById(R.id.xlight_pickcolor_cBrt), color);
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
