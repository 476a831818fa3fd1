/*
 * Shows a camera device's live or recorded video and drives it through a command object obtained
 * from a shared manager. onCreate loads the device and command, builds the views, asks a
 * background handler to load recordings and listens for device-online broadcasts. onResume
 * rechecks whether the device is usable, then either starts connecting by posting messages to the
 * worker and UI handlers or shows the disconnected state. Playback state lives in three flags that
 * playLiveVideo, playHistoryVideo and pauseVideo set together, and clicks branch on them. Recorded
 * positions are absolute times, while the seek bar holds offsets from historyStartTime.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.interfaces.PlayerCallBack;
import com.talririo.jfglibrary.msgpack.JfgMsgpack.HistoryInfo;
import com.talririo.jfglibrary.msgpack.JfgMsgpack.MsgCidData;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.devices.jiafeigou.message.KjwMessageActivity;
import com.meizu.lifekit.devices.jiafeigou.phone.KjwPhoneActivity;
import com.meizu.lifekit.devices.mehome.WifiHelper;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.meizu.lifekit.entity.jiafeigou.KjwSdcardData;
import com.meizu.lifekit.utils.common.DisplayUtil;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.photo.PhotoPreviewActivity;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.videoengine.ViERenderer;

/**
 * Receives its own button clicks and, once registered with setPlayerCallBack, the command object's
 * player callbacks.
 */
public class KanJiaWangActivity extends BaseActivity2 implements View.OnClickListener, PlayerCallBack {

    static final String TAG = KanJiaWangActivity.class.getSimpleName();

    private ImageButton galleryButton;
    private ImageButton msgButton;
    private ImageButton phoneButton;
    private ImageButton takePhotoButton;
    private ImageButton fullScreenButton;
    private Animation takePhotoAnimation;
    /**
     * True while recorded playback is the selected mode, even when paused; pauseVideo and the
     * operation button use it to pick which playing flag to touch.
     */
    boolean isHistoryVideo;

    KanJiaWangData kanJiaWangData;
    Device device;
    GridView gridView;
    HistoryVideoAdapter gridAdapter;
    /**
     * Index into videoList of the recording being played; seekToTime reads it directly, so it must
     * be a valid index whenever recorded playback runs.
     */
    int currentIndex;
    boolean isTransportReady;
    TextView disconnectView;
    TextView livingView;

    private SeekBar seekBar;
    TextView currentTimeView;
    private TextView totalTimeView;
    View surfaceCoverView;
    /**
     * Absolute start time of the current recording. Seek-bar progress is an offset from it, and
     * the full-screen screen is given progress plus this value.
     */
    long historyStartTime;
    long videoTimeOffset;

    private ProgressBar progressBar;
    private View connectFailureView;
    /**
     * Playing flag for recorded video only; live playback uses isPlaying.
     */
    private boolean isHistoryPlaying;
    HistoryVideoItem currentVideo;
    TextView videoTypeView;
    TextView historyVideoView;
    private TextView msgCountSingleView;
    private TextView msgCountDoubleView;
    TextView connectFailView;
    /**
     * Unread message total, passed on to the message screen and shown by updateMsgCount.
     */
    int msgCount;

    private BroadcastReceiver deviceOnlineReceiver;
    /**
     * Posts to refreshThread's looper; onResume sends it message 34 when the device cannot be
     * used.
     */
    Handler refreshHandler;
    private HandlerThread refreshThread;

    /**
     * Card presence and error code, taken from the locally stored card record when one exists,
     * otherwise from the device.
     */
    boolean hasSdcard;
    private int sdcardErr;

    /**
     * Stores the Wi-Fi ssid, password and type that restoreWifiConfig reads back.
     */
    private SharedPreferences wifiPrefs;
    private SharedPreferences.Editor wifiPrefsEditor;
    private WifiHelper wifiConfigurator;

    KjwSdcardData sdcardData;

    private RelativeLayout videoLayout;
    private SurfaceView videoSurface;

    JfgCommand jfgCommand;
    KanjiawangJfgManager jfgConfigManager;
    JfgDevice jfgDevice;

    private List<MsgCidData> msgCidList;
    /**
     * Size of msgCidList, captured once in initData as the bound of the cid search loop.
     */
    private int allListSize = 0;
    /**
     * Created empty in initData and cleared in onDestroy; checkHistoryVideos branches on its size.
     */
    ArrayList<HistoryInfo> historyInfoList;
    ArrayList<HistoryVideoItem> videoList;
    String deviceCid;
    MsgCidData currentMsgCid;

    /**
     * Background thread whose looper runs workerHandler, so messages posted to workerHandler run
     * off the main thread.
     */
    private HandlerThread workerThread;
    Handler workerHandler;
    Handler uiHandler;
    Context context;
    TextView tipView;
    TextView noHistoryView;

    /**
     * Playing flag for live video; the phone button only opens the call screen while it is true.
     */
    boolean isPlaying = false;
    ImageButton operationButton;
    /**
     * Only ever passed to enableMedia as false, in onDestroy.
     */
    private boolean mediaEnabled = false;
    /**
     * Reset to 12 whenever the user taps the connect-failure view to retry.
     */
    int retryCount = 12;
    int retryLimit = 10;
    boolean isSeekPending = false;
    boolean isStatusChecking = false;
    /**
     * Set in onActivityResult after full screen so the following onResume keeps the restored
     * playback instead of switching to live.
     */
    boolean isFromFullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kan_jia_wang);
        // initData must come first: it creates the handlers that checkHistoryVideos posts to and
        // sets the context that initViews uses to create the video surface.
        initData();
        initViews();
        checkHistoryVideos();
        registerDeviceReceiver();
    }

    @Override
    protected void onDestroy() {
        // Media is disabled and playback stopped before the lists are cleared and the threads
        // quit, so no further frames target this screen.
        mediaEnabled = false;
        jfgCommand.enableMedia(mediaEnabled, mediaEnabled, deviceCid);
        jfgCommand.stopPlay();
        jfgCommand.removeRendeView();
        videoList.clear();
        historyInfoList.clear();
        // quitSafely lets messages already due finish before the looper stops; the isAlive checks
        // skip threads that never started or have already ended.
        if(refreshThread != null && refreshThread.isAlive()) {
            refreshThread.quitSafely();
        }
        if(workerThread != null && workerThread.isAlive()) {
            workerThread.quitSafely();
        }
        // The receiver is unregistered before super.onDestroy so no broadcast reaches a destroyed
        // activity.
        unregisterDeviceReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Playback is stopped and the surface detached on every pause; onResume reattaches this
        // activity as the player callback.
        jfgCommand.stopPlay();
        jfgCommand.removeRendeView();
        super.onPause();
    }

    @Override
    protected void onResume() {
        Logger2.debug(TAG, "onResume");
        Logger2.debug(TAG, "mIsFromFullScreen = " + isFromFullScreen);
        Logger2.debug(TAG, "mGridViewAdapter = " + gridAdapter);
        // A position of -1 clears any highlighted recording so the grid shows no selection on
        // return.
        gridAdapter.setSelectedPosition(-1);
        gridAdapter.notifyDataSetChanged();
        if(!jfgConfigManager.canUseDevice(jfgCommand, jfgDevice)) {
            Logger2.debug(TAG, "start REFRESH_DEVICE_STATUS");
            // Asks the refresh thread to keep checking device status when the device is not usable
            // yet.
            refreshHandler.sendEmptyMessage(34);
        }
        // Registered before any playback starts so that startRendeView and transportReady reach
        // this activity.
        jfgCommand.setPlayerCallBack(this);
        if(jfgConfigManager.canUseDevice(jfgCommand, jfgDevice)) {
            hideConnectFailure();
            showProgress();
            updateConnectionState();
            // When returning from full screen, onActivityResult has already restarted playback, so
            // message 7 and the seek-bar reset are skipped; Android delivers onActivityResult
            // before onResume.
            if(!isFromFullScreen) {
                workerHandler.sendEmptyMessage(7);
                hideSeekBar();
            }
            workerHandler.sendEmptyMessage(17);
            // Message 18 is delayed one second so it follows the worker-side request posted just
            // before.
            uiHandler.sendEmptyMessageDelayed(18, 1000L);
            jfgCommand.getCidAlarmInfo(deviceCid, new NoOpCallBack(this));
        } else {
            hideProgress();
            connectFailView.setVisibility(View.VISIBLE);
            setStatusText(R.string.disconnected_status);
        }
        super.onResume();
    }

    private void registerDeviceReceiver() {
        // The null check keeps repeated calls from registering a second receiver for the same
        // action.
        if (deviceOnlineReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("device_online_action");
            deviceOnlineReceiver = new DeviceOnlineReceiver(this);
            registerReceiver(deviceOnlineReceiver, intentFilter);
        }
    }

    private void unregisterDeviceReceiver() {
        if(deviceOnlineReceiver != null) {
            unregisterReceiver(deviceOnlineReceiver);
        }
    }

    protected void onStart() {
        super.onStart();
        // Page start and stop are reported under the same TAG so the two calls pair up.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    private void initThreads() {
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        // Created before any message is sent; every later sendEmptyMessage call depends on these
        // handlers existing.
        workerHandler = new KanJiaWangHandler(this, workerThread.getLooper());
        uiHandler = new KanJiaWangUiHandler(this);
        refreshThread = new HandlerThread("Thread2");
        refreshThread.start();
        refreshHandler = new DeviceOnlineHandler(this, refreshThread.getLooper());
    }

    @Override
    public void initTitleBar() {
        setStatusText(R.string.disconnected_status);
        List<String> deviceMenuLists = new ArrayList<String>();
        deviceMenuLists.add(getString(R.string.action_settings));
        deviceMenuLists.add(getString(R.string.rename));
        deviceMenuLists.add(getString(R.string.remove_device));
        deviceMenuLists.add(getString(R.string.help));
        // The listener receives these four entries in this order: settings, rename, remove, help.
        setMenuItems(deviceMenuLists, new DeviceMenuClickListener(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x8888 is the request code used when the full-screen button starts
        // KjwFullScreenActivity, so only that result resumes playback here.
        if(requestCode == 0x8888 && resultCode == Activity.RESULT_OK) {
            if (jfgConfigManager.canUseDevice(jfgCommand, jfgDevice)) {
                isFromFullScreen = true;
                jfgCommand.setPlayerCallBack(this);
                Logger2.debug(TAG, "onActivity");
                // The full-screen screen reports which mode it ended in and the absolute play
                // time; a missing time falls back to 0.
                isHistoryVideo = data.getBooleanExtra("is_history_video", false);
                long currentPlayTime = data.getLongExtra("current_play_time", 0L);
                if (isHistoryVideo) {
                    playHistoryVideo(jfgCommand, currentPlayTime);
                } else {
                    playLiveVideo(jfgCommand);
                }
                // Message 24 is sent three seconds later, after the restarted playback has had
                // time to begin.
                workerHandler.sendEmptyMessageDelayed(24, 3000);
            }
        }
    }

    @Override
    public void startRendeView() {
        // Attaches the surface that initViews created and added to the video layout.
        jfgCommand.setRendeView(videoSurface);
    }

    @Override
    public void transportReady() {
        // Only set to true here; nothing in this class clears it.
        isTransportReady = true;
    }

    @Override
    public void onChange(String iotID, String flow, String sdTime, String url) {
        // parseInt throws NumberFormatException if flow is not a plain integer. The value is
        // divided by 8 with integer division, so 1000 becomes 125, and runOnUiThread posts the
        // update unless already on the main thread.
        final int totalFlow = Integer.parseInt(flow);
        runOnUiThread(new FlowUpdateTask(this, totalFlow / 8, url));
    }

    @Override
    public void onClick(final View view) {
        // While the device is unusable only the gallery, which reads local files, and the retry
        // view, which reconnects, stay active; every other click shows a failure toast.
        if(!jfgConfigManager.canUseDevice(jfgCommand, jfgDevice) && view.getId() != R.id.img_btn_gallery && view.getId() != R.id.connect_failure_view) {
            ToastUtil.show(context, R.string.operate_failed);
            return;
        }
        switch (view.getId()) {
            case R.id.image_btn_operation:
                Logger2.info(TAG, "image_btn_operation click");
                Logger2.info(TAG, "mIsPlaying = " + isPlaying);
                Logger2.info(TAG, "mDeviceCid = " + deviceCid);
                if (isHistoryVideo) {
                    if(isHistoryPlaying) {
                        pauseVideo(jfgCommand);
                    } else {
                        // Resumes from the seek-bar position as an absolute time: with
                        // historyStartTime 1000 and progress 30 it queries from 1030.
                        playHistoryVideo(jfgCommand, historyStartTime + seekBar.getProgress());
                    }
                } else {
                    if(!isPlaying) {
                        playLiveVideo(jfgCommand);
                    } else {
                        // isHistoryVideo is cleared first so pauseVideo clears isPlaying and not
                        // the recorded-playback flag.
                        isHistoryVideo = false;
                        pauseVideo(jfgCommand);
                    }
                }
                break;
            case R.id.tv_living:
                gridAdapter.setSelectedPosition(-1);
                gridAdapter.notifyDataSetChanged();
                if(jfgConfigManager.canUseDevice(jfgCommand, jfgDevice)) {
                    // Only has an effect in recorded mode. It stops that playback, hides the seek
                    // bar and posts message 7.
                    if(isHistoryVideo) {
                        pauseVideo(jfgCommand);
                        hideSeekBar();
                        workerHandler.sendEmptyMessage(7);
                    }
                } else {
                    ToastUtil.show(context, R.string.operate_failed);
                }
                break;
            case R.id.img_btn_gallery:
                Intent galleryIntent = new Intent(this, PhotoPreviewActivity.class);
                galleryIntent.putExtra("current_directory", DeviceDataUtils.pictureDir);
                startActivity(galleryIntent);
                break;
            case R.id.img_btn_msg:
                // Playback stops and the surface detaches before opening messages; onResume
                // restarts it on return.
                jfgCommand.stopPlay();
                jfgCommand.removeRendeView();
                Intent intent = new Intent(this, KjwMessageActivity.class);
                intent.putExtra("mac", deviceCid);
                intent.putExtra("msg_count", msgCount);
                startActivity(intent);
                break;
            case R.id.img_btn_phone:
                // The call screen needs live playback, so it opens only while isPlaying is true.
                if(isPlaying) {
                    jfgCommand.stopPlay();
                    jfgCommand.removeRendeView();
                    intent = new Intent(context, KjwPhoneActivity.class);
                    intent.putExtra("mac", deviceCid);
                    startActivity(intent);
                    ToastUtil.show(context, R.string.kjw_phone_opened);
                } else {
                    ToastUtil.show(context, R.string.kjw_real_play_function);
                }
                break;
            case R.id.img_btn_take_photo:
                jfgConfigManager.requestScreenshot(jfgCommand);
                break;
            case R.id.img_btn_all_screen:
                long playTime = seekBar.getProgress();
                jfgCommand.stopPlay();
                jfgCommand.removeRendeView();
                Logger2.debug(TAG, "currentPlayTime = " + playTime);
                intent = new Intent(context, KjwFullScreenActivity.class);
                // Sends the absolute play time, progress plus historyStartTime; the duration extra
                // is added only when a recording has been selected.
                intent.putExtra("current_play_time", playTime + historyStartTime);
                intent.putExtra("mac", deviceCid);
                intent.putExtra("is_history_video", isHistoryVideo);
                if(currentVideo != null) {
                    intent.putExtra("duration", currentVideo.getHistoryInfo().duration);
                }
                intent.putExtra("start_video_time", historyStartTime);
                startActivityForResult(intent, 0x8888);
                break;
            case R.id.connect_failure_view:
                showProgress();
                hideConnectFailure();
                // A manual retry restores the full retry count before reconnecting.
                retryCount = 12;
                // Reconnecting requires Wi-Fi to be enabled; otherwise the user is asked to turn
                // it on.
                if(NetworkUtil2.isWifiEnabled(context)) {
                    if (jfgConfigManager.canUseDevice(jfgCommand, jfgDevice)) {
                        playLiveVideo(jfgCommand);
                    } else {
                        Logger2.debug(TAG, "设备未上线＝＝＝＝＝＝＝");
                    }
                } else {
                    ToastUtil.show(this, R.string.turn_on_wifi_tips);
                }
                break;
            default:
                break;
        }
    }

    void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        surfaceCoverView.setVisibility(View.VISIBLE);
    }

    void updateMsgCount(int msgCount) {
        // Two badge sizes: 10 or more uses the wide badge (for example 12), 1 to 9 uses the narrow
        // one, and 0 or negative hides both.
        if(msgCount > 9) {
            msgCountDoubleView.setVisibility(View.VISIBLE);
            msgCountSingleView.setVisibility(View.GONE);
            msgCountDoubleView.setText(msgCount + "");
        } else if(msgCount > 0 && msgCount < 10) {
            msgCountDoubleView.setVisibility(View.GONE);
            msgCountSingleView.setVisibility(View.VISIBLE);
            msgCountSingleView.setText(msgCount + "");
        } else {
            msgCountSingleView.setVisibility(View.GONE);
            msgCountDoubleView.setVisibility(View.GONE);
        }
    }

    void hideProgress() {
        progressBar.setVisibility(View.GONE);
        surfaceCoverView.setVisibility(View.GONE);
    }

    void pauseVideo(JfgCommand command) {
        // Clears only the flag of the current mode, so the mode stays selected and the operation
        // button can resume it.
        if(isHistoryVideo) {
            isHistoryPlaying = false;
        } else {
            isPlaying = false;
        }
        Logger2.debug(TAG, "pause video");
        command.stopPlay();
        // Message 19 is posted to the UI handler after playback stops.
        uiHandler.sendEmptyMessage(19);
    }

    void playHistoryVideo(JfgCommand command, long startVideoTime) {
        // The second argument is true here and false in playLiveVideo, choosing recorded or live
        // mode before the flags switch.
        command.playVideo(deviceCid, true);
        isHistoryPlaying = true;
        isPlaying = false;
        isHistoryVideo = true;
        uiHandler.sendEmptyMessage(20);
        uiHandler.sendEmptyMessage(9);
        // Asks the device for recorded video from the given absolute start time.
        command.queryHistoryByTime(deviceCid, startVideoTime, new KanJiaWangNoopCallBack(this));
    }

    void setupSeekBar(HistoryVideoItem item) {
        // Max is set to the recording's duration, so progress and duration use the same units and
        // offsets map one to one.
        seekBar.setProgress(0);
        seekBar.setMax(item.getHistoryInfo().duration);
        totalTimeView.setText(TimeFormatter.formatDuration(item.getHistoryInfo().duration));
    }

    void seekToTime(Long seekVideoTime) {
        // The valid range is historyStartTime to historyStartTime plus duration. With start 1000
        // and duration 60, 1030 moves the bar to about 30, and 1060 is in range but reaches the
        // end, so it pauses and pins the bar to 60.
        long endVideoTime = historyStartTime + videoList.get(currentIndex).getHistoryInfo().duration;
        if(seekVideoTime >= historyStartTime && seekVideoTime <= endVideoTime) {
            if (seekVideoTime - historyStartTime < videoList.get(currentIndex).getHistoryInfo().duration) {
                updateSeekProgress(true, seekVideoTime);
            } else {
                pauseVideo(jfgCommand);
                currentTimeView.setText(TimeFormatter.formatDuration(videoList.get(currentIndex).getHistoryInfo().duration));
                seekBar.setProgress(videoList.get(currentIndex).getHistoryInfo().duration);
            }
        } else if(seekVideoTime > endVideoTime + 2L) {
            pauseVideo(jfgCommand);
            currentTimeView.setText(TimeFormatter.formatDuration(videoList.get(currentIndex).getHistoryInfo().duration));
            seekBar.setProgress(videoList.get(currentIndex).getHistoryInfo().duration);
        }
    }

    private void updateSeekProgress(boolean isHistory, long playTime) {
        currentTimeView.setText(TimeFormatter.formatDuration(playTime - historyStartTime));
        Logger2.debug(TAG, "mSeekBar.getMax = " + seekBar.getMax());
        Logger2.debug(TAG, "======= " + (playTime - historyStartTime) / (seekBar.getMax() + 0.1f));
        // The divisor has 0.1 added, so a max of 0 cannot divide by zero. With max 60 and offset
        // 30 this gives 60 × 30 / 60.1 ≈ 29.95, which is truncated to 29.
        seekBar.setProgress((int) (seekBar.getMax() * ((playTime  - historyStartTime) / (seekBar.getMax() + 0.1f))));
    }

    void playLiveVideo(JfgCommand command) {
        command.playVideo(deviceCid, false);
        Logger2.debug(TAG, "videoPlay");
        uiHandler.sendEmptyMessage(16);
        uiHandler.sendEmptyMessage(20);
        isPlaying = true;
        isHistoryPlaying = false;
        isHistoryVideo = false;
        // Switching to live clears any pending seek and both recorded-playback flags.
        isSeekPending = false;
    }

    private void updateSdcardState() {
        // Refreshes the device list first so the device read next reflects its current state.
        jfgCommand.getDevicesList();
        jfgDevice = jfgCommand.getDevices().get(deviceCid);
        sdcardData = DeviceDataUtils.findSdcardData(deviceCid);
        // A locally stored card record takes priority; otherwise a device sdcard value of 1 means
        // a card is present.
        if(sdcardData != null) {
            hasSdcard = sdcardData.isHasSdcard();
            sdcardErr = sdcardData.getSdcardErr();
        } else {
            hasSdcard = jfgDevice.sdcard == 1;
            sdcardErr = jfgDevice.sdcardErr;
        }
        if (hasSdcard) {
            // A card that reports any nonzero error gets a dialog whose positive button offers to
            // format it.
            if (DeviceDataUtils.isNonZero(sdcardErr)) {
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setMessageRes(R.string.kanjiawang_need_format);
                confirmDialog.setPositiveButton(R.string.kanjiawang_format, new FormatSdcardClickListener(this));
                confirmDialog.show();
            } else {
                // With a healthy card, the grid is shown only when there are recordings to list.
                if (videoList.isEmpty()) {
                    gridView.setVisibility(View.GONE);
                } else {
                    gridView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            noHistoryView.setVisibility(View.VISIBLE);
            noHistoryView.setText(R.string.kanjiawang_no_sdcard_des);
        }
    }

    private void updateConnectionState() {
        // Both branches set the status text and the disconnect banner, so the two states always
        // replace each other.
        if(jfgConfigManager.canUseDevice(jfgCommand, jfgDevice)) {
            setStatusText(R.string.connected_status);
            updateSdcardState();
            disconnectView.setVisibility(View.GONE);
            if (!videoList.isEmpty()) {
                noHistoryView.setVisibility(View.GONE);
            }
        } else {
            disconnectView.setVisibility(View.VISIBLE);
            noHistoryView.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            setStatusText(R.string.disconnected_status);
        }
    }

    private void initViews() {
        connectFailView = (TextView) findViewById(R.id.tv_connect_fail);
        msgCountDoubleView = (TextView) findViewById(R.id.tv_msg_count_more_than_nine);
        msgCountSingleView = (TextView) findViewById(R.id.tv_msg_count_less_than_ten);
        historyVideoView = (TextView) findViewById(R.id.tv_history_video);
        videoTypeView = (TextView) findViewById(R.id.tv_video_type);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        connectFailureView = findViewById(R.id.connect_failure_view);
        surfaceCoverView = findViewById(R.id.surface_cover_view);
        seekBar = (SeekBar) findViewById(R.id.seek_bar_progress);
        currentTimeView = (TextView) findViewById(R.id.tv_current_play_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video_layout);
        // The render surface is created in code and added to the layout; startRendeView later
        // hands this same surface to the command object.
        videoSurface = ViERenderer.CreateRenderer(context, true);
        videoLayout.addView(videoSurface);
        operationButton = (ImageButton) findViewById(R.id.image_btn_operation);
        galleryButton = (ImageButton) findViewById(R.id.img_btn_gallery);
        msgButton = (ImageButton) findViewById(R.id.img_btn_msg);
        phoneButton = (ImageButton) findViewById(R.id.img_btn_phone);
        takePhotoButton = (ImageButton) findViewById(R.id.img_btn_take_photo);
        fullScreenButton = (ImageButton) findViewById(R.id.img_btn_all_screen);
        noHistoryView = (TextView) findViewById(R.id.tv_no_history_or_card);
        disconnectView = (TextView) findViewById(R.id.tv_device_disconnect);
        livingView = (TextView) findViewById(R.id.tv_living);

        // Sized to its content, with grey background and white text.
        tipView = new TextView(this);
        tipView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tipView.setTextSize(20);
        tipView.setBackgroundColor(Color.GRAY);
        tipView.setTextColor(Color.WHITE);
        operationButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        livingView.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        connectFailureView.setOnClickListener(this);
        // Seek-bar changes go to ProgressSeekListener, which receives this activity.
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

    }

    void updateGridLayout() {
        int listSize = 0;
        // A null list counts as zero items.
        if (videoList != null) {
            listSize = videoList.size();
        }
        // One 100dp cell per recording plus 14dp, in one row of listSize columns; three recordings
        // give 314dp.
        int totalWidth = listSize * DisplayUtil.dipToPx(this, 100.0F) + DisplayUtil.dipToPx(this, 14.0F);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalWidth,
                DisplayUtil.dipToPx(this, 80.0F));
        gridView.setLayoutParams(layoutParams);
        gridView.setHorizontalSpacing(DisplayUtil.dipToPx(this, 2.0F));
        // NO_STRETCH keeps each column at its own width instead of spreading cells to fill the
        // row.
        gridView.setStretchMode(GridView.NO_STRETCH);
        gridView.setNumColumns(listSize);
        gridView.setVisibility(View.VISIBLE);
        noHistoryView.setVisibility(View.GONE);

    }

    private void restoreWifiConfig() {

        String ssid = wifiPrefs.getString("key_config_ssid", null);
        String pwd = wifiPrefs.getString("key_config_pwd", null);
        // -1000 marks a missing network type, just as null marks a missing ssid or password.
        int wifiType = wifiPrefs.getInt("key_config_wifitype", -1000);

        // Returns when any saved value is missing or the phone is already on the saved network, so
        // it only reconnects to a different one.
        if(ssid == null || pwd == null || wifiType == -1000 || NetworkUtil2.isConnectedToSsid(context, ssid)) {
            return ;
        }
        if (wifiConfigurator == null) return;
        if (NetworkUtil2.isWifiEnabled(context)) {
            wifiConfigurator.connectNetwork(wifiConfigurator.createConfiguration(ssid, pwd, wifiType));
        } else {
            ToastUtil.show(context, R.string.turn_on_wifi_tips);
        }

    }

    private void initData() {
        // Threads are started first so the handlers exist before any other step can post to them.
        initThreads();
        context = this;
        wifiConfigurator = new WifiHelper(this);
        wifiPrefs = getSharedPreferences("sp_kanjiawang_wifi_info", MODE_PRIVATE);
        wifiPrefsEditor = wifiPrefs.edit();
        deviceCid = getIntent().getStringExtra("mac");
        Logger2.info(TAG, "mDeviceCid = " + deviceCid);
        device = DeviceDataUtils.findDeviceByMac(deviceCid);
        kanJiaWangData = DeviceDataUtils.findKanJiaWangData(deviceCid);
        // The manager instance supplies the command object, the device map and the message cid
        // list used below.
        jfgConfigManager = KanjiawangJfgManager.getInstance(context);
        jfgCommand = jfgConfigManager.loadCommand();
        jfgCommand.getDevicesList();
        jfgDevice = jfgCommand.getDevices().get(deviceCid);
        msgCidList = jfgConfigManager.getCidDataList();
        allListSize = msgCidList.size();
        historyInfoList = new ArrayList<>();
        videoList = new ArrayList<>();
        // videoList is shared with the grid adapter below, which is built over it.
        videoList.clear();
        Logger2.info(TAG, "mAllListSize = " + allListSize);
        if(device != null) {
            setTitleText(device.getNickname());
        } else {
            setTitleText(R.string.kanjiawang_name);
        }
        // Stops at the first entry whose cid matches; currentMsgCid stays null when none matches.
        for(int i = 0; i < allListSize; i++) {
            if (msgCidList.get(i).cid.equals(deviceCid)) {
                currentMsgCid = msgCidList.get(i);
                break;
            }
        }
        Logger2.debug(TAG, "mHistoryVideoInfoList.size() =" + historyInfoList.size());
        takePhotoAnimation = AnimationUtils.loadAnimation(this, R.anim.me_home_take_photo);

        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setVisibility(View.VISIBLE);
        gridAdapter = new HistoryVideoAdapter(context, videoList);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new HistoryVideoClickListener(this));
        // A device that cannot be used triggers a reconnect to the saved Wi-Fi network.
        if(!jfgConfigManager.canUseDevice(jfgCommand, jfgDevice)) {
            restoreWifiConfig();
        }
    }

    private void checkHistoryVideos() {
        // historyInfoList is created empty in initData just before this runs, so from onCreate
        // this branch posts message 25 to the worker.
        if(historyInfoList.size() == 0) {
            Logger2.debug(TAG, "绑定设备列表为空！");
            gridView.setVisibility(View.GONE);
            workerHandler.sendEmptyMessage(25);
        } else {
            // Message 5 is delayed one second when recordings are already known.
            workerHandler.sendEmptyMessageDelayed(5, 1000L);
        }
    }

    void showSeekBar() {
        seekBar.setVisibility(View.VISIBLE);
        currentTimeView.setVisibility(View.VISIBLE);
        totalTimeView.setVisibility(View.VISIBLE);
    }

    void hideSeekBar() {
        // Progress is reset to 0 as well as hidden, so the next recording starts from the
        // beginning.
        seekBar.setProgress(0);
        seekBar.setVisibility(View.GONE);
        currentTimeView.setVisibility(View.GONE);
        totalTimeView.setVisibility(View.GONE);
    }

    void showConnectFailure() {
        // Detaches the surface and hides the video shade so the failure view is what the user
        // sees.
        jfgCommand.removeRendeView();
        noHistoryView.setVisibility(View.GONE);
        connectFailureView.setVisibility(View.VISIBLE);
        findViewById(R.id.relative_layout_video_shade).setVisibility(View.GONE);
    }

    void hideConnectFailure() {
        connectFailureView.setVisibility(View.GONE);
    }

    void resetProgress() {
        // Resets the time label and the bar to zero together so they stay in step.
        currentTimeView.setText(TimeFormatter.formatDuration(0L));
        seekBar.setProgress(0);
    }
}
