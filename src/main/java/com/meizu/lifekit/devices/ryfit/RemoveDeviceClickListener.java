/*
 * Removes the current Ryfit device once the user confirms. It deletes the home cards, the stored
 * Ryfit measurements and the first Device row for the activity's MAC. It then cancels the device's
 * notification, records a "removeDeviceByUser" usage event and releases the activity's resources
 * before navigating back. All records are keyed by the activity's mac field.
 */
package com.meizu.lifekit.devices.ryfit;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.List;

import org.litepal.crud.DataSupport;

class RemoveDeviceClickListener implements View.OnClickListener
{
    final RyfitMenuItemClickListener menuListener;

    RemoveDeviceClickListener(RyfitMenuItemClickListener menuListener)
    {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(View v)
    {
        // Home cards are matched on the devicemac column, while the other tables use mac.
        DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", menuListener.activity.mac);
        DataSupport.deleteAll(RyfitData.class, "mac=?", menuListener.activity.mac);

        List<Device> devices = DataSupport.where("mac=?", menuListener.activity.mac).find(
                Device.class);

        if (!devices.isEmpty())
        {
            Device tmp = devices.get(0);
            // Only the first matching Device row is deleted. When none exists, the steps below
            // still run.
            tmp.delete();
        }
        NotificationManager notificationManager = (NotificationManager) menuListener.activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is identified by the MAC as tag and 1024 as id, so both must match the
        // values used when it was posted.
        notificationManager.cancel(menuListener.activity.mac, 1024);

        UsageStatsProxy.getInstance(menuListener.activity, true).onEvent("removeDeviceByUser",
                RyfitActivity.TAG, String.valueOf(1024));
        // release runs before onBackPressed, so the connection is torn down before the screen
        // leaves.
        menuListener.activity.release();
        menuListener.activity.onBackPressed();
    }
}
