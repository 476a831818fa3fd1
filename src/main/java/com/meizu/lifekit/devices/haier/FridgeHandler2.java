/*
 * Main-thread handler for fridge results. It ignores messages once the weakly held activity is
 * collected or the fridge activity is finishing. Code 24598 records a remove-device stats event
 * and goes back; 24585 only logs; 24579 shows newName in the title with a toast; 24580 shows a
 * failure toast. Code 24596 applies the smart mode at arg1 and enables the mode and freezing
 * layouts according to arg2. Code 24592 sets cancelClicked.
 */
package com.meizu.lifekit.devices.haier;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.LogUtils;
import com.meizu.lifekit.utils.common.ToastUtils;
import com.meizu.statsapp.UsageStatsProxy;

import java.lang.ref.WeakReference;

class FridgeHandler2 extends Handler {
    private Activity currentActivity;
    /**
     * Held strongly and used for all UI work; the weak reference below only decides whether a
     * message is handled.
     */
    final FridgeActivity fridgeActivity;

    private WeakReference<Activity> activityRef;

    FridgeHandler2(final FridgeActivity owner, Activity referencedAtivity) {
        this.fridgeActivity = owner;
        activityRef = new WeakReference<>(referencedAtivity);
    }

    @Override
    public void handleMessage(Message msg) {
        currentActivity = activityRef.get();
        if(currentActivity==null || fridgeActivity.isFinishing()){
            return;
        }
        switch (msg.what) {
            case 24598: //删除设备成功
                // The event carries the fixed value 520, passed as a string.
                UsageStatsProxy.getInstance(currentActivity,true).onEvent("removeDeviceByUser",
                        FridgeActivity.TAG, String.valueOf(520));
                fridgeActivity.onBackPressed();
                break;
            case 24585://设备已锁定
                LogUtils.d(FridgeActivity.TAG, "设备已锁定");
                break;

            case 24579: //修改设备名称成功
                // newName must already hold the new name when this success message arrives.
                fridgeActivity.setTitleText(fridgeActivity.newName);
                ToastUtils.show(fridgeActivity, fridgeActivity.getString(R.string.alter_device_name_success));
                break;

            case 24580:
                ToastUtils.show(fridgeActivity, fridgeActivity.getString(R.string.operate_failed));
                break;
            case 24596:
                int position = msg.arg1;
                int result = msg.arg2;
                fridgeActivity.applySmartMode(position);
                // arg2 values match the codes from FridgeMenuItemClickListener. 24593 enables both
                // layouts at full alpha. 24594 keeps the mode layout active and greys the freezing
                // layout to 0.3. Any other value, such as 24595, does the reverse.
                if (result == 24593) {
                    fridgeActivity.modeLayout.setTouchable(true);
                    fridgeActivity.freezingLayout.setTouchable(true);
                    fridgeActivity.modeLayout.setAlpha(1.0f);
                    fridgeActivity.freezingLayout.setAlpha(1.0f);
                } else if (result == 24594) {
                    fridgeActivity.modeLayout.setTouchable(true);
                    fridgeActivity.modeLayout.setAlpha(1.0f);
                    fridgeActivity.freezingLayout.setTouchable(false);
                    fridgeActivity.freezingLayout.setAlpha(0.3f);
                } else {
                    fridgeActivity.freezingLayout.setTouchable(true);
                    fridgeActivity.freezingLayout.setAlpha(1.0f);
                    fridgeActivity.modeLayout.setTouchable(false);
                    fridgeActivity.modeLayout.setAlpha(0.3f);
                }
                break;
            case 24592:
                fridgeActivity.cancelClicked = true;
        }

    }
}
