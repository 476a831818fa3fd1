/*
 * The two pickers of the bulb page. The white picker (ratio, brightness) sends a white light
 * (choice 1307), the colour picker (colour, brightness) the colour at that point of the gradient,
 * dimmed by the brightness (choice 1309). Sent when the user lets go of a bar.
 */
package com.meizu.lifekit.devices.xlight;

import android.animation.ArgbEvaluator;
import android.widget.SeekBar;

import com.meizu.lifekit.R;
import com.meizu.lifekit.connection.message.PathCommand;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.utils.color.HsvColor;
import com.meizu.lifekit.utils.color.RgbColor;

class PickerSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final XlightActivity activity;
    private double colorBrightness = 1.0;

    PickerSeekBarListener(XlightActivity activity) {
        this.activity = activity;
    }

    static int colorAt(double value) {
        int[] colors = XlightActivity.gradientColors;
        float[] positions = XlightActivity.gradientPositions;
        for (int i = 1; i < positions.length; i++) {
            if (value <= positions[i]) {
                float f = (float) ((value - positions[i - 1]) / (positions[i] - positions[i - 1]));
                return (Integer) new ArgbEvaluator().evaluate(f, colors[i - 1], colors[i]);
            }
        }
        return colors[colors.length - 1];
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        double value = progress / (double) seekBar.getMax();
        switch (seekBar.getId()) {
            case R.id.xlight_pickcw_cwRatio:
                activity.cwRatio = value;
                break;
            case R.id.xlight_pickcw_cwBrt:
                activity.cwBrightness = value;
                break;
            case R.id.xlight_pickcolor_color:
                activity.colorValue = value;
                activity.setBarColor((SeekBar) activity.findViewById(R.id.xlight_pickcolor_cBrt), colorAt(value));
                break;
            case R.id.xlight_pickcolor_cBrt:
                colorBrightness = value;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.xlight_pickcw_cwRatio:
            case R.id.xlight_pickcw_cwBrt:
                activity.choice = 1307;
                activity.sendAndSave(CoreDataManager.getDefaultStore().findItem(activity.uniqueId),
                        new PathCommand(new HsvColor(activity.cwBrightness, activity.cwRatio)));
                break;
            default:
                int color = colorAt(activity.colorValue);
                activity.choice = 1309;
                activity.pickedColor = color;
                activity.sendAndSave(CoreDataManager.getDefaultStore().findItem(activity.uniqueId),
                        new PathCommand(new RgbColor(((color >> 16) & 0xff) * colorBrightness,
                                ((color >> 8) & 0xff) * colorBrightness, (color & 0xff) * colorBrightness)));
                break;
        }
    }
}
