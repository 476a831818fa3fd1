/*
 * Carries out fridge commands on the looper it is given. It calls the activity's controller, and
 * when a call succeeds it updates the cached fridgeSetting and sets settingChanged. Results that
 * affect the UI are posted as new codes to the activity's eventHandler rather than handled here.
 * Rename and removal work on the local database rows for the device's MAC. Mode codes 24593 to
 * 24595 store the new mode first and leave sending and reporting to sendControlCommand, passing
 * their own code along.
 */
package com.meizu.lifekit.devices.haier;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device.DeviceHelper;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

class FridgeHandler extends Handler
{
  final FridgeActivity activity;

  /**
   * The looper decides which thread runs these controller and database calls.
   */
  FridgeHandler(FridgeActivity activity, Looper looper)
  {
    super(looper);
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    // Lock on: success posts 24585 and failure posts 24592.
    case 24584: 
      if (this.activity.controller.enableOption20100Y())
      {
        this.activity.fridgeSetting.setChildLock(true);
        this.activity.settingChanged = true;
        this.activity.eventHandler.sendEmptyMessage(24585);
        return;
      }
      this.activity.eventHandler.sendEmptyMessage(24592);
      return;
    // Lock off: the outcome is only logged, and no event is posted.
    case 24583: 
      if (this.activity.controller.enableOption20100X())
      {
        this.activity.fridgeSetting.setChildLock(false);
        this.activity.settingChanged = true;
        Logger2.log(FridgeActivity.TAG, "锁定已关闭");
        return;
      }
      Logger2.log(FridgeActivity.TAG, "锁定关闭失败");
      return;
    case 24582: 
      // obj holds the picked label, which the level map turns into a device code; a label missing
      // from the map gives null.
      String freezingText = (String)msg.obj;
      String freezingCode = DeviceHelper.getFridgeLevelCodes().get(freezingText);
      Logger2.log(FridgeActivity.TAG, "freezing text = " + freezingText);
      Logger2.log(FridgeActivity.TAG, "freezing strFreezing = " + freezingCode);
      // While the special mode is on, the freezing temperature is left unchanged.
      if (!this.activity.controller.isSpecialModeOn())
      {
        if (this.activity.controller.setFreezeTemperature(freezingCode))
        {
          this.activity.fridgeSetting.setFreezingTemp(freezingCode);
          this.activity.settingChanged = true;
          Logger2.log(FridgeActivity.TAG, "冷藏温度设置成功");
          return;
        }
        Logger2.log(FridgeActivity.TAG, "冷藏温度设置失败");
        return;
      }
      Logger2.log(FridgeActivity.TAG, "处于智能模式无法修改冷冻温度");
      return;
    case 24581: 
      String fridgeText = (String)msg.obj;
      Logger2.log(FridgeActivity.TAG, "fridge text = " + fridgeText);
      String fridgeCode = DeviceHelper.getFridgeModeCodes().get(fridgeText);
      // The refrigerator temperature is refused while AI mode is on.
      if (!this.activity.controller.isAiMode())
      {
        if (this.activity.controller.setRefrigeratorTemperature(fridgeCode))
        {
          this.activity.fridgeSetting.setRefriTemp(fridgeCode);
          this.activity.settingChanged = true;
          Logger2.log(FridgeActivity.TAG, "冷藏温度设置成功 " + fridgeCode);
          return;
        }
        Logger2.log(FridgeActivity.TAG, "冷藏温度设置失败 " + fridgeCode);
        return;
      }
      Logger2.log(FridgeActivity.TAG, "处于人工智能模式无法修改冷藏温度");
      return;
    case 24578: 
      // Removal needs an existing Device row for this MAC; otherwise a failure toast is shown.
      List devicesToRemove = DataSupport.where(new String[] { "mac=?", this.activity.deviceMac }).find(Device.class);
      if (!devicesToRemove.isEmpty())
      {
        // The row is archived under the fridge's display name, and its home cards are deleted
        // before it is flagged.
        DeviceHelper.archiveRemovedDevice(devicesToRemove, this.activity.getString(R.string.fridge_name));
        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", this.activity.deviceMac);
        // Queried again after archiving, so the flag is set only if the row still exists.
        List remaining = DataSupport.where(new String[] { "mac=?", this.activity.deviceMac }).find(Device.class);
        if (!remaining.isEmpty())
        {
          Device device = (Device)remaining.get(0);
          // Flagged with removeflag 1 rather than deleted.
          device.setRemoveflag(1);
          device.updateAll(new String[] { "mac=?", this.activity.deviceMac });
          Log.d(FridgeActivity.TAG, "mDeviceMac device setRemoveflag(1) " + this.activity.deviceMac);
        }
        // 24598 tells the activity that removal is done.
        this.activity.eventHandler.sendEmptyMessage(24598);
        return;
      }
      ToastUtil.show(this.activity, R.string.failed_to_remove_device);
      return;
    case 24577: 
      // Rename applies newName, which FridgeRenameCallback sets before it posts 24577; success
      // posts 24579, and a missing row posts 24580.
      List devicesToRename = DataSupport.where(new String[] { "mac=?", this.activity.deviceMac }).find(Device.class);
      if (!devicesToRename.isEmpty())
      {
        Device device = (Device)devicesToRename.get(0);
        device.setNickname(this.activity.newName);
        device.updateAll(new String[] { "mac=?", this.activity.deviceMac });
        this.activity.eventHandler.sendEmptyMessage(24579);
        return;
      }
      this.activity.eventHandler.sendEmptyMessage(24580);
      return;
    case 24593: 
      // The mode is stored before the command is sent, so fridgeSetting holds it whatever the send
      // returns.
      this.activity.fridgeSetting.setMode("201015");
      this.activity.settingChanged = true;
      // The controller call is evaluated as an argument, so the command has already been sent when
      // sendControlCommand receives its result along with msg.arg1 and this code.
      this.activity.sendControlCommand(msg.arg1, this.activity.controller.enableOption201015(), 24593);
      return;
    case 24594: 
      this.activity.fridgeSetting.setMode("201007");
      this.activity.settingChanged = true;
      this.activity.sendControlCommand(msg.arg1, this.activity.controller.enableRapidFreezing(), 24594);
      return;
    // 24595 has no body and falls out of the switch to the AI mode steps below; it is the only
    // code that does.
    case 24595: 
    }
    this.activity.fridgeSetting.setMode("201005");
    this.activity.settingChanged = true;
    this.activity.sendControlCommand(msg.arg1, this.activity.controller.enableAiMode(), 24595);
  }
}
