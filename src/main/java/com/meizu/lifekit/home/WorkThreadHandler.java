/*
 * Does HomeFragment's background work on the looper it is given: database writes, scans, token
 * refresh and position setup. Found cards are either saved or recorded as ignored, and foundCards
 * is cleared in both cases. Several branches re-post to this handler to chain steps in time. For
 * example, 1584 cancels the connectionHelper scan and starts the Ryfit scan (1568) 5 seconds
 * later; that scan is stopped with 1600 30 seconds on, and 1600 then sends 1616.
 */
package com.meizu.lifekit.home;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.meizu.lifekit.devices.ryfit.RyfitManager;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.device.HaierLocationManager;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import org.litepal.crud.DataSupport;

class WorkThreadHandler extends Handler {

    private WeakReference<Fragment> fragmentRef;

    public WorkThreadHandler(Fragment fragment, Looper looper) {
        super(looper);
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        Fragment fragment = fragmentRef.get();
        // Work queued for a fragment that is gone or detached is skipped without any database or
        // scan calls.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            // All found cards are saved, the list is emptied, and uiHandler is sent 20481 so the
            // adapter refresh runs on the UI thread.
            case 1024:
                // 添加找到的设备到HomeList
                Iterator<NewHomeCard> itor = ((HomeFragment) fragment).mFoundDevices.iterator();
                while (itor.hasNext()) {
                    NewHomeCard card = itor.next();
                    card.save();
                }

                ((HomeFragment) fragment).mFoundDevices.clear();
                ((HomeFragment) fragment).uiHandler.sendEmptyMessage(20481);
                break;
            // Each found card becomes a RemovedDevice with its MAC, type and category and a fixed
            // name; the cards themselves are not saved, and foundCards is cleared afterwards.
            case 1280:
                // 将找到的设备加入ignore列表
                for (NewHomeCard card : ((HomeFragment) fragment).mFoundDevices) {
                    RemovedDevice removed = new RemovedDevice();
                    removed.setDeviceMac(card.getDeviceMac());
                    removed.setDeviceType(card.getDeviceType());
                    removed.setDeviceCategory(card.getDeviceCategory());
                    removed.setDeviceName("忽略的设备");
                    removed.save();
                }
                ((HomeFragment) fragment).mFoundDevices.clear();
                break;
            // The 5 second delay separates cancelling this scan from starting the Ryfit scan in
            // 1568.
            case 1584:
                Log.v(HomeFragment.TAG, "handle msg WORK_THREAD_CANCEL_SCAN_X_LIGHT");
                ((HomeFragment) fragment).connectionHelper.stopScanning();
                this.sendEmptyMessageDelayed(1568, 5 * 1000);
                break;
            case 24577:
                ((HomeFragment) fragment).loadHomeCards();
                break;
            // A new RyfitManager replaces any earlier ryfitClient, and startScan is given 10000
            // and a RyfitScanCallback holding this handler and the fragment.
            case 1568:
                // start scanning for Ryfit devices, stop after 30 seconds
                ((HomeFragment) fragment).mRyfitClient = new RyfitManager(fragment.getActivity(), null);
                ((HomeFragment) fragment).mRyfitClient.startScan(10000, new RyfitScanCallback(this, fragment));
                this.sendEmptyMessageDelayed(1600, 30 * 1000);
                break;
            // 1616 has no work and only follows a scan stop.
            case 1616:
                break;
            // Reads the ryfitClient that 1568 stored; in this handler 1600 is sent only from 1568,
            // 30 seconds after that client was created.
            case 1600:
                ((HomeFragment) fragment).mRyfitClient.stopScan();
                sendEmptyMessage(1616);
                break;
            case 20770:
                DeviceSyncManager.getInstance((Context) fragment.getActivity()).refreshToken(fragment.getActivity());
                break;
            case 20771:
                // 查查海尔定位信息
                ((HomeFragment) fragment).mHaierPositions = DataSupport
                        .where("paired=?", "true").find(HaierDevicePosition.class);
                // Position tracking is enabled only when at least one paired position is stored
                // and lifeKitService is already set; otherwise nothing changes.
                if (!((HomeFragment) fragment).mHaierPositions.isEmpty() && ((HomeFragment) fragment).mLifeKitHomeService != null) {
                    HaierLocationManager.getInstance().setActive(true);
                    ((HomeFragment) fragment).mLifeKitHomeService.setLocationMonitorEnabled(true);
                    Log.d(HomeFragment.TAG, "enable HaierPositionService");
                }
                break;
            default:
                Log.e(HomeFragment.TAG, "Message did not handler in mWorkThreadHandler");
                break;
        }
    }
}
