/*
 * Shows and controls one cleaning robot, chosen by the "uuid" intent extra. onCreate builds the
 * views, starts a background HandlerThread for status requests, loads the controller and the
 * stored device record, draws the screen and queues a refresh message on the UI handler. Each
 * control tap first edits the CleaningRobotData object held by the controller. sendControl then
 * shows a progress dialog, sets the runnables to run afterwards (currentTask, fallbackTask) and
 * asks the controller to request status and run. onDestroy removes the controller listener and
 * stops the worker thread.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotController;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotListener;
import com.meizu.lifekit.devices.magicBox.CircularButton;
import com.meizu.lifekit.devices.magicBox.FanButton;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotData;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.taobao.tae.sdk.callback.CallbackContext;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CleaningRobotActivity extends BaseActivity2 implements View.OnClickListener {
    /**
     * This is static, so it is shared by all instances and loaded again from assets on each
     * initViews.
     */
    private static Typeface dinTypeface;
    static final String TAG = CleaningRobotActivity.class.getSimpleName();
    /**
     * sendControl sets this to clearTask before each request.
     */
    Runnable currentTask;
    private Runnable clearTask = new CleaningRobotOnlineChecker(this);
    CleaningRobotDevice robotDevice;
    Device deviceInfo;

    private CircularButton directionBg;
    private ImageView directionControl;
    private FanButton fanButton;
    private ImageView autoButton;
    private ImageView cleanPointButton;
    private ImageView carefulSweepButton;
    private ImageView chargeButton;
    private RelativeLayout modelLayout;
    private RelativeLayout timingLayout;
    private TextView powerText;
    TextView workTimeText;
    private TextView modelTitleText;
    private LinearLayout warningBanner;
    private TextView warningText;
    private CleanModelPicker modelTitleHelper;
    private RunModelIndicator workTimeHelper;
    Runnable refreshTask;
    private Runnable stopTask = new OperateFailedRunnable(this);
    Runnable statusTask;
    String uuid;
    private ProgressDialog progressDialog;
    private DeviceMenuController titleBarHelper;
    
    private HandlerThread workerThread;
    private CleaningRobotSaveHandler workerHandler;
    /**
     * sendControl and onResume both reset this to false.
     */
    boolean isBusy;
    
    /**
     * Receives message 4097, which scheduleRefresh queues.
     */
    Handler uiHandler = new CleaningRobotHandler(this);
    Runnable fallbackTask;
    CleaningRobotController robotController;
    private CleaningRobotListener deviceListener = new CleaningRobotDeviceListener(this);
    /**
     * This is the controller's current data object; taps change it in place before sendControl
     * sends it.
     */
    CleaningRobotData robotData;

    /**
     * Showing a warning also stops work in the data model and replaces the status bar with the
     * warning banner.
     */
    private void showWarning(String message) {
        this.warningText.setText(message);
        this.robotData.stopWork();
        showStatusBanner();
        hideStatusBar();
    }

    private void initViews() {
        this.directionBg = (CircularButton) findViewById(R.id.cb_direction_control_bg);
        this.directionControl = (ImageView) findViewById(R.id.iv_direction_control);
        this.fanButton = (FanButton) findViewById(R.id.fb_click_show);
        this.autoButton = (ImageView) findViewById(R.id.iv_auto);
        this.cleanPointButton = (ImageView) findViewById(R.id.iv_clean_point);
        this.carefulSweepButton = (ImageView) findViewById(R.id.iv_carefully_sweep);
        this.chargeButton = (ImageView) findViewById(R.id.iv_charge);
        this.modelLayout = (RelativeLayout) findViewById(R.id.rl_model);
        this.timingLayout = (RelativeLayout) findViewById(R.id.rl_timing_task);
        dinTypeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        this.powerText = (TextView) findViewById(R.id.tv_power);
        this.workTimeText = (TextView) findViewById(R.id.tv_work_time);
        this.powerText.setTypeface(dinTypeface);
        this.workTimeText.setTypeface(dinTypeface);
        this.modelTitleText = (TextView) findViewById(R.id.tv_model_title);
        // The dialog is not cancelable, so the user cannot close it with back; only
        // dismissProgress closes it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.setMessage(getString(R.string.operating));
        this.progressDialog.setCancelable(false);
        // The banner is detached from its inflated parent before it is passed on, because an
        // Android view can have only one parent at a time.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_cleaning_robot_warning, null);
        this.warningBanner = (LinearLayout) linearLayout.findViewById(R.id.ll_warn);
        linearLayout.removeView(this.warningBanner);
        this.warningText = (TextView) this.warningBanner.findViewById(R.id.tv_waring);
        setStatusBannerView(this.warningBanner);
    }

    private void initHelpers() {
        this.modelTitleHelper = new CleanModelPicker(this);
        this.workTimeHelper = new RunModelIndicator(this);
        // The thread must be started before getLooper is called; the worker handler runs on that
        // looper until onDestroy quits it.
        this.workerThread = new HandlerThread(TAG);
        this.workerThread.start();
        this.workerHandler = new CleaningRobotSaveHandler(this, this.workerThread.getLooper());
    }

    private void bindClickListeners() {
        this.directionBg.setOnClickListener(this);
        this.directionControl.setOnClickListener(this);
        this.fanButton.setOnClickListener(this);
        this.autoButton.setOnClickListener(this);
        this.cleanPointButton.setOnClickListener(this);
        this.carefulSweepButton.setOnClickListener(this);
        this.chargeButton.setOnClickListener(this);
        this.modelLayout.setOnClickListener(this);
        this.timingLayout.setOnClickListener(this);
    }

    /**
     * The robot record must already exist for this uuid, for example as saved by
     * CleaningRobotConfigActivity; otherwise the AssertionError crashes the screen.
     */
    private void loadRobot() {
        this.uuid = getIntent().getStringExtra("uuid");
        this.robotController = CleaningRobotController.getInstance(this.uuid, this);
        this.robotData = this.robotController.getCurrentData();
        List<CleaningRobotDevice> list = DataSupport.where("uuid=?", this.uuid).find(CleaningRobotDevice.class);
        if (list.isEmpty()) {
            throw new AssertionError();
        }
        this.robotDevice = list.get(0);
        this.deviceInfo = DeviceUtil.queryDevice(this.robotDevice.getMac());
        // The listener is added before refresh so the listener receives the results of that
        // refresh.
        this.robotController.addListener(this.deviceListener);
        this.robotController.refresh();
    }

    /**
     * Needs loadRobot to have set robotData and deviceInfo. When the robot is offline, only the
     * subtitle changes; the play/pause icon and warning banner keep their last state.
     */
    final void refreshView() {
        Log.e(TAG, " refreshCleaningRobotView " + this.robotData.getHouseArea());
        setTitleText(this.deviceInfo.getNickname());
        this.powerText.setText(String.valueOf(this.robotData.getBatteryPower()));
        this.modelTitleText.setText(this.modelTitleHelper.getCleanModelName());
        this.modelTitleHelper.selectItem(this.modelTitleHelper.getCleanModelName());
        this.workTimeHelper.setRunModel(this.workTimeHelper.getRunModelName());
        if (this.robotData.isOnline()) {
            setSubtitleText(R.string.online);
            if (this.robotData.isWorkControl()) {
                this.directionControl.setImageResource(R.drawable.cleaning_robot_pause);
            } else {
                this.directionControl.setImageResource(R.drawable.cleaning_robot_play);
                // When work control is off, the work state in the data model is also stopped.
                this.robotData.stopWork();
            }
            if (this.robotData.getWarn() != null) {
                showWarning(this.robotData.getWarn());
            } else {
                hideWarning();
            }
        } else {
            setSubtitleText(R.string.offline);
        }
        // Every redraw ends by posting a status request (4100) to the worker thread.
        requestStatus();
    }

    private void scheduleRefresh() {
        // Removing any pending 4097 first keeps at most one refresh message queued.
        this.uiHandler.removeMessages(4097);
        this.uiHandler.sendEmptyMessage(4097);
    }

    private void requestStatus() {
        this.workerHandler.sendEmptyMessage(4100);
    }

    /**
     * Turning work control off also clears continue-walk and clean; turning it on sets only the
     * work-control flag. onClick then sends the change through sendControl.
     */
    private void toggleWorkControl() {
        Log.e(TAG, "changeWorkControl");
        if (this.robotData.isWorkControl()) {
            this.robotData.setIsWorkControl(false);
            this.robotData.setIsContinueWalk(false);
            this.robotData.setIsClean(false);
            return;
        }
        this.robotData.setIsWorkControl(true);
    }

    private void changeDirection() {
        int direction;
        this.robotData.setIsContinueWalk(true);
        // Maps the pressed D-pad key code to the robot's direction value.
        switch (this.fanButton.getKeyCode()) {
            // KEYCODE_DPAD_UP (19) maps to 2, DOWN (20) to 3, LEFT (21) to 0 and RIGHT (22) to 1;
            // any other code throws AssertionError.
            case 19:
                direction = 2;
                break;
            case 20:
                direction = 3;
                break;
            case 21:
                direction = 0;
                break;
            case 22:
                direction = 1;
                break;
            default:
                throw new AssertionError();
        }
        this.robotData.setDirection(direction);
    }

    /**
     * With no network it shows a toast and returns before the progress dialog. The edits onClick
     * already made to robotData stay in place.
     */
    final void sendControl() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.operate_failed);
            return;
        }
        showProgress();
        // The two prebuilt runnables are assigned before the request, so code that reads
        // currentTask and fallbackTask afterwards sees the pair for this request.
        this.isBusy = false;
        this.currentTask = this.clearTask;
        this.fallbackTask = this.stopTask;
        this.robotController.requestStatusThenRun();
    }

    private void showProgress() {
        // Errors thrown by show are logged instead of crashing the screen.
        try {
            if (this.progressDialog != null && !this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    final void dismissProgress() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void hideWarning() {
        hideStatusBanner();
    }

    @Override // com.meizu.lifekit.base.BaseActivity2
    public void initTitleBar() {
        this.titleBarHelper = new DeviceMenuController(this);
    }

    @Override // android.app.Activity
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with request code 59996 are passed to the SDK's CallbackContext; all results
        // also go to super.
        if (59996 == requestCode) {
            CallbackContext.onActivityResult(requestCode, resultCode, intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The four mode buttons set work control on and continue-walk off, then set run model 7
        // (auto), 1 (clean point), 2 (careful sweep) or 4 (charge) before reaching sendControl.
        // The model and timing rows return without sending anything.
        switch (view.getId()) {
            case R.id.fb_click_show:
                changeDirection();
                break;
            case R.id.iv_direction_control:
                toggleWorkControl();
                break;
            case R.id.rl_model:
                this.modelTitleHelper.selectItem(this.modelTitleText.getText().toString());
                // The picker is a Runnable posted to the UI handler, so it runs after this click
                // has been handled.
                this.uiHandler.post(this.modelTitleHelper);
                return;
            case R.id.iv_auto:
                this.robotData.setIsWorkControl(true);
                this.robotData.setIsContinueWalk(false);
                this.robotData.setRunModel(7);
                break;
            case R.id.iv_clean_point:
                this.robotData.setIsWorkControl(true);
                this.robotData.setIsContinueWalk(false);
                this.robotData.setRunModel(1);
                break;
            case R.id.iv_carefully_sweep:
                this.robotData.setIsWorkControl(true);
                this.robotData.setIsContinueWalk(false);
                this.robotData.setRunModel(2);
                break;
            case R.id.iv_charge:
                this.robotData.setIsWorkControl(true);
                this.robotData.setIsContinueWalk(false);
                this.robotData.setRunModel(4);
                break;
            case R.id.rl_timing_task:
                // The timing screen opens only when the network is up and the robot is online, and
                // it gets the same uuid.
                if (NetworkUtil.isNetworkAvailable(this) && this.robotData.isOnline()) {
                    Intent intent = new Intent(this, CleaningRobotTimingTaskActivity.class);
                    intent.putExtra("uuid", this.uuid);
                    startActivity(intent);
                    return;
                }
                ToastUtil.showToast(this, R.string.operate_failed);
                return;
        }
        sendControl();
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        // Order matters: the helpers must exist before refreshView uses them, and loadRobot must
        // set robotData and deviceInfo before refreshView reads them.
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_cleaning_robot);
        initViews();
        initHelpers();
        bindClickListeners();
        loadRobot();
        refreshView();
        scheduleRefresh();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // Removes the listener added in loadRobot. quitSafely handles worker messages that are
        // already due and drops later ones.
        this.robotController.removeListener(this.deviceListener);
        this.workerThread.quitSafely();
        super.onDestroy();
    }

    @Override // android.app.Activity
    protected void onResume() {
        // Each return to the screen clears the busy flag and asks the controller for fresh data.
        this.isBusy = false;
        this.robotController.refresh();
        super.onResume();
    }
}
