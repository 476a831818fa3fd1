/*
 * Dispatches taps on BongNewActivity's menu list by row position: open settings, connect, sync
 * today's data, rename the device, or open the guide. It reads and writes the activity's fields
 * directly, such as deviceMac, selectedTab, hasPendingSync and tvTitle. Renaming is handed to
 * RenameDialog with a RenameCallback that points back to this listener. Positions outside 0 to 4
 * do nothing.
 */
package com.meizu.lifekit.devices.bong;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.user.UserGuideActivity;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.Calendar;

class BongNewItemClickListener implements AdapterView.OnItemClickListener {
    final BongNewActivity activity;

    BongNewItemClickListener(BongNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // open settings
                final Intent settingIntent = new Intent(activity, BongSettingActivity.class);
                settingIntent.putExtra("deviceMac", activity.deviceMac);
                activity.startActivity(settingIntent);
                break;
            case 1:
                // connect to bong
                activity.bongController.searchAndConnect(activity.deviceMac);
                break;
            case 2:
                // sync data
                activity.hasPendingSync = activity.preferences.getBoolean("heart_heart_meassure", false);
                // Connection is checked first, so a disconnected device shows the disconnected
                // toast even while a measurement is flagged.
                if (!BongManager2.getInstance().isConnected()) {
                    ToastUtil.show(activity, R.string.bong_disconnected);
                } else {
                    if (activity.hasPendingSync) {
                        ToastUtil.show(activity, R.string.heart_rate_measuring);
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        Logger2.debug(activity.TAG, "mCurrentPageIndex: " + activity.selectedTab);
                        // Tab 1 syncs heart rate and every other tab syncs steps, always for the
                        // current date. Calendar months start at 0, so the month is raised by one:
                        // a day in March is passed as month 3, not 2.
                        if (activity.selectedTab == 1) {
                            BongManager2.getInstance().syncHeartRateDataOfSomeday(
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH));
                        } else {
                            BongManager2.getInstance().syncStepDataOfSomeday(
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH) + 1,
                                    calendar.get(Calendar.DAY_OF_MONTH));
                        }
                    }
                }
                break;
            case 3:
                // edit device name
                final RenameDialog dialog = new RenameDialog(activity, new RenameCallback(this));
                dialog.setTitle(R.string.rename);
                // The dialog starts from the title shown on screen, not from a stored name.
                dialog.setInitialName(activity.tvTitle.getText().toString());
                dialog.show();
                break;
            case 4:
                // open help activity
                final Intent guideIntent = new Intent(activity, UserGuideActivity.class);
                // Product id 1540 selects the "/68/guide" page; any other id falls back to
                // "/66/guide".
                if(activity.bongController.getProductId() == 1540){
                    guideIntent.putExtra("address", "/68/guide");
                }else {
                    guideIntent.putExtra("address", "/66/guide");
                }
                activity.startActivity(guideIntent);
                break;
        }
    }
}
