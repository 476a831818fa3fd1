/*
 * Handles the fridge's child-lock switch. If the controller is not ready the switch snaps back
 * off, turning it on opens a confirm dialog, and turning it off posts the unlock command.
 */
package com.meizu.lifekit.devices.haier;

import android.widget.CompoundButton;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

class FridgeLockCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final FridgeActivity activity;

  FridgeLockCheckListener(FridgeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (!this.activity.controller.isReady())
    {
      Logger2.log(FridgeActivity.TAG, "device is not ready");
      ToastUtil.show(this.activity, R.string.operate_failed);
      // Resetting to off fires this listener again with false, and the not-ready check returns
      // again.
      this.activity.lockSwitch.setChecked(false);
      return;
    }
    if (isChecked)
    {
      this.activity.showLockDialog();
      return;
    }
    Logger2.log(FridgeActivity.TAG, "mIsCancel = " + this.activity.cancelClicked);
    // The unlock is posted only while cancelClicked is false, and setting it true stops another
    // post from this listener.
    if (!this.activity.cancelClicked)
    {
      this.activity.commandHandler.sendEmptyMessage(24583);
      this.activity.cancelClicked = true;
    }
  }
}
