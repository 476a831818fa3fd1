/*
 * Runs Wi-Fi provisioning for a Konke mini-pro. It reads the SSID and password from the intent,
 * starts a WifiDiscovery smart-config, and issues cloud calls to upload the device, look up its
 * kid by MAC and update its password, each with its own callback object. Two handlers split the
 * work: workHandler runs steps by message code on a private HandlerThread, and uiHandler handles
 * view updates on the main thread. A 60-second message 4128 is queued at start. retryStep re-posts
 * a failed step after 3 seconds while timedOut is false, and posts 4128 at once otherwise.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pagestats.agent.PageStatsHelper;
import com.zennora.discovery.WifiDiscovery;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.ProgressView;
import com.meizu.lifekit.devices.konke.control.KonkeCloudApi;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.widget.ConnectFailureView;
import com.meizu.statsapp.UsageStatsProxy;

public class KonkeConfigProgressActivity extends BaseActivity {

    public static final String TAG = KonkeConfigProgressActivity.class.getSimpleName();
    private WifiConfigInfo wifiConfig;
    /**
     * When true, retryStep sends 4128 to the UI handler instead of rescheduling the step.
     */
    boolean timedOut = false;
    TextView titleText;
    TextView percentText;
    ProgressView progressView;
    ConnectFailureView failureView;
    RelativeLayout progressLayout;

    Konke konke;

    Context context;
    private HandlerThread workThread;
    WifiDiscovery smartConfig;
    Handler uiHandler;
    Handler workHandler;

    /**
     * The null check makes retries after onDestroy do nothing, because onDestroy nulls both
     * handlers. For example, retryStep(4097) re-sends 4097 to the work thread 3000 ms later.
     */
    final void retryStep (int what){
        Log.e(TAG,"tryWhenError " + what);
        if (workHandler == null || uiHandler == null){
            return;
        }
        if (!timedOut){
            workHandler.sendEmptyMessageDelayed(what, 3000);
        }else{
            uiHandler.sendEmptyMessage(4128);
        }
    }

    private void initData() {
        context = this;
        wifiConfig = getIntent().getParcelableExtra("wifi_config_info");
        uiHandler = new KonkeConfigProgressHandler(this);
        workThread = new HandlerThread(TAG);
        workThread.start();
        workHandler = new WorkHandler(this, workThread.getLooper());
        // finish() does not return from this method, so the 4128 and 4099 messages below are still
        // queued; onDestroy then removes them.
        if (wifiConfig != null){
            workHandler.sendEmptyMessage(4097);
        }else{
            finish();
        }
        // Message 4128 fires after 60000 ms unless it is removed first, which caps the whole
        // provisioning run.
        uiHandler.sendEmptyMessageDelayed(4128,60000);
        uiHandler.sendEmptyMessage(4099);
    }




    /**
     * updateAll returns the number of cards changed for this MAC; only when it is 0 is a new card
     * saved, so a repeated setup updates the existing card instead of adding a second one.
     */
    final void saveDevice() {
        Device device = new Device
                (getString(R.string.konke_mini_pro_name),
                        getString(R.string.konke_mini_pro_name),
                        256,
                        1,
                        3073,
                        257,
                        3);
        device.setMac(konke.getMac());
        DeviceUtil.saveDevice(device);
        NewHomeCard tempCard = new NewHomeCard();
        tempCard.setDeviceType(3073);
        tempCard.setDeviceMac(konke.getMac());
        tempCard.setDeviceCategory(256);
        int updateNum = tempCard.updateAll("devicemac=?", konke.getMac());
        if (updateNum == 0) {
            tempCard.save();
        }
    }




    /**
     * Dereferences wifiConfig, so it must run only when the intent carried a config.
     */
    final void startWifiConfig (){
        smartConfig = new WifiDiscovery(context, new ConnectCallback(this));
        smartConfig.startProvision(wifiConfig.getSsid(), wifiConfig.getPassword(), context);
    }

    /**
     * This method and the two below all read konke, which must be non-null before any of them
     * runs.
     */
    final void registerDevice(){
        KonkeCloudApi.getInstance(context).uploadDevice(konke.getMac(),konke.getDeviceType(),konke.getDevicePwd(),konke.getDeviceName(),
                new UploadCallback(this));
    }

    final void queryDevice() {
        KonkeCloudApi.getInstance(context).queryKidByMac(konke.getMac(), new QueryKidCallback(this));
    }

    final void checkDeviceStatus (){
        KonkeCloudApi.getInstance(context).updateDevicePwd(konke.getDeviceKid(), konke.getDevicePwd(), new KonkeConfigProgressCallback(this));
    }

    protected void initViews() {
        titleText = (TextView)findViewById(R.id.tv_title_connect_device);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));
        percentText = (TextView)findViewById(R.id.tvProgressNum);
        progressView = (ProgressView)findViewById(R.id.configProgressView);
        failureView = (ConnectFailureView)findViewById(R.id.connect_failure_view);
        progressLayout = (RelativeLayout)findViewById(R.id.rl_progress);
        progressView = (ProgressView)findViewById(R.id.configProgressView);
        progressView.setOnProgressListener(new ConnectProgressListener(this));
        progressView.setOnCancelListener(new ConfigFailListener(this));
        failureView.setOnReconnectListener(new FinishListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_progress);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        initViews();
        initData();
    }

    /**
     * Handlers are nulled after their messages are cleared, so retryStep's null check stops late
     * callbacks from posting. The progress animation is stopped before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (workThread != null){
            workThread.quitSafely();
            workThread = null;
        }
        if (workHandler != null){
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
        if (uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        if (context != null){
            context = null;
        }
        if (progressView != null){
            progressView.stopProgress();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Page-stat start and end calls are paired across onResume and onPause.
        super.onPause();
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);
        Log.i(TAG,"end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Usage-stat start and stop calls are paired across onStart and onStop.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
