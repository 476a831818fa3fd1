/*
 * Shows a live video session with the device named by the "mac" intent extra, using the JfgCommand
 * obtained from KanjiawangJfgManager. onResume registers this activity as the player callback and
 * starts playback. The player then calls startRendeView to attach the renderer surface, and
 * onChange with traffic figures, which FlowUpdateRunnable applies on the UI thread. That runnable
 * either shows the video or declares the connection lost, and it schedules audio through
 * SpeakVoiceHandler on a private HandlerThread. Leaving by back, hang-up or full screen first
 * stops playback and detaches the render view.
 */
package com.meizu.lifekit.devices.jiafeigou.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.interfaces.PlayerCallBack;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import org.webrtc.videoengine.ViERenderer;

/**
 * 视频界面
 */
public class KjwPhoneActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallBack {

    //View
    private ImageButton takePhotoButton;
    private ImageButton offPhoneButton;
    private ImageButton fullScreenButton;
    private ProgressBar progressBar;
    private View connectFailureView;
    /**
     * Package-private so FlowUpdateRunnable can toggle it: it is hidden once flow arrives and
     * shown again when the countdown runs out.
     */
    View coverView;
    RelativeLayout videoLayout;

    TextView flowText;

    private SurfaceView videoSurface;

    //值
    static final String TAG = KjwPhoneActivity.class.getSimpleName();

    private KanjiawangJfgManager kjwManager;
    JfgCommand jfgCommand;
    String deviceMac;
    int speedJudge = 10;//连续10次流量为0即判定断开
    /**
     * Set on the SpeakVoiceHandler thread once media is enabled. FlowUpdateRunnable reads it on
     * the UI thread so it stops rescheduling the enable message.
     */
    boolean speakVoiceEnabled = false;


    private Context mContext;
    private JfgDevice mJfgDevice;
    /**
     * Bound to handlerThread's looper, so messages posted here, such as the delayed audio enable,
     * run off the UI thread.
     */
    Handler handler;
    private HandlerThread handlerThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kjw_phone);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // initData must run first: initViews passes mContext to ViERenderer.CreateRenderer, and
        // the log line below needs kjwManager, jfgCommand and mJfgDevice.
        initData();
        initViews();
        Logger2.log(TAG, "mKjwManager.canUseDevice(mJfgCommand, mJfgDevice) = " + kjwManager.canUseDevice(jfgCommand, mJfgDevice));
    }

    private void initViews() {
        coverView = findViewById(R.id.surface_cover_view);
        videoLayout = ((RelativeLayout) findViewById(R.id.rl_video_layout));
        videoSurface = ViERenderer.CreateRenderer(mContext, true);
        videoLayout.addView(videoSurface);

        flowText = new TextView(this);
        flowText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        flowText.setTextSize(20.0f);
        flowText.setBackgroundColor(Color.GRAY);
        flowText.setTextColor(Color.WHITE);

        takePhotoButton = (ImageButton) findViewById(R.id.img_btn_take_photo);
        offPhoneButton = (ImageButton) findViewById(R.id.img_btn_off_phone);
        fullScreenButton = (ImageButton) findViewById(R.id.img_btn_full_screen);
        connectFailureView = findViewById(R.id.connect_failure_view);

        takePhotoButton.setOnClickListener(this);
        offPhoneButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        connectFailureView.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        setTitleText(R.string.kanjiawang_remote_phone);
    }

    /**
     * Called by FlowUpdateRunnable after the zero-flow countdown ends; clicking this view retries
     * the connection in onClick.
     */
    final void showConnectFailure() {
        connectFailureView.setVisibility(View.VISIBLE);
    }

    private void initData() {
        mContext = this;
        deviceMac = getIntent().getStringExtra("mac");
        kjwManager = KanjiawangJfgManager.getInstance(mContext);
        jfgCommand = kjwManager.loadCommand();
        Logger2.log(TAG, "mDeviceCid ====== " + deviceMac);
        mJfgDevice = jfgCommand.getDevices().get(deviceMac);
        handlerThread = new HandlerThread("KjwPhoneActivity");
        handlerThread.start();
        handler = new SpeakVoiceHandler(this, handlerThread.getLooper());
    }

    @Override
    public void onBackPressed() {
        Logger2.log(TAG, "onbackPressed");
        jfgCommand.stopPlay();
        jfgCommand.removeRendeView();
        jfgCommand.enableMedia(false, false, deviceMac);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Registering the callback and starting playback here, rather than in onCreate,
        // re-requests the stream on every return to the foreground. If canUseDevice fails, only a
        // toast is shown.
        jfgCommand.setPlayerCallBack(this);
        if (kjwManager.canUseDevice(jfgCommand, mJfgDevice)) {
            jfgCommand.playVideo(deviceMac, false);
        } else {
            ToastUtil.show(mContext, R.string.operate_failed);
        }
        super.onResume();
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
        Logger2.log(TAG, "kjwPhone Activity ondestroy");
        // Quitting the looper drops any audio-enable message still queued, so that message no
        // longer runs.
        handlerThread.quit();
        super.onDestroy();
    }

    @Override
    public void onClick(final View v) {
        // While canUseDevice is false, every button, including the failure view, only shows a
        // toast.
        if (!kjwManager.canUseDevice(jfgCommand, mJfgDevice)) {
            ToastUtil.show(mContext, R.string.operate_failed);

        } else {
            switch (v.getId()) {
                case R.id.img_btn_take_photo:
                    kjwManager.requestScreenshot(jfgCommand);
                    break;
                case R.id.img_btn_off_phone:
                    jfgCommand.enableMedia(false, false, deviceMac);
                    jfgCommand.stopPlay();
                    jfgCommand.removeRendeView();
                    finish();
                    break;
                case R.id.img_btn_full_screen:
                    // Playback is released before KjwPhoneFullScreenActivity starts with the same
                    // "mac" extra, since that activity starts its own playback in onCreate. finish
                    // removes this screen, so back does not return to it.
                    jfgCommand.stopPlay();
                    jfgCommand.removeRendeView();

                    Intent intent = new Intent(mContext, KjwPhoneFullScreenActivity.class);
                    intent.putExtra("mac", deviceMac);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.connect_failure_view:
                    // Requests the device list and looks the device up again before retrying,
                    // rather than reusing the entry cached in initData.
                    jfgCommand.getDevicesList();
                    mJfgDevice = jfgCommand.getDevices().get(deviceMac);
                    if (kjwManager.canUseDevice(jfgCommand, mJfgDevice))
                        jfgCommand.playVideo(deviceMac, false);//两个参数：cid,mode
                    else
                        ToastUtil.show(mContext, R.string.kanjiawang_no_network);
                    break;
            }
        }
    }

    @Override
    public void startRendeView() {

        Logger2.log(TAG, "mVideoView = " + videoSurface);
        // Player callback that attaches the surface built in initViews as the render target.
        jfgCommand.setRendeView(videoSurface);
    }

    @Override
    public void transportReady() {
    }

    @Override
    public void onChange(String arg0, String bitRate, String errorCode, String flowData) {
        // The second argument is parsed and divided by 8, so "800" gives 100 and the text
        // "100k/s". A non-numeric value throws NumberFormatException.
        int intFlow = Integer.parseInt(bitRate) / 8;
        runOnUiThread(new FlowUpdateRunnable(this, intFlow));

    }
}
