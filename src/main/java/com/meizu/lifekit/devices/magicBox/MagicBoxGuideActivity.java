/*
 * Guide screen shown while scanning for devices. On each resume it compares the devices already
 * stored in the database with the count DevMgr reports. If nothing is new or nothing is found, it
 * shows a tip and runs LaunchLifeKitTask three seconds later. It also registers AddDeviceListener
 * and starts a scan, and unregisters the listener on pause and destroy.
 */
package com.meizu.lifekit.devices.magicBox;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.magicbox.MagicBoxDevice;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr.AdvancedDevMgrListener;

import java.util.List;

import org.litepal.crud.DataSupport;

public class MagicBoxGuideActivity extends BaseActivity2 {

    static final String TAG = MagicBoxGuideActivity.class.getSimpleName();
    /**
     * Static, so the count outlives each instance; updateScanTips writes it and isWaitingForDevice reads
     * it.
     */
    private static int foundDeviceCount;
    private TextView tipsText;
    private Handler handler;
    private DevMgr.AdvancedDevMgrListener deviceListener = new AddDeviceListener(this);

    private void hideSettingPopup() {

        // Created in onCreate on the UI thread, before onResume's updateScanTips posts to it.
        this.handler = new Handler();
    }

    private void initViews4() {
        initTitleBar();
        this.tipsText = (TextView) findViewById(R.id.tv_scan_tips);

    }

    private void updateScanTips() {

        List<MagicBoxDevice> allDevices = DataSupport.findAll(MagicBoxDevice.class);
        foundDeviceCount = DevMgr.getAdvancedDevMgrInterface().getCount();
        // With 2 stored and 2 found it shows the "none new" tip; with 1 stored and 2 found it
        // shows nothing and keeps waiting; with 0 found it shows the "unable to find" tip. Both
        // tips post LaunchLifeKitTask after 3000 ms.
        if (foundDeviceCount != 0 && allDevices.size() >= foundDeviceCount) {
            this.tipsText.setText(getString(R.string.none_new_tmall_box));
            this.handler.postDelayed(new LaunchLifeKitTask(this), 3000);
        }

        if (foundDeviceCount == 0) {
            this.tipsText.setText(getString(R.string.unable_to_find_tmall_box));
            this.handler.postDelayed(new LaunchLifeKitTask(this), 3000);
        }

    }

    /**
     * True when the number of stored devices equals the count last read by updateScanTips.
     */
    public boolean isWaitingForDevice() {
        List<MagicBoxDevice> mZigbeeGwList = DataSupport.findAll(MagicBoxDevice.class);
        return mZigbeeGwList.size() == foundDeviceCount;
    }

    @Override
    public void initTitleBar() {
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(getString(R.string.magic_box_name));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContent(R.layout.activity_magic_box_guide);
        initViews4();
        hideSettingPopup();
    }


    @Override
    public void onDestroy() {
        DevMgr.getAdvancedDevMgrInterface().unregisterAdvancedListener(this.deviceListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.g.a.b_2.b(TAG);
        com.g.a.b_2.a(this);
        DevMgr.getAdvancedDevMgrInterface().unregisterAdvancedListener(this.deviceListener);
        this.handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is read before the listener is registered and the scan starts, so it reflects
        // the manager's state from before this scan.
        updateScanTips();
        DevMgr.getAdvancedDevMgrInterface().registerAdvancedListener(deviceListener);
        DevMgr.getAdvancedDevMgrInterface().scanTVDevice();
        com.g.a.b_2.a(TAG);
        com.g.a.b_2.b(this);
        Log.i(TAG, "end");
    }
}
