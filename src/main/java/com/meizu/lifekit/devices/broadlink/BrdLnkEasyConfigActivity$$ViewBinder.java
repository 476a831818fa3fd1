/*
 * Generated ButterKnife binder used by ButterKnife.bind in BrdLnkEasyConfigActivity. bind finds
 * each required view by id and casts it into the activity's package-visible fields. unbind sets
 * both fields back to null.
 */
package com.meizu.lifekit.devices.broadlink;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.meizu.lifekit.R;

public class BrdLnkEasyConfigActivity$$ViewBinder<T extends BrdLnkEasyConfigActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // field it was looking for.
    view = finder.findRequiredView(source, R.id.et_easy_config_ssid, "field 'mSsidEditText'");
    target.mSsidEditText = finder.castView(view, R.id.et_easy_config_ssid, "field 'mSsidEditText'");
    view = finder.findRequiredView(source, R.id.et_easy_config_pwd, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.et_easy_config_pwd, "field 'mPwdEditText'");
  }

  @Override public void unbind(T target) {
    target.mSsidEditText = null;
    target.mPwdEditText = null;
  }
}
