/*
 * Binds four views in the Sp2Activity layout to its annotated fields using ButterKnife. The
 * task-setting layout and the progress circle also get click listeners that call
 * clickSp2TaskSetting and clickCircleProgress2View. Each id is looked up as a required view, with
 * a description naming the field and method for the error. unbind clears the four fields.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import butterknife.ButterKnife;

import com.meizu.lifekit.R;

public class Sp2Activity$$ViewBinder<T extends Sp2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvSp2CurrentPower = finder.castView(finder.findRequiredView(source, R.id.tv_sp2_current_power, "field 'mTvSp2CurrentPower'"), R.id.tv_sp2_current_power, "field 'mTvSp2CurrentPower'");
    target.mSp2LockSwitch = finder.castView(finder.findRequiredView(source, R.id.switch_sp2_lock, "field 'mSp2LockSwitch'"), R.id.switch_sp2_lock, "field 'mSp2LockSwitch'");
    View view = finder.findRequiredView(source, R.id.l_layout_sp2_task_setting, "field 'mSp2TaskSettingLayout' and method 'clickSp2TaskSetting'");
    target.mSp2TaskSettingLayout = finder.castView(view, R.id.l_layout_sp2_task_setting, "field 'mSp2TaskSettingLayout'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow too closely. Sp2Activity
    // adds its own 500 ms check for the circle on top of this.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSp2TaskSetting();
      }
    });
    view = finder.findRequiredView(source, R.id.circleProgress2View, "field 'mCircleProgress2View' and method 'clickCircleProgress2View'");
    target.mCircleProgress2View = finder.castView(view, R.id.circleProgress2View, "field 'mCircleProgress2View'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCircleProgress2View();
      }
    });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mTvSp2CurrentPower = null;
    target.mSp2LockSwitch = null;
    target.mSp2TaskSettingLayout = null;
    target.mCircleProgress2View = null;
  }
}
