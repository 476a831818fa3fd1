/*
 * Plays a video full screen through LibVLC. The URL comes from the intent, or is the fixed live
 * stream when none is given. Loading starts the first time the window gains focus after a resume.
 * onResume fetches the player and registers vlcHandler for its events; onPause stops playback,
 * unregisters the handler and clears videoLoaded. Stop, pause and resume run as tasks on
 * TaskExecutor, while surface-size changes are posted to uiHandler. Position travels as a 0–100
 * percentage: read from the "progress" extra, applied once when the player is prepared, and sent
 * back to MeHomeActivity by onBackPressed.
 */
package com.meizu.lifekit.devices.mehome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.statsapp.UsageStatsProxy;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.vlc.Util;

/**
 * 满屏播放活动界面
 */
public class FullScreenActivity extends Activity implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, IVideoPlayer {

    static final String TAG = FullScreenActivity.class.getSimpleName();

    private String macAddress;

    /**
     * Fallback URL used when no "vedio_url" extra is supplied; while it is playing, the time and
     * seek controls are hidden.
     */
    public final String liveUrl = "http://192.168.1.1/livesubstream.h264";

    String videoUrl;
    private ImageButton backButton;
    private ImageButton operationButton;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private SeekBar progressSeekBar;
    private ProgressBar loadingBar;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder = null;
    LibVLC libVlc = null;
    /**
     * Set true just before the keep-alive thread is started, and false at the end of stopPlayer.
     */
    boolean running;
    /**
     * Once set it is never cleared, so the saved position is applied at most once per activity
     * instance, even across pause and resume.
     */
    private boolean progressApplied = false;
    /**
     * Stops onWindowFocusChanged from reloading the video on every focus change; onPause clears it
     * so the next focus after a resume loads again.
     */
    private boolean videoLoaded = false;
    /**
     * A percentage of the total length, not a time; 0 when the extra is absent.
     */
    private int savedProgress;// 录制视频播放进度
    private int videoHeight;
    private int videoWidth;
    private int visibleHeight;
    private int visibleWidth;

    final Handler uiHandler = new FullScreenHandler(this);

    /**
     * Showing the controls refreshes them right away, so they never display stale values from
     * before they were hidden.
     */
    private void setControlsHidden(boolean hidden) {
        if (hidden) {
            this.currentTimeText.setVisibility(View.INVISIBLE);
            this.progressSeekBar.setVisibility(View.INVISIBLE);
            this.totalTimeText.setVisibility(View.INVISIBLE);
            return;
        }

        this.currentTimeText.setVisibility(View.VISIBLE);
        this.progressSeekBar.setVisibility(View.VISIBLE);
        this.totalTimeText.setVisibility(View.VISIBLE);
        updateProgressUi();
    }

    /**
     * Missing or empty extras fall back: mac becomes "", the URL becomes liveUrl and progress
     * becomes 0. The key "vedio_url" is spelled this way here and in onBackPressed.
     */
    private void readIntentExtras() {
        this.macAddress = getIntent().getStringExtra("mac");
        if (TextUtils.isEmpty(this.macAddress)) {
            this.macAddress = "";
        }
        this.videoUrl = getIntent().getStringExtra("vedio_url");
        if (TextUtils.isEmpty(this.videoUrl)) {
            this.videoUrl = liveUrl;
        }
        this.savedProgress = getIntent().getIntExtra("progress", 0);
    }

    private void initViews() {
        this.backButton = (ImageButton) findViewById(R.id.image_btn_back);
        this.operationButton = (ImageButton) findViewById(R.id.image_btn_operation);
        this.progressSeekBar = (SeekBar) findViewById(R.id.seek_bar_all_screen_progress);
        this.loadingBar = ((ProgressBar) findViewById(R.id.progress_bar));
        this.surfaceView = ((SurfaceView) findViewById(R.id.surface_view_all_screen));
        this.surfaceHolder = this.surfaceView.getHolder();
        this.surfaceHolder.setFormat(2);
        this.surfaceHolder.addCallback(this.surfaceCallback);
        this.currentTimeText = ((TextView) findViewById(R.id.tv_all_screen_current_time));
        this.totalTimeText = ((TextView) findViewById(R.id.tv_all_screen_total_time));

        backButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);

        progressSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * When not playing, both labels show the formatted value of -1 and the bar resets to 0. The
     * 0.1 added to the length avoids division by zero; with max 100, time 30000 and length 60000,
     * 100 * 30000 / 60000.1 ≈ 49.99 truncates to 49.
     */
    final void updateProgressUi() {
        if (libVlc != null && libVlc.isPlaying()) {
            Logger2.debug(TAG, "Length" + libVlc.getLength() + "Position" + libVlc.getPosition());
            Logger2.debug(TAG, "time" + libVlc.getTime());
            currentTimeText.setText(TimeFormatter.formatTime(libVlc.getTime()));
            totalTimeText.setText(TimeFormatter.formatTime(libVlc.getLength()));
            progressSeekBar.setProgress((int) (progressSeekBar.getMax() * ( 1.0F * libVlc.getTime() / (0.1F + libVlc.getLength()))));
        } else {
            currentTimeText.setText(TimeFormatter.formatTime(-1L));
            totalTimeText.setText(TimeFormatter.formatTime(-1L));
            progressSeekBar.setProgress(0);
        }
    }

    /**
     * Uses the width and height last stored by setSurfaceSize.
     */
    final void updateSurfaceSize() {
        this.surfaceHolder.setFixedSize(this.videoWidth, this.videoHeight);
        this.surfaceView.invalidate();
    }

    @Override
    public void setSurfaceSize(int width, int height, int sarNum, int sarDen, int visibleWidth, int visibleHeight) {
        videoHeight = height;
        videoWidth = width;
        this.visibleWidth = visibleWidth;
        this.visibleHeight = visibleHeight;
        // 16: ask the UI handler to apply the new surface size
        Message msg = this.uiHandler.obtainMessage(16);
        this.uiHandler.sendMessage(msg);
    }

    /**
     * The length is a long, so the product cannot overflow an int: savedProgress 40 with length
     * 120000 ms seeks to 48000 ms.
     */
    public void onPlayerPrepared() {
        if (progressApplied == false && libVlc != null) {
            progressApplied = true;
            libVlc.setTime(savedProgress * libVlc.getLength() / 100L);
        }
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * The controls are hidden or shown before the empty check, so an empty URL still updates them
     * but starts no load thread.
     */
    public void loadVideo(String videoUrl) {
        this.videoUrl = videoUrl;
        setControlsHidden(liveUrl.equals(videoUrl));
        if (!videoUrl.equalsIgnoreCase("")) {
            (new PlayerLoadThread(this, videoUrl)).start();
        }
    }

    /**
     * If LibVLC fails to initialise, the exception is only printed and the keep-alive thread is
     * not started.
     */
    void startPlayer() {
        try {
            libVlc = Util.getLibVlcInstance();
            if (libVlc != null) {
                EventHandler.getInstance().addHandler(this.vlcHandler);
            }
            startPlaybackThread();
        } catch (LibVlcException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * stopPlayback only queues a task, so the player may still be stopping when the event handler
     * is removed; any exception here is ignored.
     */
    void stopPlayer() {
        try {
            stopPlayback();
            EventHandler eventHandler = EventHandler.getInstance();
            if (eventHandler != null) {
                if (vlcHandler != null) {
                    eventHandler.removeHandler(vlcHandler);
                }
            }
            running = false;
        } catch (Exception e) {
        }

    }

    protected void startPlaybackThread() {
        running = true;
        new Thread(new FullScreenKeepAliveRunnable(this)).start();
    }

    /**
     * Every call queues a new task object on the shared executor.
     */
    public void stopPlayback() {
        TaskExecutor.getInstance().execute(new StopPlaybackTask(this));
    }

    public void pausePlayback() {
        TaskExecutor.getInstance().execute(new PausePlaybackTask(this));
    }

    public void resumePlayback() {
        TaskExecutor.getInstance().execute(new ResumePlaybackTask(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, then MeHomeActivity is started with the current URL and
        // position. With time 45000 and length 90000, the progress is 100 * 45000 / 90000.1 ≈
        // 49.99, which truncates to 49. Without a player, no progress extra is sent.
        Intent intent = new Intent(this, MeHomeActivity.class);
        intent.putExtra("mac", this.macAddress);
        intent.putExtra("vedio_url", this.videoUrl);
        if (libVlc != null) {
            intent.putExtra("progress", (int) (100L * libVlc.getTime() / (libVlc.getLength() + 0.1F)));
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_btn_back:
                onBackPressed();
                break;
            case R.id.image_btn_operation:
                // The icon shows the action the next tap will take: play after pausing, pause
                // after resuming. Nothing happens when there is no player.
                if ((libVlc != null) && (libVlc.isPlaying())) {
                    pausePlayback();
                    operationButton.setBackgroundResource(R.drawable.ic_video_play);
                } else if (libVlc != null) {
                    resumePlayback();
                    operationButton.setBackgroundResource(R.drawable.ic_video_pause);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        initViews();
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before stopping so that regaining focus after the next resume loads the video
        // again.
        videoLoaded = false;
        stopPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
        // Paired with removeCallback in onStop, so surface events are received only while the
        // activity is started.
        surfaceHolder.addCallback(this.surfaceCallback);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        surfaceHolder.removeCallback(this.surfaceCallback);
        surfaceView.destroyDrawingCache();
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loads only on the first focus after onCreate or onPause, not on every focus change.
        if (hasFocus && !videoLoaded) {
            videoLoaded = true;
            loadVideo(videoUrl);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Multiplying before dividing keeps precision: progress 25, max 100 and length 200000 ms
        // seek to 50000 ms. Playback resumes afterwards even if it had been paused.
        if (libVlc != null) {
            long progress = seekBar.getProgress();
            long length = libVlc.getLength();
            long maxProgress = seekBar.getMax();
            libVlc.setTime(progress * length / maxProgress);
            resumePlayback();
        } else {
            seekBar.setProgress(0);
        }
    }

    /**
     * Registered with the LibVLC EventHandler in startPlayer and removed in stopPlayer.
     */
    private final Handler vlcHandler = new PlayerEventHandler2(this);

    public final SurfaceHolder.Callback surfaceCallback = new FullScreenSurfaceCallback(this);
}
