/*
 * Looks up the display name for the Ryfit device and hands it to the UI thread. It starts from the
 * R.string.ryfit default and replaces it with the nickname of the first Device row matching the
 * activity's MAC. It then posts message 4384, which RyfitMessageHandler turns into a title update.
 */
package com.meizu.lifekit.devices.ryfit;

import android.content.res.Resources;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;

import java.util.List;

import org.litepal.crud.DataSupport;

class NicknameQueryRunnable implements Runnable
{
    final RyfitActivity activity;

    NicknameQueryRunnable(RyfitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        Resources res = activity.getResources();
        // This default is sent when no Device row matches the MAC.
        String nickname = res.getString(R.string.ryfit);
        List<Device> devices = DataSupport.where("mac=?", activity.mac).find(Device.class);

        if (!devices.isEmpty())
        {
            Device tmp = devices.get(0);
            nickname = tmp.getNickname();

            Log.d(RyfitActivity.TAG,
                    "query Ryfit device tmp.getNickname() " + nickname);
        }

        // Sending through uiHandler moves the title update onto that handler's thread. The
        // database read above can therefore run elsewhere.
        activity.uiHandler.obtainMessage(4384,
                nickname).sendToTarget();
    }
}
