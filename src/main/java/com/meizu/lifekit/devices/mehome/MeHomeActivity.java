/*
 * Shows the device's video screen. It checks that a plugin is present, loads the device record
 * named by the "mac" extra, joins the device Wi-Fi when needed, and plays either the live stream
 * or a chosen history clip through LibVLC. Play, pause, resume and stop are queued as tasks on
 * TaskExecutor. LibVLC events, surface-size reports and UI timers come back through separate
 * Handler objects built around this activity. initViews must run before initData, because initData
 * writes into the views; onResume gets the player and starts playback, onPause stops it, and
 * onDestroy releases the worker thread, the receiver and the device connection.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.mehome.connection.DeviceConnection;
import com.meizu.lifekit.devices.mehome.connection.RouterEventListener;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;
import com.meizu.lifekit.entity.mehome.MHDeviceInfo;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.common.DisplayUtil;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.photo.PhotoPreviewActivity;
import com.meizu.lifekit.utils.plugin.PluginLoadActivity;
import com.meizu.lifekit.utils.plugin.PluginPaths;
import com.meizu.lifekit.utils.plugin.web.PluginData;
import com.meizu.statsapp.UsageStatsProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.IVideoPlayer;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.Util;

/**
 * MeHome 视频播放界面
 */
public class MeHomeActivity extends BaseActivity2 implements View.OnClickListener, RouterEventListener, IVideoPlayer {

    public static final String TAG = MeHomeActivity.class.getSimpleName();
    /**
     * This URL also marks live mode: playVideo treats a URL equal to it as live and any other URL
     * as a recorded clip.
     */
    public final String DEFAULT_VIDEO_URL = "http://192.168.1.1/livesubstream.h264";

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder = null;//surfaceView对应的surfaceHolder。

    LibVLC libVlc = null;

    /**
     * Starts as the live URL, is replaced by the intent extra in initData, and is overwritten by
     * each playVideo call made while the device Wi-Fi is connected.
     */
    String videoUrl = DEFAULT_VIDEO_URL;

    /**
     * This is private and is only ever set to true, so seekToInitialProgress seeks at most once
     * per activity instance.
     */
    private boolean progressApplied = false;//初始进度是否已经设置过

    RelativeLayout videoShade;

    private ImageButton operationButton;

    private TextView msgCountText;

    private Animation takePhotoAnimation;

    /**
     * Runs MeHomeHandler work on handlerThread's looper. Message 1 is sent after list fetches, on
     * every resume and when the alarm video list changes.
     */
    Handler workHandler;

    private HandlerThread handlerThread;

    /**
     * Set to true just before the watcher thread starts and back to false in stopPlayer.
     */
    boolean streaming;

    private TextView liveButton;

    private TextView disconnectText;

    private TextView videoTypeText;

    Animation slideDownAnimation;

    private Animation slideUpAnimation;

    private int initialProgress;//界面显示的时候，视频播放起始的进度。

    TextView noHistoryText;

    private SeekBar seekBar;

    int playedCount = 0;

    private ImageView takePhotoButton;

    private ProgressBar progressBar;

    boolean firstPlay = true;

    GridView gridView;

    List<HistoryVideoItem> historyItems;

    HistoryVideoAdapter gridAdapter;

    private BroadcastReceiver wifiReceiver;

    private TextView currentTimeText;

    private TextView totalTimeText;

    DeviceConnection deviceConnection;

    Device device;

    MHDeviceInfo deviceInfo;

    private View connectFailureView;

    private ImageButton galleryButton;

    WifiHelper wifiConfigHelper;

    /**
     * playVideo compares the requested URL with this value to decide between a fresh load and a
     * resume.
     */
    String lastVideoUrl;

    String mac;

    /**
     * The last non-zero size LibVLC reported through setSurfaceSize, kept so that
     * onConfigurationChanged can replay it after rotation.
     */
    int surfaceWidth;

    int surfaceHeight;

    /**
     * As assigned in setSurfaceSize, S and R hold the video width and height, and U and T hold the
     * sample aspect numerator and denominator.
     */
    int videoParamS;

    int videoParamR;

    int videoParamU;

    int videoParamT;

    /**
     * Receives the codes 8200, 8196, 8197 and 8198 sent from this class.
     */
    final Handler uiHandler = new MeHomeMessageHandler(this);

    public final SurfaceHolder.Callback surfaceCallback = new MeHomeSurfaceCallback(this);

    /**
     * Receives message 16 from setSurfaceSize.
     */
    final Handler messageHandler = new PlaybackHandler(this);

    /**
     * Added to LibVLC's EventHandler in startPlayer and removed in stopPlayer.
     */
    private final Handler vlcEventHandler = new PlayerEventHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_me_home);

        // When the plugin is missing, this hands off to PluginLoadActivity with a copy of this
        // intent as forward_intent, then finishes before any views or data are set up.
        if (!isPluginInstalled()) {
            Intent forwardIntent = new Intent(this, MeHomeActivity.class);
            forwardIntent.putExtras(getIntent().getExtras());

            Intent intent = new Intent(this, PluginLoadActivity.class);
            intent.putExtra("detail_product_id", 3585);
            intent.putExtra("forward_intent", forwardIntent);
            startActivity(intent);
            finish();
            return;
        }
        initViews();

        initData();
        // initData finishes the activity when no device info matches the mac. Returning here skips
        // the grid layout, the Wi-Fi receiver and the list fetches.
        if (deviceInfo == null) {
            return;
        }

        // 动态更新gridview的layout params
        updateGridLayout();

        registerWifiReceiver();

        registerAlarmListeners();

    }

    private boolean isPluginInstalled() {
        // The plugin counts as installed only when its record exists and its file is present under
        // the plugin lib directory.
        PluginData plugin = PluginData.query("mehome");
        return (plugin != null) && (new File(PluginPaths.getLibDir(), plugin.getRelativePath()).exists());
    }

    @Override
    public void initTitleBar() {

        setTitleBarStatus(R.string.disconnected_status);
        // The action starts dimmed at 0.3 alpha; updateConnectionState later switches it between
        // 0.3 and 0.8.
        setTitleBarAction(R.string.connect, getResources().getColor(R.color.default_white), 0.3f,
                new WifiConnectClickListener(this));
        getTvFunction().setBackgroundResource(R.color.default_black);

        List<String> settingList = new ArrayList<>();
        settingList.add(getString(R.string.action_settings));
        settingList.add(getString(R.string.rename));
        settingList.add(getString(R.string.remove_device));
        settingList.add(getString(R.string.help));

        setTitleBarMenu(settingList, new MeHomeMenuListener(this));
    }

    @Override
    public void onClick(View v) {
        // Every control except the gallery, the reconnect view and the message icon needs the
        // phone to be on the device's Wi-Fi, matched by mac. Otherwise the click only shows a
        // failure toast.
        if ((v.getId() != R.id.img_btn_gallery) && (v.getId() != R.id.connect_failure_view) && (v.getId() != R.id.iv_msg) && (!NetworkUtil2.isDeviceWifiConnected(this, mac))) {
            ToastUtil.show(this, R.string.operate_failed);
            return;
        }

        switch (v.getId()) {
            case R.id.image_btn_operation://播放和暂停
                // Both branches need a player. With no LibVLC instance the button image stays the
                // same, but the hide timer still restarts.
                if ((libVlc != null) && libVlc.isPlaying()) {//在播放状态调用暂停
                    pauseVideo();
                    operationButton.setBackgroundResource(R.drawable.ic_video_play);
                } else if ((libVlc != null) && !libVlc.isPlaying()) {//在暂停状态恢复播放
                    resumeVideo();
                    operationButton.setBackgroundResource(R.drawable.ic_video_pause);
                }
                scheduleHideUi();
                break;

            case R.id.img_btn_all_screen://全屏

                Intent intent = new Intent(MeHomeActivity.this, FullScreenActivity.class);
                intent.putExtra("mac", mac);
                intent.putExtra("vedio_url", videoUrl);
                // Progress is passed as a whole percentage. With time 30000 ms and length 120000
                // ms, 3000000 / 120000.1 is 24.99, which is cast to 24. The added 0.1 makes a zero
                // length give 0 instead of dividing by zero.
                intent.putExtra("progress", (int) (100L * libVlc.getTime() / (libVlc.getLength() + 0.1F)));

                startActivity(intent);

                // This screen finishes, so its onPause and onDestroy stop the stream and
                // disconnect the device connection after the full-screen view opens.
                finish();
                break;

            case R.id.tv_living://点击直播按钮

                switchToLive();
                break;

            case R.id.iv_msg://消息

                Intent CGIntent = new Intent(MeHomeActivity.this, MeHomeMessageActivity.class);
                CGIntent.putExtra("mac", mac);
                startActivity(CGIntent);
                break;

            case R.id.img_btn_gallery://相册

                Intent photoIntent = new Intent(MeHomeActivity.this, PhotoPreviewActivity.class);
                photoIntent.putExtra("current_directory", AppConfig.PHOTO_DIR);
                startActivity(photoIntent);
                break;

            case R.id.surface_view://显示和隐藏播放控制栏

                // A visible control bar slides down and a hidden one slides up; the listeners set
                // in initData handle the end of each animation.
                if (videoShade.isShown()) {
                    videoShade.startAnimation(slideDownAnimation);
                } else {
                    videoShade.startAnimation(slideUpAnimation);
                }
                break;

            case R.id.iv_small_take_photo://拍照

                // Photos are refused while the connection reports recording. Otherwise a status
                // request is sent, and the toast reflects only whether the connection is up at
                // that moment; when it is down, a reconnect is started.
                if (deviceConnection.isRecording()) {
                    ToastUtil.show(this, "恢复录制后（直播状态）才能拍照");
                } else {
                    takePhotoButton.startAnimation(takePhotoAnimation);
                    deviceConnection.requestStatus();
                    if (deviceConnection.isConnected()) {
                        ToastUtil.show(this, "拍照成功");
                    } else {
                        deviceConnection.connect();
                        ToastUtil.show(this, "拍照失败");
                    }
                }
                break;

            case R.id.connect_failure_view://重新连接

                // hideLoading shows the progress bar and removes the failure view before the
                // device network is joined using its SSID and Wi-Fi type.
                if (NetworkUtil2.isWifiEnabled(this)) {
                    hideLoading();
                    wifiConfigHelper.connectNetwork(wifiConfigHelper.createConfiguration(deviceInfo.getDeviceSsid(), "12345678", deviceInfo.getWifiType()));
                } else {
                    ToastUtil.show(this, R.string.turn_on_wifi_tips);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // The stored size is replayed so that the surface is resized for the new orientation.
        // Before any report all values are 0, and setSurfaceSize then does nothing.
        setSurfaceSize(surfaceWidth, surfaceHeight, videoParamS, videoParamR, videoParamU, videoParamT);
        //屏幕旋转时重新设置surface尺寸

        super.onConfigurationChanged(newConfig);
    }

    private void initViews() {

        connectFailureView = findViewById(R.id.connect_failure_view);

        videoShade = (RelativeLayout) findViewById(R.id.relative_layout_video_shade);
        galleryButton = (ImageButton) findViewById(R.id.img_btn_gallery);
        currentTimeText = (TextView) findViewById(R.id.tv_current_play_time);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);

        msgCountText = (TextView) findViewById(R.id.tv_msg_count_less_than_ten);

        noHistoryText = (TextView) findViewById(R.id.tv_no_history_or_card);
        seekBar = (SeekBar) findViewById(R.id.seek_bar_progress);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        gridView = (GridView) findViewById(R.id.grid_view);
        disconnectText = (TextView) findViewById(R.id.tv_device_disconnect);
        videoTypeText = (TextView) findViewById(R.id.tv_video_type);
        takePhotoButton = (ImageView) findViewById(R.id.iv_small_take_photo);
        takePhotoAnimation = AnimationUtils.loadAnimation(this, R.anim.me_home_take_photo);

        takePhotoButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        connectFailureView.setOnClickListener(this);
        connectFailureView.setBackgroundColor(Color.BLACK);

        surfaceHolder = surfaceView.getHolder();
        // The format and callback are set on the holder before any playback, so surface events
        // reach surfaceCallback from the start.
        surfaceHolder.setFormat(PixelFormat.RGBX_8888);
        surfaceHolder.addCallback(surfaceCallback);
        //给surfaceHolder注册回调

        operationButton = (ImageButton) findViewById(R.id.image_btn_operation);
        liveButton = ((TextView) findViewById(R.id.tv_living));
        operationButton.setOnClickListener(this);
        findViewById(R.id.img_btn_all_screen).setOnClickListener(this);
        findViewById(R.id.iv_small_take_photo).setOnClickListener(this);
        findViewById(R.id.iv_msg).setOnClickListener(this);

        surfaceView.setOnClickListener(this);
        liveButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));


        // The system UI visibility listener is attached only when LibVlcUtil reports ICS or later.
        if (LibVlcUtil.isICSOrLater()) {
            getWindow().getDecorView().findViewById(android.R.id.content).setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
        }
    }


    private void initData() {
        mac = getIntent().getStringExtra("mac");
        // A missing mac becomes an empty string, so the later lookups and comparisons get ""
        // rather than null.
        mac = mac == null ? "" : mac;
        deviceInfo = MeHomeAlarmUtil.findDeviceBySsid(mac);

        if (deviceInfo == null) {
            finish();
            return;
        }

        device = DeviceUtil.queryDevice(mac);

        if (device == null) {
            // When no Device row exists, one is saved using the device-info name for both name
            // fields and product id 3585.
            device = DeviceUtil.createAndSaveDevice(deviceInfo.getDeviceName(), deviceInfo.getDeviceName(), mac, 3585);
        }

        setTitleBarTitle(device.getNickname());

        // The extra key is "vedio_url", the same key onClick writes for FullScreenActivity. A
        // missing or empty value falls back to the live URL.
        videoUrl = getIntent().getStringExtra("vedio_url");
        videoUrl = TextUtils.isEmpty(videoUrl) ? DEFAULT_VIDEO_URL : videoUrl;

        initialProgress = getIntent().getIntExtra("progress", 0);
        //进入该界面的第一时间的进度，getIntExtra有一个参数在没有找到value的情况下返回的0值

        wifiConfigHelper = new WifiHelper(this);

        // When the device Wi-Fi is not joined, the disconnected state is shown first and a join is
        // requested.
        if (NetworkUtil2.isDeviceWifiConnected(this, mac)) {
            updateConnectionState(true);
        } else {
            //未连接时连接设备wifi
            updateConnectionState(false);
            wifiConfigHelper.connectNetwork(
                    wifiConfigHelper.createConfiguration(deviceInfo.getDeviceSsid(), "12345678", deviceInfo.getWifiType()));
        }

        // DeviceConnection is a shared instance. This activity registers as a listener here and
        // removes itself in onDestroy.
        deviceConnection = DeviceConnection.getInstance();
        deviceConnection.addDeviceListener(this);
        if (!deviceConnection.isConnected()) {
            deviceConnection.connect();
        }

        historyItems = new ArrayList<>();
        // The thread must be started before its looper is handed to MeHomeHandler.
        handlerThread = new HandlerThread(TAG);

        handlerThread.start();
        workHandler = new MeHomeHandler(this, handlerThread.getLooper());

        gridAdapter = new HistoryVideoAdapter(getApplicationContext(), historyItems);
        gridView.setAdapter(gridAdapter);
        //历史视频列表的点击监听事件
        gridView.setOnItemClickListener(new PlaylistItemClickListener(this));

        // Downloads stay off while this screen is open; onBackPressed turns them back on.
        MeHomeAlarmUtil.setVideoDownloadEnabled(this, false);

        slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_down_hide);
        slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_up_show);

        slideDownAnimation.setAnimationListener(new HideAnimationListener(this));

        slideUpAnimation.setAnimationListener(new ShowAnimationListener(this));

        scheduleHideUi();
        //延时隐藏SurfaceView上的播放控制栏
    }


    /**
     * The disconnected branch also hides the history grid and calls seekToInitialProgress, which
     * hides the progress bar.
     */
    void updateConnectionState(boolean connected) {
        if (connected) {
            setTitleBarStatus(R.string.connected_status);
            disconnectText.setVisibility(View.GONE);
            setTitleBarAction(R.string.connect, getResources().getColor(R.color.default_white), 0.3f);
            connectFailureView.setVisibility(View.GONE);
        } else {
            setTitleBarStatus(R.string.disconnected_status);
            disconnectText.setVisibility(View.VISIBLE);
            setTitleBarAction(R.string.connect, getResources().getColor(R.color.default_white), 0.8f);
            connectFailureView.setVisibility(View.VISIBLE);
            surfaceView.destroyDrawingCache();
            gridView.setVisibility(View.GONE);
            seekToInitialProgress();
        }
    }

    /**
     * Live mode hides the seek bar and time labels; playback mode shows them and refreshes their
     * values. Both modes end in hideLoading.
     */
    private void updatePlaybackControls(boolean isLive) {
        if (isLive) {
            liveButton.setEnabled(false);
            liveButton.setTextColor(getResources().getColor(R.color.default_white));
            liveButton.setAlpha(0.3f);
            videoTypeText.setText(getString(R.string.real_time));
            currentTimeText.setVisibility(View.INVISIBLE);
            seekBar.setVisibility(View.INVISIBLE);
            totalTimeText.setVisibility(View.INVISIBLE);
        } else {
            liveButton.setEnabled(true);
            liveButton.setTextColor(getResources().getColor(R.color.default_white));
            liveButton.setAlpha(0.8f);
            videoTypeText.setText(getString(R.string.play_back));
            currentTimeText.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            totalTimeText.setVisibility(View.VISIBLE);
            updateProgress();
        }
        hideLoading();
    }

    public void switchToLive() {
        // Position -1 clears the highlighted history item.
        gridAdapter.setSelectedPosition(-1);
        gridAdapter.notifyDataSetChanged();
        deviceConnection.stopRecording();
        playVideo(DEFAULT_VIDEO_URL, false);
    }

    public void playVideo(String mrl, boolean forceReload) {
        // The controls switch before the Wi-Fi check, so the live or playback look changes even
        // when nothing is played.
        updatePlaybackControls(DEFAULT_VIDEO_URL.equals(mrl));

        if (NetworkUtil2.isDeviceWifiConnected(this, mac)) {
            videoUrl = mrl;
            // A load task runs when the URL is non-empty and differs from lastVideoUrl, or when
            // forceReload is set; otherwise the current media resumes. For example, passing the
            // URL already in lastVideoUrl with forceReload false only resumes.
            if ((!mrl.equalsIgnoreCase("") && !videoUrl.equals(lastVideoUrl)) || forceReload) {
                TaskExecutor.getInstance().execute(new PlayMrlTask(this, mrl));
            } else {
                resumeVideo();
            }
        }
    }

    public void stopVideoStream() {
        // All four playback commands are queued on TaskExecutor rather than run inline.
        TaskExecutor.getInstance().execute(new StopMrlTask(this));
    }

    public void pauseVideo() {
        TaskExecutor.getInstance().execute(new PauseMrlTask(this));
    }

    public void resumeVideo() {
        TaskExecutor.getInstance().execute(new ResumeMrlTask(this));
    }

    public void registerWifiReceiver() {
        // The null check keeps a second call from registering another receiver.
        if (wifiReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.STATE_CHANGE");
            wifiReceiver = new WifiStateReceiver(this);
            registerReceiver(wifiReceiver, filter);
        }
    }

    public void unregisterWifiReceiver() {
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    public void registerAlarmListeners() {
        // Lists are fetched only while on the device Wi-Fi; message 1 then asks the worker handler
        // to process them.
        if (NetworkUtil2.isDeviceWifiConnected(this, mac)) {
            AlarmMediaManager.getInstance().fetchCommonVideoList(this, mac, new MeHomeVideoListCallback(this));
            AlarmMediaManager.getInstance().fetchAlarmImageList(this, mac);
            workHandler.sendEmptyMessage(1);
        }
    }

    /**libvlc回调的视频surface尺寸*/
    @Override
    public void setSurfaceSize(int width, int height, int videoWidth, int videoHeight, int sarNum, int sarDen) {
        // A zero width or height is ignored. Otherwise the values are stored, and the resize is
        // done later through message 16 on messageHandler rather than here.
        if (width * height != 0) {
            surfaceHeight = height;
            surfaceWidth = width;
            videoParamR = videoHeight;
            videoParamS = videoWidth;
            videoParamU = sarNum;
            videoParamT = sarDen;

            Message message = messageHandler.obtainMessage(16);
            messageHandler.sendMessage(message);
            Logger2.debug(TAG, Thread.currentThread().toString());
        }
    }

    protected void startStreamThread() {
        // The flag is set before the watcher thread starts; stopPlayer clears it.
        streaming = true;
        new Thread(new MeHomeStreamWatcher(this)).start();
    }

    public void seekToInitialProgress() {
        // initialProgress is a percentage of the length: 25 with a length of 200000 ms gives
        // setTime(25 * 200000 / 100) = 50000 ms. The progress bar is hidden on every call.
        if (!progressApplied && libVlc != null) {
            progressApplied = true;
            libVlc.setTime(initialProgress * libVlc.getLength() / 100L);
        }

        if ((progressBar != null) && progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void scheduleHideUi() {
        // Pending hide messages are removed first, so repeated calls restart the 2-second delay
        // instead of stacking.
        uiHandler.removeMessages(8200);
        uiHandler.sendEmptyMessageDelayed(8200, 2000L);
    }

    final void setMsgCount(int count) {
        // The number is always written, but the badge is shown only when it is positive.
        msgCountText.setText(String.valueOf(count));
        if (count > 0) {
            msgCountText.setVisibility(View.VISIBLE);
        } else {
            msgCountText.setVisibility(View.GONE);
        }
    }

    final void updateProgress() {
        if (libVlc != null) {
            if (libVlc.isPlaying()) {
                currentTimeText.setText(TimeFormatter.formatTime(libVlc.getTime()));
                totalTimeText.setText(TimeFormatter.formatTime(libVlc.getLength()));
                int max = seekBar.getMax();
                float time = libVlc.getTime();
                // With max 1000, time 30000 and length 120000, 1000 * (30000 / 120000.1) gives
                // 249. Values refresh only while playing, and a null player resets everything to
                // zero.
                int progress = (int) (max * (time / (libVlc.getLength() + 0.1f)));
                seekBar.setProgress(progress);
            }
        } else {
            currentTimeText.setText(TimeFormatter.formatTime(0L));
            totalTimeText.setText(TimeFormatter.formatTime(0L));
            seekBar.setProgress(0);
        }
    }

    final void updateGridLayout() {

        // historyItems is null after onDestroy, so the size falls back to 0.
        int size = historyItems != null ? historyItems.size() : 0;

        // Three items give 3 * 100 dp + 14 dp = 314 dp of width and 80 dp of height. With one
        // column per item the grid forms a single horizontal row, shown even when it is empty.
        int width = DisplayUtil.dpToPx(this, 100.0F) * size +
                DisplayUtil.dpToPx(this, 14.0F);
        //每个item宽100dp，另加14dp
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                DisplayUtil.dpToPx(this, 80.0F));
        gridView.setLayoutParams(params);
        gridView.setHorizontalSpacing(DisplayUtil.dpToPx(this, 2.0F));
        //留下2dp宽度的item之间的空白
        gridView.setStretchMode(GridView.NO_STRETCH);
        //拉伸模式
        gridView.setNumColumns(size);
        gridView.setVisibility(View.VISIBLE);
        noHistoryText.setVisibility(View.GONE);
    }

    final void deleteDevice() {
        // Code 8196 is sent when the info, the device or a matching card is missing. Otherwise
        // only the first matching card and the device are deleted, and 8197 is sent.
        List<NewHomeCard> cards = DataSupport.where("devicemac=?", mac).find(NewHomeCard.class);
        if ((deviceInfo == null) || (device == null) || (cards.isEmpty())) {
            uiHandler.sendEmptyMessage(8196);
        } else {
            NewHomeCard card = cards.get(0);
            card.delete();
            device.delete();
            uiHandler.sendEmptyMessage(8197);
        }
    }

    public void hideLoading() {

        //显示加载进度条，隐藏连接失败视图
        if ((progressBar != null) && (!progressBar.isShown())) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if ((connectFailureView != null) && (connectFailureView.isShown())) {
            connectFailureView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatusUpdate(int battery, int wifiRssi, int sdCardSize, String firmwareVersion) {
    }

    @Override
    public void onMacChanged(String json) {
        // This callback and those below are RouterEventListener calls from DeviceConnection, which
        // arrive after addDeviceListener in initData.
        Logger2.info(TAG, "onCommonVideoUpdate:" + json);
    }

    @Override
    public void onNameChanged(String json) {
        Logger2.info(TAG, "onAlarmImageJsonUpdate:" + json);
        // Only images of type 32 get thumbnails loaded; the full json is then synced with 0.
        List<AlarmImageInfo> imageInfos = MeHomeAlarmUtil.parseAlarmImages(json, mac);
        if ((imageInfos != null) && (imageInfos.size() > 0)) {
            Iterator iterator = imageInfos.iterator();
            while (iterator.hasNext()) {
                AlarmImageInfo info = (AlarmImageInfo) iterator.next();
                if (info.getType() == 32) {
                    AlarmMediaManager.getInstance().loadThumbnail(this, info);
                }
            }
        }
        AlarmMediaManager.getInstance().syncImageList(json, mac, 0);
    }

    @Override
    public void onTokenChanged(String json) {
        Logger2.info(TAG, "onAlarmVideoJsonUpdate:" + json);
        // Videos listed in the json are deleted, then message 1 refreshes the list on the worker
        // thread.
        AlarmMediaManager.getInstance().deleteVideos(json, mac);
        workHandler.sendEmptyMessage(1);
    }

    @Override
    public void onConnected() {
        Logger2.info(TAG, "onRecordStopReady");
    }

    @Override
    public void onDisconnected() {
        Logger2.info(TAG, "onDisconnectByServer");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Downloads are disabled again because onBackPressed may have enabled them.
        MeHomeAlarmUtil.setVideoDownloadEnabled(this, false);
        startPlayer();
        workHandler.sendEmptyMessage(1);
    }

    @Override
    protected void onPause() {
        stopPlayer();
        super.onPause();
    }

    void stopPlayer() {
        // stopVideoStream is only queued, while the handler removal and the flag change happen at
        // once. Any exception is caught so that onPause still reaches super.onPause.
        try {
            stopVideoStream();
            EventHandler instance = EventHandler.getInstance();
            if (instance != null && vlcEventHandler != null) {
                instance.removeHandler(vlcEventHandler);
            }
            streaming = false;
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        MeHomeAlarmUtil.setVideoDownloadEnabled(this, true);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if ((handlerThread != null) && (handlerThread.isAlive())) {
            // quitSafely lets messages already queued on the worker finish before the thread
            // stops.
            handlerThread.quitSafely();
            handlerThread = null;
        }

        if (surfaceHolder != null) {
            surfaceHolder.removeCallback(surfaceCallback);
            surfaceView.destroyDrawingCache();
        }

        unregisterWifiReceiver();

        if (deviceConnection != null) {
            // Recording is stopped and the listener removed before disconnecting the shared
            // connection.
            deviceConnection.stopRecording();
            deviceConnection.removeDeviceListener(this);
            deviceConnection.disconnect();
        }

        if (historyItems != null) {
            // updateGridLayout treats the nulled list as zero items.
            historyItems.clear();
            historyItems = null;
        }

        super.onDestroy();
    }

    void startPlayer() {
        try {
            // The player comes from Util's instance. The event handler is added only when it is
            // non-null, but the stream thread and playback start either way.
            this.libVlc = Util.getLibVlcInstance();
            if (this.libVlc != null) {
                EventHandler.getInstance().addHandler(vlcEventHandler);
            }

            startStreamThread();

            if (NetworkUtil2.isDeviceWifiConnected(this, mac)) {
                // playVideo reuses videoUrl, so whether a resume reloads or resumes depends on
                // lastVideoUrl.
                playVideo(videoUrl, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void adjustSurface() {
        // The buffer takes the reported video size, while the view is stretched to the window
        // width and 253.33 dp of height; the cover view is hidden once sizing happens.
        surfaceHolder.setFixedSize(surfaceWidth, surfaceHeight);
        int width = getWindow().getDecorView().getWidth();
        int height = DisplayUtil.dpToPx(this, 253.33F);
        findViewById(R.id.surface_cover_view).setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        surfaceView.setLayoutParams(layoutParams);
        surfaceView.invalidate();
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

    public void sendMsgCount() {
        // The count is posted as an Integer in a message with code 8198 to uiHandler.
        int imageCount = MeHomeAlarmUtil.countNewImages(mac);
        Message message = uiHandler.obtainMessage(8198);
        message.obj = Integer.valueOf(imageCount);
        uiHandler.sendMessage(message);
    }
}
