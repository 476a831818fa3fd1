/*
 * Maps localized air-conditioning mode labels to five mode icons and to command values.
 * sendModelMessage builds a 9216 message carrying the mode value as a String and passes it to the
 * activity's sendCommand. selectModel highlights the chosen icon and restores the previous one,
 * tracking the current choice in selectedModel.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Message;
import android.widget.ImageView;

import com.meizu.lifekit.R;

class ModelIconController {
    final AirConditionerActivity activity;
    /**
     * The label of the currently highlighted mode; it is null until selectModel first succeeds.
     */
    private String selectedModel;

    ModelIconController(AirConditionerActivity activity) {
        this.activity = activity;
    }

    final void sendModelMessage(String mode) {
        Message msg = Message.obtain();
        msg.what = 9216;
        // Labels are compared with localized strings. A label that matches none of the five leaves
        // msg.obj null, and the message is still sent.
        if (mode.equals(activity.getString(R.string.air_conditioning_model_intelligence))) {
            msg.obj = "302000";
        } else if (mode.equals(activity.getString(R.string.air_conditioning_model_refrigeration))) {
            msg.obj = "302001";
        } else if (mode.equals(activity.getString(R.string.air_conditioning_model_dehumidification))) {
            msg.obj = "302002";
        } else if (mode.equals(activity.getString(R.string.air_conditioning_model_heating))) {
            msg.obj = "302004";
        } else if (mode.equals(activity.getString(R.string.air_conditioning_model_wind))) {
            msg.obj = "302006";
        }
        activity.sendCommand(msg, false);
    }

    /**
     * Switches one mode icon back to its normal image; a label that matches no mode changes
     * nothing.
     */
    private void resetModelIcon(String model) {
        if (model.equals(activity.getString(R.string.air_conditioning_model_intelligence))) {
            ((ImageView) activity.findViewById(R.id.iv_intelligence_model)).setImageResource(R.drawable.air_conditioner_intelligent_normal);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_refrigeration))) {
            ((ImageView) activity.findViewById(R.id.iv_refrigeration_model)).setImageResource(R.drawable.air_conditioner_refrigeration_normal);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_dehumidification))) {
            ((ImageView) activity.findViewById(R.id.iv_dehumidification_model)).setImageResource(R.drawable.air_conditioner_dehumidification_normal);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_heating))) {
            ((ImageView) activity.findViewById(R.id.iv_heating_model)).setImageResource(R.drawable.air_conditioner_heating_normal);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_wind))) {
            ((ImageView) activity.findViewById(R.id.iv_wind_model)).setImageResource(R.drawable.air_conditioner_wind_normal);
        }
    }

    public void selectModel(String model) {
        // An unknown label throws AssertionError before selectedModel is touched, so the previous
        // highlight and state stay as they were.
        if (model.equals(activity.getString(R.string.air_conditioning_model_intelligence))) {
            ((ImageView) activity.findViewById(R.id.iv_intelligence_model)).setImageResource(R.drawable.air_conditioner_intelligent_choose);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_refrigeration))) {
            ((ImageView) activity.findViewById(R.id.iv_refrigeration_model)).setImageResource(R.drawable.air_conditioner_refrigeration_choose);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_dehumidification))) {
            ((ImageView) activity.findViewById(R.id.iv_dehumidification_model)).setImageResource(R.drawable.air_conditioner_dehumidification_choose);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_heating))) {
            ((ImageView) activity.findViewById(R.id.iv_heating_model)).setImageResource(R.drawable.air_conditioner_heating_choose);
        } else if (model.equals(activity.getString(R.string.air_conditioning_model_wind))) {
            ((ImageView) activity.findViewById(R.id.iv_wind_model)).setImageResource(R.drawable.air_conditioner_wind_choose);
        } else {
            throw new AssertionError("错误模式" + model);
        }

        // The old icon is reset only when it differs from the new one, so choosing the same mode
        // again keeps its highlight.
        if (selectedModel != null && !selectedModel.equals(model)) {
            resetModelIcon(selectedModel);
        }
        selectedModel = model;
    }
}
