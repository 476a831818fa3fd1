/*
 * Plays a stretch of recorded video from a camera. It starts at the "video_time" extra and shows
 * progress for up to maxDuration (30) units on a seek bar. Start requests go as message 1 to
 * VideoPlayHandler on a background HandlerThread, on create and on each resume. The command object
 * reports back through the PlayerCallBack methods here. updateProgress pauses playback once the
 * play time reaches the end of the window. Full screen receives the absolute position through an
 * intent (request 0x9999), and the returned time becomes the new resume point.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.View;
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
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.jiafeigou.KjwFullScreenActivity;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.statsapp.UsageStatsProxy;

import org.webrtc.videoengine.ViERenderer;

public class KjwViewVideoActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallBack {

    static final String TAG = KjwViewVideoActivity.class.getSimpleName();
    TextView tipView;
    private ProgressBar progressBar;
    private SeekBar seekBar;
    boolean isLoading = false;
    private RelativeLayout videoShadeLayout;
    /**
     * Starts true, so a tap on the play button before any pause calls pausePlayback, which also
     * records the resume point.
     */
    private boolean isPlaying = true;
    boolean isHistory = false;
    private boolean hasReturnedFromFullScreen = false;
    boolean isTransportReady;
    TextView currentTimeText;
    private TextView totalTimeText;
    /**
     * Absolute resume time. It is set on pause (videoTime plus seek progress), on retry and from
     * the full-screen result, and a play tap restarts from it.
     */
    Long currentPlayTime;
    private RelativeLayout videoLayout;
    private RelativeLayout shadeLayout;
    private SurfaceView surfaceView;
    private View connectFailureView;
    private ImageButton playButton;
    private ImageButton fullScreenButton;
    private JfgDevice device;
    /**
     * Start of the clip, from the "video_time" extra with default 0. Every progress value is
     * measured from it.
     */
    Long videoTime;
    int seekOffset;
    static int initialPosition = 10;
    Handler controlHandler;
    private Handler delayHandler;
    private HandlerThread handlerThread;
    JfgCommand jfgCommand;
    String mac;
    Context context;
    /**
     * Window length in the seek bar's unit. initViews sets the bar max and the total-time label
     * with a literal 30 that matches it.
     */
    private int maxDuration = 30;
    private KanjiawangJfgManager config;

    /**
     * 播放历史视频
     */
    void playHistoryVideo(long startVideoTime) {
        Logger2.debug(TAG, "mDeviceCid = " + mac);
        // Asks the device to play, then queries history from startVideoTime, with the reply going
        // to a new VideoCallback. The button switches to the pause icon at once.
        jfgCommand.playVideo(mac, true);
        isPlaying = true;
        jfgCommand.queryHistoryByTime(mac, startVideoTime, new VideoCallback(this));
        playButton.setBackgroundResource(R.drawable.ic_video_pause);
        shadeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新播放进度
     */
    void updateProgress(Long playTime) {
        // Times before videoTime are ignored, and times past videoTime + maxDuration end playback
        // at the full mark. With videoTime 1000: 990 does nothing, 1010 moves the bar, and 1031
        // pauses.
        if (Long.valueOf(playTime) < videoTime || Long.valueOf(playTime) > videoTime + maxDuration) {
            if (Long.valueOf(playTime) > videoTime + maxDuration) {
                // A start of 0 means the extra was missing or 0. Any real time is then far past
                // 30, so the user also gets a warning toast.
                if (videoTime == 0) {
                    ToastUtil.showRes(context, R.string.kjw_video_has_problem);
                }
                // pausePlayback reads the resume point from the bar before the next lines pin it
                // to maxDuration.
                pausePlayback();
                currentTimeText.setText(TimeFormatter.formatDuration(maxDuration));
                seekBar.setProgress(maxDuration);
            }
        } else {
            // Inside the window, the exact end still pauses: with videoTime 1000, play time 1030
            // gives a difference of 30, which is not below 30.
            if (Long.valueOf(playTime) - videoTime < maxDuration) {
                updateSeekBar(Long.valueOf(playTime));
            } else {
                pausePlayback();
                currentTimeText.setText(TimeFormatter.formatDuration(maxDuration));
                seekBar.setProgress(maxDuration);
            }
        }
    }

    private void updateSeekBar(long playTime) {
        // The label shows the exact elapsed amount, playTime - videoTime.
        currentTimeText.setText(TimeFormatter.formatDuration(playTime - videoTime));
        // The division by maxDuration + 0.1 keeps progress under 30 for any difference below 30,
        // and the int cast truncates. A difference of 10 gives 30*10/30.1 = 9.97, so the bar shows
        // 9 while the label shows 10.
        int progress = (int) (maxDuration * ((float) (playTime - videoTime) / (maxDuration + 0.1f)));
        seekBar.setProgress(progress);
    }

    private void initViews() {
        shadeLayout = (RelativeLayout) findViewById(R.id.relative_layout_video_shade);
        currentTimeText = (TextView) findViewById(R.id.tv_current_play_time);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        connectFailureView = findViewById(R.id.connect_failure_view);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video_layout);
        playButton = (ImageButton) findViewById(R.id.image_btn_operation);
        fullScreenButton = (ImageButton) findViewById(R.id.img_btn_all_screen);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        seekBar = (SeekBar) findViewById(R.id.seek_bar_progress);
        videoShadeLayout = (RelativeLayout) findViewById(R.id.relative_layout_video_shade);
        // Literal 30, kept equal to maxDuration.
        seekBar.setMax(30);
        seekBar.setVisibility(View.VISIBLE);
        currentTimeText.setVisibility(View.VISIBLE);
        totalTimeText.setVisibility(View.VISIBLE);
        // Needs context, which initData sets; onCreate therefore calls initData before initViews.
        surfaceView = ViERenderer.CreateRenderer(context, true);
        videoLayout.addView(surfaceView);
        tipView = new TextView(this);
        tipView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tipView.setTextSize(20);
        tipView.setBackgroundColor(0xff888888);
        tipView.setTextColor(0xffffffff);
        totalTimeText.setText(TimeFormatter.formatDuration(30));
        currentTimeText.setText("00:00");
        playButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        connectFailureView.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    final void showConnectFailure() {
        connectFailureView.setVisibility(View.VISIBLE);
        // Hides the shade so the failure view shows; tapping it runs the retry branch of onClick.
        shadeLayout.setVisibility(View.GONE);
    }

    final void hideConnectFailure() {
        connectFailureView.setVisibility(View.GONE);
    }

    private void initData() {
        context = this;
        mac = getIntent().getStringExtra("mac");
        videoTime = getIntent().getLongExtra("video_time", 0);
        config = KanjiawangJfgManager.getInstance(context);
        jfgCommand = config.loadCommand();

        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        // Runs on the background HandlerThread, so start requests to the command object stay off
        // the main thread.
        controlHandler = new VideoPlayHandler(this, handlerThread.getLooper());
        // Created without a looper argument on the UI thread, so it runs on the main looper.
        delayHandler = new VideoRetryHandler(this);
    }

    final void pausePlayback() {
        jfgCommand.stopPlay();
        isPlaying = false;
        playButton.setBackgroundResource(R.drawable.ic_video_play);
        // Stores an absolute time: videoTime 1000 with progress 12 gives 1012, which a later play
        // tap passes to playHistoryVideo.
        currentPlayTime = videoTime + seekBar.getProgress();
    }

    @Override
    public void initTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kjw_view_video);
        initData();
        initViews();
        showLoading();
        jfgCommand.setPlayerCallBack(this); // before the first request: the link reports to it from its start
        // Queues message 1 for VideoPlayHandler. onResume, which follows onCreate, queues it
        // again, so it is sent twice on first launch.
        controlHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x9999 is the request code of the full-screen launch in onClick; only an OK result
        // resumes playback here.
        if (requestCode == 0x9999 && resultCode == Activity.RESULT_OK) {
            hasReturnedFromFullScreen = true;
            jfgCommand.setPlayerCallBack(this);
            Logger2.debug(TAG, "onActivity");
            // Absolute time handed back by full screen. It becomes the resume point and playback
            // restarts from it.
            currentPlayTime = data.getLongExtra("current_play_time", 0);
            playHistoryVideo(currentPlayTime);
        }
    }


    @Override
    public void startRendeView() {
        // Called by the command object to attach surfaceView, which initViews added to
        // videoLayout, as its render target.
        jfgCommand.setRendeView(surfaceView);
    }

    @Override
    public void transportReady() {
        // Set by the library callback; it is never cleared in this class.
        isTransportReady = true;
    }


    @Override
    public void onChange(String arg0, String bitRate, String errorCode, String flowData) {
        // bitRate must be a decimal integer string, or parseInt throws NumberFormatException.
        // Dividing by 8 turns 800 into 100, and the views are updated through runOnUiThread.
        int speed = Integer.parseInt(bitRate);
        speed = speed / 8;
        runOnUiThread(new FlowUpdateTask(this, speed, flowData));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_failure_view:
                // Refreshes the device list before looking the device up again, and resets the
                // resume point to the clip start.
                jfgCommand.getDevicesList();
                device = jfgCommand.getDevices().get(mac);
                currentPlayTime = videoTime;
                // Playback restarts only when the manager accepts the refreshed device; otherwise
                // a no-network toast is shown.
                if (config.canUseDevice(jfgCommand, device)) {
                    playHistoryVideo(videoTime);
                    showLoading();
                    hideConnectFailure();
                } else {
                    ToastUtil.showRes(context, R.string.kanjiawang_no_network);
                }
                break;
            case R.id.image_btn_operation:
                if (isPlaying) {
                    pausePlayback();
                } else {
                    playHistoryVideo(currentPlayTime);
                }
                break;
            case R.id.img_btn_all_screen:
                // Local value that shadows the field: relative seek progress, not an absolute
                // time.
                long currentPlayTime = seekBar.getProgress();
                // Playback stops and the render view is detached before full screen opens;
                // onActivityResult and onResume restart playback on return.
                jfgCommand.stopPlay();
                jfgCommand.removeRendeView();
                Intent fullScreenIntent = new Intent(context, KjwFullScreenActivity.class);
                // Converted back to absolute time: videoTime 1000 with progress 12 sends 1012.
                fullScreenIntent.putExtra("current_play_time", currentPlayTime + videoTime);
                fullScreenIntent.putExtra("mac", mac);
                fullScreenIntent.putExtra("is_history_video", true);
                fullScreenIntent.putExtra("duration", maxDuration);
                fullScreenIntent.putExtra("start_video_time", videoTime);
                startActivityForResult(fullScreenIntent, 0x9999);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        jfgCommand.stopPlay();
        jfgCommand.removeRendeView();
        if (handlerThread != null && handlerThread.isAlive()) {
            // quitSafely lets messages already due finish, then stops the looper.
            handlerThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Logger2.debug(TAG, "onResume=======");
        // Runs on every return to the foreground. After full screen, this follows
        // onActivityResult, which has already called playHistoryVideo.
        jfgCommand.setPlayerCallBack(this);
        controlHandler.sendEmptyMessage(1);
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
}
