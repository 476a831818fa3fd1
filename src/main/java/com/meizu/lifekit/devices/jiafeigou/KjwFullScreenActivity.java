/*
 * Plays one device's video full screen, either live or as a recorded history segment given by a
 * start time and duration in the intent. onCreate reads the intent and builds the views, and
 * onResume registers this activity as the player callback and starts playback. onPause stops it
 * and detaches the render view, and going back returns the position to the caller under the same
 * extra keys. A background HandlerThread drives KjwFullScreenHandler, and the seek bar reports to
 * KjwSeekBarListener.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.app.Activity;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.interfaces.PlayerCallBack;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import org.webrtc.videoengine.ViERenderer;

public class KjwFullScreenActivity extends Activity implements View.OnClickListener, PlayerCallBack {

    static final String logTag = KjwFullScreenActivity.class.getSimpleName();

    private RelativeLayout videoContainer;

    private ImageButton backButton;

    private ImageButton operationButton;

    private SeekBar seekBar;

    private TextView totalTimeView;

    JfgDevice device;

    private String mac;
    /**
     * Start of the history segment; seek bar progress is counted from this value.
     */
    Long startVideoTime;

    /**
     * Position to resume from; updated on pause for history video and passed to startPlayback.
     */
    Long currentPlayTime;
    boolean isHistoryVideo;

    private int duration;
    private boolean isPaused = false;
    TextView currentTimeView;

    private ProgressBar loadingBar;
    private View connectFailureView;

    private HandlerThread handlerThread;
    Handler handler;
    int retryLimit = 10;
    private SurfaceView renderView;
    TextView tipView;
    Context context;
    KanjiawangJfgManager deviceManager;
    JfgCommand jfgCommand;
    boolean isStopped = false;


    /**
     * Shows elapsed time and sets the bar to duration times elapsed over duration plus 0.1.
     * Example: duration 100, start 1000, playTime 1050 gives 100 * (50 / 100.1) = 49.95, cast to
     * 49. The extra 0.1 keeps the divisor nonzero when duration is 0.
     */
    private void updateProgress(long playTime) {
        currentTimeView.setText(TimeFormatter.formatDuration(playTime - startVideoTime));
        Logger2.debug(logTag, "mSeekBar.getMax = " + seekBar.getMax());
        Logger2.debug(logTag, "======= " + (playTime - startVideoTime) / ((float) duration+0.1f));
        seekBar.setProgress((int) (duration * ((playTime - startVideoTime) / ((float) duration+0.1f))));
    }

    // Ignores times outside the video; at the end of the video playback stops and the progress is pinned to the end.
    void seekToTime(Long videoTimeOffset) {
        // Example with start 1000 and duration 60: 1030 moves the bar, 1060 takes the end branch
        // below, and 999 or 1061 return here.
        if (videoTimeOffset < startVideoTime || videoTimeOffset > startVideoTime + duration) {
            return;
        }
        if (videoTimeOffset - startVideoTime < (long) duration) {
            updateProgress(videoTimeOffset);
        } else {
            // At the end, playback is stopped only when the device can be used; otherwise only a
            // toast is shown and the bar is not moved.
            if (deviceManager.canUseDevice(jfgCommand, device)) {
                pausePlayback(isHistoryVideo);
                currentTimeView.setText(TimeFormatter.formatDuration(duration));
                seekBar.setProgress(duration);
            } else {
                ToastUtil.show(this.context, R.string.kanjiawang_no_network);
            }
        }
    }

    /**
     * Stops the stream and shows the play icon. For history video it records start plus current
     * progress, so a later startPlayback resumes from where the bar stands.
     */
    void pausePlayback(boolean isHistoryVideo) {
        jfgCommand.stopPlay();
        operationButton.setBackgroundResource(R.drawable.ic_video_play);
        if (isHistoryVideo) {
            this.currentPlayTime = startVideoTime + seekBar.getProgress();
        }
    }

    /**
     * Starts the stream and shows the pause icon. For history video it also shows the progress
     * views and requests history at startTime, with the reply going to KjwFullScreenCallBack.
     */
    final void startPlayback(boolean isHistoryVideo, long startTime) {
        jfgCommand.playVideo(mac, isHistoryVideo);
        operationButton.setBackgroundResource(R.drawable.ic_video_pause);
        if (isHistoryVideo) {
            showProgressViews();
            jfgCommand.queryHistoryByTime(mac, startTime, new KjwFullScreenCallBack(this));
        }
    }

    /**
     * Missing extras default to false or 0. initViews relies on context and duration set here, so
     * onCreate calls this first. The HandlerThread must be started before getLooper, which returns
     * null for a thread that is not alive.
     */
    private void initFromIntent() {
        context = this;
        mac = getIntent().getStringExtra("mac");
        isHistoryVideo = getIntent().getBooleanExtra("is_history_video", false);
        currentPlayTime = getIntent().getLongExtra("current_play_time", 0L);
        this.startVideoTime = getIntent().getLongExtra("start_video_time", 0L);
        this.duration = getIntent().getIntExtra("duration", 0);
        deviceManager = KanjiawangJfgManager.getInstance(this.context);
        jfgCommand = deviceManager.loadCommand();
        this.device = this.jfgCommand.getDevices().get(this.mac);
        handlerThread = new HandlerThread("KjwFullScreenActivity");
        handlerThread.start();
        this.handler = new KjwFullScreenHandler(this,
                handlerThread.getLooper());
    }

    final void showProgressViews() {
        seekBar.setVisibility(View.VISIBLE);
        currentTimeView.setVisibility(View.VISIBLE);
        totalTimeView.setVisibility(View.VISIBLE);
    }

    final void hideProgressViews() {
        seekBar.setVisibility(View.GONE);
        currentTimeView.setVisibility(View.GONE);
        totalTimeView.setVisibility(View.GONE);
    }

    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.progress_bar);
        connectFailureView = findViewById(R.id.connect_failure_view);
        videoContainer = (RelativeLayout) findViewById(R.id.rl_video_view);
        // The renderer surface created here is handed to the command object later, in
        // startRendeView.
        renderView = ViERenderer.CreateRenderer(this.context, true);
        videoContainer.addView(renderView);
        tipView = new TextView(this);
        tipView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tipView.setTextSize(20);
        tipView.setBackgroundColor(Color.GRAY);
        tipView.setTextColor(Color.WHITE);
        currentTimeView = (TextView) findViewById(R.id.tv_all_screen_current_time);
        totalTimeView = (TextView) findViewById(R.id.tv_all_screen_total_time);
        totalTimeView.setText(TimeFormatter.formatDuration((long) duration));
        seekBar = (SeekBar) findViewById(R.id.seek_bar_all_screen_progress);
        // Max equals duration, so progress is directly the amount past startVideoTime.
        seekBar.setMax(duration);
        seekBar.setOnSeekBarChangeListener(new KjwSeekBarListener(this));
        backButton = (ImageButton) findViewById(R.id.image_btn_back);
        operationButton = (ImageButton) findViewById(R.id.image_btn_operation);
        backButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        connectFailureView.setOnClickListener(this);
    }


    final void showConnectFailure() {
        connectFailureView.setVisibility(View.VISIBLE);
        findViewById(R.id.relative_layout_operation).setVisibility(View.GONE);
    }

    final void hideConnectFailure() {
        connectFailureView.setVisibility(View.GONE);
    }

    final void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The stream is stopped and the renderer detached only when the device is usable.
        if (deviceManager.canUseDevice(jfgCommand, device)) {
            jfgCommand.stopPlay();
            this.jfgCommand.removeRendeView();
        }
        // Returns the launching intent with the same keys initFromIntent reads, and
        // current_play_time set to start plus bar progress, e.g. 1000 + 30 = 1030.
        Intent intent = getIntent();
        intent.putExtra("duration", duration);
        intent.putExtra("current_play_time", startVideoTime + seekBar.getProgress());
        intent.putExtra("is_history_video", isHistoryVideo);
        intent.putExtra("start_video_time", startVideoTime);
        intent.putExtra("mac", mac);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void startRendeView() {
        // Invoked through PlayerCallBack to attach renderView as the render target.
        this.jfgCommand.setRendeView(renderView);
    }

    @Override
    public void transportReady() {
    }

    @Override
    public void onChange(String s, String msgInfo, String msgType, String streamId) {
        // msgInfo must parse as an int or parseInt throws; it is divided by 8 with integer
        // division, e.g. "1000" gives 125 and "15" gives 1.
        int speedKb = Integer.parseInt(msgInfo) / 8;
        // Posted with runOnUiThread so that any view changes happen on the UI thread.
        runOnUiThread(new KjwSpeedRunnable(this, speedKb, streamId));
    }

    @Override
    public void onClick(View view) {
        // While the device is unusable, only the back button and the failure view still respond;
        // other taps only show a toast.
        if (!deviceManager.canUseDevice(this.jfgCommand, this.device)
                && view.getId() != R.id.image_btn_back
                && view.getId() != R.id.connect_failure_view) {
            ToastUtil.show(this.context, R.string.kanjiawang_no_network);
            return;
        }
        switch (view.getId()) {
            case R.id.image_btn_back:
                onBackPressed();
                break;
            case R.id.connect_failure_view:
                // Retry refreshes the device list and looks the device up again by mac before
                // restarting from currentPlayTime.
                this.jfgCommand.getDevicesList();
                this.device = this.jfgCommand.getDevices().get(this.mac);
                if (!this.deviceManager.canUseDevice(this.jfgCommand, this.device)) {
                    ToastUtil.show(this.context, R.string.kanjiawang_no_network);
                    break;
                }
                startPlayback(this.isHistoryVideo, this.currentPlayTime);
                break;
            case R.id.image_btn_operation:
                // The operation button alternates between pausing and resuming, tracked by
                // isPaused.
                if (this.isPaused) {
                    this.isPaused = false;
                    startPlayback(this.isHistoryVideo, this.currentPlayTime);
                    break;
                }
                pausePlayback(this.isHistoryVideo);
                this.isPaused = true;
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kjw_full_screen);
        initFromIntent();
        this.initViews();
    }

    @Override
    protected void onPause() {
        // Stops the stream and detaches the renderer whenever the screen leaves the foreground,
        // without the usability check made in onBackPressed.
        this.jfgCommand.stopPlay();
        this.jfgCommand.removeRendeView();
        showConnectFailure();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity for player events before playback starts, so startRendeView and
        // onChange reach this screen.
        this.jfgCommand.setPlayerCallBack(this);
        if (deviceManager.canUseDevice(this.jfgCommand, this.device)) {
            this.isPaused = false;
            startPlayback(this.isHistoryVideo, this.currentPlayTime);
        } else {
            ToastUtil.show(this.context, R.string.kanjiawang_no_network);
        }
        // Live video has no seek position, so its progress views are hidden.
        if (!this.isHistoryVideo) {
            hideProgressViews();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops the handler thread's looper; messages still queued are dropped.
        handlerThread.quit();
        super.onDestroy();
    }
}
