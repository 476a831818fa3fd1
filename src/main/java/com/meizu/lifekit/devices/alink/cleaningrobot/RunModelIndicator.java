/*
 * Maps the robot's run-model code to a label and keeps the mode icons in step with the chosen
 * mode. getRunModelName turns robotData's code into a localized label. setRunModel takes such a
 * label, highlights its icon, starts or stops work on robotData, and resets the previously chosen
 * icon to its normal image. currentRunModel remembers the last label, so switching modes clears
 * the old highlight. Labels are compared as localized strings.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.widget.ImageView;

import com.meizu.lifekit.R;

class RunModelIndicator {
    final CleaningRobotActivity activity;
    /**
     * Null until the first setRunModel call, so the first call resets no icon.
     */
    private String currentRunModel;

    private ImageView autoView;
    private ImageView cleanPointView;
    private ImageView carefullySweepView;
    private ImageView alongEdgeView;
    private ImageView chargeView;


    public RunModelIndicator(CleaningRobotActivity activity) {
        this.activity = activity;
        autoView = (ImageView) activity.findViewById(R.id.iv_auto);
        cleanPointView = (ImageView) activity.findViewById(R.id.iv_clean_point);
        carefullySweepView = (ImageView) activity.findViewById(R.id.iv_carefully_sweep);
        chargeView = (ImageView) activity.findViewById(R.id.iv_charge);
    }


    private void resetImage(String model) {
        // Counterpart of setRunModel: puts the icon for the given label back to its normal
        // drawable. An unknown label changes nothing.
        if (model.equals(activity.getString(R.string.cleaning_robot_auto))) {
            autoView.setImageResource(R.drawable.cleaning_robot_auto_normal);
        } else if (model.equals(activity.getString(R.string.cleaning_robot_clean_point))) {
            cleanPointView.setImageResource(R.drawable.cleaning_robot_timing_normal);
        } else if (model.equals(activity.getString(R.string.cleaning_robot_carefully_sweep))) {
            carefullySweepView.setImageResource(R.drawable.cleaning_robot_carefully_sweep_normal);
        } else if (model.equals(activity.getString(R.string.cleaning_robot_along_the_edge))) {
            alongEdgeView.setImageResource(R.drawable.cleaning_robot_along_edge_normal);
        } else if (model.equals(activity.getString(R.string.cleaning_robot_charge))) {
            chargeView.setImageResource(R.drawable.cleaning_robot_charge_normal);
        }
    }

    public String getRunModelName() {
        String string = "";
        // Codes 7, 1, 2 and 3 map to auto, clean point, carefully sweep and along the edge; 4 and
        // 6 both map to charge. Any other code, such as 0 or 5, returns the empty string.
        switch (activity.robotData.getRunModel()) {
            case 7:
                string = activity.getString(R.string.cleaning_robot_auto);
                break;
            case 1:
                string = activity.getString(R.string.cleaning_robot_clean_point);
                break;
            case 2:
                string = activity.getString(R.string.cleaning_robot_carefully_sweep);
                break;
            case 3:
                string = activity.getString(R.string.cleaning_robot_along_the_edge);
                break;
            case 4:
            case 6:
                string = activity.getString(R.string.cleaning_robot_charge);
                break;
            default:
                break;
        }
        return string;
    }

    public void setRunModel(String model) {

        if (model.equals(activity.getString(R.string.cleaning_robot_auto))) {
            autoView.setImageResource(R.drawable.cleaning_robot_auto_choose);
            activity.robotData.startWork();
        } else if (model.equals(activity.getString(R.string.cleaning_robot_clean_point))) {
            cleanPointView.setImageResource(R.drawable.cleaning_robot_timing_choose);
            activity.robotData.startWork();
        } else if (model.equals(activity.getString(R.string.cleaning_robot_carefully_sweep))) {
            carefullySweepView.setImageResource(R.drawable.cleaning_robot_carefully_sweep_choose);
            activity.robotData.startWork();
        } else if (model.equals(activity.getString(R.string.cleaning_robot_along_the_edge))) {
            alongEdgeView.setImageResource(R.drawable.cleaning_robot_along_edge_choose);
            activity.robotData.startWork();
        } else if (model.equals(activity.getString(R.string.cleaning_robot_charge))) {
            // Charge stops work rather than starting it; the four cleaning modes above call
            // startWork.
            activity.robotData.stopWork();
            chargeView.setImageResource(R.drawable.cleaning_robot_charge_choose);
        } else {
            // Any other label, including the empty string getRunModelName returns for unknown
            // codes, stops work without highlighting an icon.
            activity.robotData.stopWork();
        }
        // The old icon is reset only when the label changed, so choosing the same mode again keeps
        // its highlight. For example, auto then charge leaves charge highlighted and auto back to
        // normal.
        if (currentRunModel != null && !currentRunModel.equals(model)) {
            resetImage(currentRunModel);
        }
        currentRunModel = model;
    }
}
