/*
 * Wires SpMiniActivity's views after layout. It finds the lock switch and the circular power view
 * by id and stores them in the activity's fields. Taps on the power view and the task-setting row
 * go to the activity's click methods through debouncing listeners. Each description string names
 * the field or method for the error raised when a view is missing. unbind clears only the two
 * fields.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import butterknife.ButterKnife;

import com.meizu.lifekit.R;

public class SpMiniActivity$$ViewBinder<T extends com.meizu.lifekit.devices.broadlink.SpMiniActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_sp_mini_lock, "field 'mLockSwitch'");
    target.mLockSwitch = finder.castView(view, R.id.switch_sp_mini_lock, "field 'mLockSwitch'");
    view = finder.findRequiredView(source, R.id.circleProgress2View, "field 'mCircleProgress2View' and method 'clickSpMiniSwitch'");
    target.mCircleProgress2View = finder.castView(view, R.id.circleProgress2View, "field 'mCircleProgress2View'");
    // This debouncing listener sits on top of the activity's own 500 ms guard for the power view.
    view.setOnClickListener(new SpMiniSwitchClickListener(this, target));
    view = finder.findRequiredView(source, R.id.l_layout_sp_mini_task_setting, "method 'clickTaskSetting'");
    view.setOnClickListener(new SpMiniTaskSettingClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mLockSwitch = null;
    target.mCircleProgress2View = null;
  }
}
