package com.meizu.lifekit.home.cards;

import android.widget.CompoundButton;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;

class OutletSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final HuntKeyOutletCard owner;

    OutletSwitchListener(HuntKeyOutletCard outer) {
        owner=outer;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The card sets its switch to the outlet's state (updateViews, OutletCallback) with this
        // listener on; only a user's tap, which presses the switch, sends a command.
        if (!compoundButton.isPressed()) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(owner.context) && owner.online && owner.bound) {
            if (!owner.busy) {
                owner.busy = true;
                owner.service.setPower(owner.outletDevice.getUuid(), checked);
            } else {
                ToastUtil.show(owner.context, R.string.operation_too_frequently);
                owner.holder.switchView.setChecked(!checked);
            }
        } else {
            ToastUtil.show(owner.context, R.string.operate_failed);
            owner.holder.switchView.setChecked(false);
        }
    }
}
