/*
 * Butter Knife binder for BongYesKeyActivity: it finds the two switches in the layout, stores them
 * in the activity's fields and routes each switch's checked change to the matching method. The
 * description strings name the field and method for the error raised when a required view is
 * missing. unbind clears both fields.
 */
package com.meizu.lifekit.devices.bong;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.meizu.lifekit.R;

public class BongYesKeyActivity$$ViewBinder<T extends BongYesKeyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bong_yes_key_flash_on_switch, "field 'mFlashLightSwitch' and method 'switchFlashStatus'");
        // The same view is cast to CompoundButton below, so the switch class must extend it for
        // the listener to attach.
        target.mFlashLightSwitch = finder.castView(view, R.id.bong_yes_key_flash_on_switch, "field 'mFlashLightSwitch'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.switchFlashStatus(checked);
            }
        });
        view = finder.findRequiredView(source, R.id.bong_yes_key_unlock_switch, "field 'mYesKeyUnlockSwitch' and method 'switchUnlockStatus'");
        target.mYesKeyUnlockSwitch = finder.castView(view, R.id.bong_yes_key_unlock_switch, "field 'mYesKeyUnlockSwitch'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                target.switchUnlockStatus(checked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the checked-change listeners stay on the views.
        target.mFlashLightSwitch = null;
        target.mYesKeyUnlockSwitch = null;
    }
}
