/*
 * Redraws BongActivity's info circle from the day's summary and goal: calories and their percent
 * of target, then calorie and sleep progress as angles, then refresh.
 */
package com.meizu.lifekit.devices.bong;

class UpdateCircleRunnable implements Runnable {
    final BongActivity activity;

    UpdateCircleRunnable(BongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The int cast applies before the multiply, so 450.7 calories against a 600 target gives
        // 450 * 100 / 600 = 75 percent.
        activity.
                //mInfoCircle具体来源在BongActivity中
                mInfoCircle.
                //更新控件
                setData(true,
                  (int) activity.summary.getCalories(),
                  (int) activity.summary.getCalories() * 100 / activity.goal.getTargetCalorie());
        // Each angle is a share of its target scaled to 360 degrees, so 300 of 600 calories gives
        // 180 and 3 of 4 sleeps gives 270.
        activity.
                //mInfoCircle具体来源在BongActivity中
                mInfoCircle.
                //更新控件
                setAngles(activity.summary.getCalories() / activity.goal.getTargetCalorie() * 360f,
                        activity.summary.getSleepNum() * 360 / activity.goal.getTargetSleepTimes());
        activity.mInfoCircle.refresh();
    }
}
