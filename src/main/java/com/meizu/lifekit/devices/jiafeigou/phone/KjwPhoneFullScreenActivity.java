/*
 * Full-screen variant of the video session for the device named by the "mac" extra. Unlike
 * KjwPhoneActivity, it registers itself as the player callback in initData and starts playback
 * once, in onCreate. Traffic reports from onChange go through FullScreenFlowRunnable on the UI
 * thread, which hides the cover or counts down to the failure view and schedules audio via
 * FullScreenSpeakHandler on a private HandlerThread. Hang-up opens KanJiaWangActivity, while back
 * simply leaves after releasing playback.
 */
package com.meizu.lifekit.devices.jiafeigou.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.interfaces.PlayerCallBack;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import org.webrtc.videoengine.ViERenderer;

/**
 * 全屏视频界面
 */
public class KjwPhoneFullScreenActivity extends Activity implements View.OnClickListener, PlayerCallBack {

    //值
    static final String TAG = KjwPhoneFullScreenActivity.class.getSimpleName();
    private KanjiawangJfgManager kjwManager;
    JfgCommand jfgCommand;
    String deviceMac;
    Handler handler;
    /**
     * Written on the handler thread by FullScreenSpeakHandler and read on the UI thread by
     * FullScreenFlowRunnable.
     */
    boolean speakVoiceEnabled = false;
    /**
     * Zero-flow countdown that any positive report resets to 10, so ten non-positive reports in a
     * row end at 0 and show the failure view.
     */
    int speedJudge = 10;
    private HandlerThread handlerThread;

    //View
    private ImageButton takePhotoButton;
    private ImageButton hangPhoneButton;
    private ImageButton backButton;
    private ProgressBar progressBar;
    private View connectFailureView;
    /**
     * Package-private so FullScreenFlowRunnable can hide it when video flows and show it again
     * after the countdown.
     */
    View coverView;

    private JfgDevice device;
    private Context context;
    private SurfaceView videoSurface;
    private RelativeLayout videoLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kjw_phone_full_screen);
        // initData runs first because initViews needs context for ViERenderer.CreateRenderer, and
        // the play check below needs kjwManager, jfgCommand and device.
        initData();
        initViews();
        if (kjwManager.canUseDevice(jfgCommand, device))
            jfgCommand.playVideo(deviceMac, false);//两个参数：cid,mode
        else
            ToastUtil.show(context, R.string.operate_failed);
    }

    private void initData() {
        context = this;
        deviceMac = getIntent().getStringExtra("mac");

        kjwManager = KanjiawangJfgManager.getInstance(context);
        jfgCommand = kjwManager.loadCommand();
        // Set before playVideo is called in onCreate, so startRendeView and onChange are delivered
        // to this activity.
        jfgCommand.setPlayerCallBack(this);
        device = jfgCommand.getDevices().get(deviceMac);
        handlerThread = new HandlerThread("KjwPhoneFullScreenActivity");
        handlerThread.start();
        handler = new FullScreenSpeakHandler(this, handlerThread.getLooper());
    }

    private void initViews() {
        coverView = findViewById(R.id.surface_cover_view);
        videoLayout = ((RelativeLayout) findViewById(R.id.rl_video_layout));
        videoSurface = ViERenderer.CreateRenderer(context, true);
        videoLayout.addView(videoSurface);
        takePhotoButton = (ImageButton) findViewById(R.id.img_btn_take_photo);
        hangPhoneButton = (ImageButton) findViewById(R.id.img_btn_hang_phone);
        backButton = (ImageButton) findViewById(R.id.img_btn_back);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        connectFailureView = findViewById(R.id.connect_failure_view);

        takePhotoButton.setOnClickListener(this);
        hangPhoneButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        connectFailureView.setOnClickListener(this);
    }

    final void showConnectFailure() {
        connectFailureView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Logger2.log(TAG, "KjwPhoneFullScreenActivity onBackPressed");
        jfgCommand.enableMedia(false, false, deviceMac);
        jfgCommand.stopPlay();
        jfgCommand.removeRendeView();
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages first keeps a delayed message 32769 from enabling media after
        // the screen is gone; quit then stops the thread.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The back button is exempt from the canUseDevice check, so the user can leave even when
        // the device is unusable. Every other button only shows a toast in that case.
        if (!kjwManager.canUseDevice(jfgCommand, device) && v.getId() != R.id.img_btn_back) {
            ToastUtil.show(context, R.string.disconnected_status);

        } else {
            switch (v.getId()) {
                case R.id.img_btn_take_photo:
                    kjwManager.requestScreenshot(jfgCommand);
                    break;
                case R.id.img_btn_hang_phone:
                    jfgCommand.enableMedia(false, false, deviceMac);
                    jfgCommand.stopPlay();
                    jfgCommand.removeRendeView();
                    Intent intent = new Intent(context, KanJiaWangActivity.class);
                    intent.putExtra("mac", deviceMac);
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing
                    // KanJiaWangActivity in the task instead of stacking a new copy on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.img_btn_back:
                    // Routes through onBackPressed so this button also disables media, stops
                    // playback and detaches the render view before leaving.
                    onBackPressed();
                    break;
                case R.id.connect_failure_view:
                    jfgCommand.getDevicesList();
                    device = jfgCommand.getDevices().get(deviceMac);
                    if (kjwManager.canUseDevice(jfgCommand, device))
                        jfgCommand.playVideo(deviceMac, false);//两个参数：cid,mode
                    else
                        ToastUtil.show(context, R.string.kanjiawang_no_network);
                    break;
            }
        }
    }

    @Override
    public void startRendeView() {
        // Player callback that binds the surface created in initViews as the render target.
        jfgCommand.setRendeView(videoSurface);
    }

    @Override
    public void transportReady() {

    }

    @Override
    public void onChange(String cid, String flow, String rates, String drops) {
        // The second argument is parsed and divided by 8, so "1600" gives 200. Non-numeric text
        // throws NumberFormatException.
        int intFlow = Integer.parseInt(flow) / 8;
        runOnUiThread(new FullScreenFlowRunnable(this, intFlow));
    }
}
