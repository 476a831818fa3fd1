/*
 * Shows and drives one curtain. On create it looks up a controller by the "uuid" intent extra and
 * registers itself as that controller's state listener. It then paints the picture, the
 * percentage, the seek bar and the title from the controller's CurtainData. The open, stop and
 * close buttons send commands and queue a delayed message to CurtainPollHandler. Status and
 * command callbacks repaint the view, while a failed command shows a toast and asks the controller
 * to refresh. The listener is removed in onDestroy, and every resume asks for fresh status.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainController;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainStateListener;
import com.meizu.lifekit.entity.alink.curtain.CurtainData;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;
import com.meizu.lifekit.utils.widget.PrograssTextView;

public class CurtainActivity extends BaseActivity2 implements View.OnClickListener, CurtainStateListener {

    static final String TAG = CurtainActivity.class.getSimpleName();

    private DeviceMenu titleBar;
    PrograssTextView percentTextView;
    CurtainData curtainData;
    private ImageView curtainImage;
    private TextView openedPercentValue;
    private TextView openedPercentUnit;
    private LinearLayout openButtonLayout;
    private LinearLayout stopButtonLayout;
    private LinearLayout closeButtonLayout;
    private ImageView openIcon;
    private ImageView stopIcon;
    private ImageView closeIcon;
    private SeekBar percentSeekBar;
    /**
     * Shared with refreshView and resetIcons: while this listener is disabled, status updates
     * leave the seek bar's progress alone, and resetIcons enables it again.
     */
    private PercentSeekListener seekBarListener = new PercentSeekListener(this);
    private RelativeLayout timingTaskLayout;
    /**
     * Starts at Integer.MIN_VALUE, and scheduleRefresh writes that value back before each delayed
     * refresh.
     */
    int pendingPercentage = Integer.MIN_VALUE;
    CurtainController device;

    private Handler handler = new CurtainPollHandler(this);

    /**
     * Must run before refreshView, onClick and the lifecycle methods, because all of them
     * dereference device and curtainData.
     */
    private void loadDevice() {
        device = CurtainController.getInstance(getIntent().getStringExtra("uuid"));
        curtainData = device.getCurtainData();
        device.addStateListener(this);
    }

    private void bindViews() {
        curtainImage = (ImageView) findViewById(R.id.iv_curtain);
        openedPercentValue = (TextView) findViewById(R.id.tv_opened_persentage_value);
        openedPercentUnit = (TextView) findViewById(R.id.tv_opened_persentage_unit);
        openButtonLayout = (LinearLayout) findViewById(R.id.ll_open);
        stopButtonLayout = (LinearLayout) findViewById(R.id.ll_stop);
        closeButtonLayout = (LinearLayout) findViewById(R.id.ll_close);
        openIcon = (ImageView) findViewById(R.id.iv_open);
        stopIcon = (ImageView) findViewById(R.id.iv_stop);
        closeIcon = (ImageView) findViewById(R.id.iv_close_curtain);
        percentSeekBar = (SeekBar) findViewById(R.id.sb_open_persentage);
        percentTextView = (PrograssTextView) findViewById(R.id.ptv_open_persentage);
        timingTaskLayout = (RelativeLayout) findViewById(R.id.rl_timing_task);
    }

    private void bindListeners() {
        openButtonLayout.setOnClickListener(this);
        stopButtonLayout.setOnClickListener(this);
        closeButtonLayout.setOnClickListener(this);
        timingTaskLayout.setOnClickListener(this);
        percentSeekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    /**
     * Above 95 the fully open picture is shown and the number is hidden. Below 4 the closed
     * picture is shown, also without a number. From 4 through 95 the half picture is shown with
     * the value, so 96 counts as open and 95 shows "95".
     */
    final void refreshView() {
        if (curtainData.getOpenedPersentage() > 95) {
            openedPercentValue.setVisibility(View.INVISIBLE);
            openedPercentUnit.setVisibility(View.INVISIBLE);
            curtainImage.setImageResource(R.drawable.curtain_100_persent);
        } else if (curtainData.getOpenedPersentage() < 4) {
            openedPercentValue.setVisibility(View.INVISIBLE);
            openedPercentUnit.setVisibility(View.INVISIBLE);
            curtainImage.setImageResource(R.drawable.curtain_0_persent);
        } else {
            curtainImage.setImageResource(R.drawable.curtain_50_persent);
            openedPercentValue.setText(String.valueOf(curtainData.getOpenedPersentage()));
            openedPercentValue.setVisibility(View.VISIBLE);
            openedPercentUnit.setVisibility(View.VISIBLE);
        }
        setTitleText(device.getNickname());
        // Progress is written only while the seek listener is enabled, so the bar keeps its
        // current value until resetIcons turns the listener back on.
        if (seekBarListener.isEnabled()) {
            percentSeekBar.setProgress(curtainData.getOpenedPersentage());
        }

        titleBar.setConnected(curtainData.isOnline());
    }

    /**
     * Removing any queued 1001 message before posting a new one collapses rapid clicks into a
     * single message, 700 ms after the last click.
     */
    final void scheduleRefresh() {
        pendingPercentage = Integer.MIN_VALUE;
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, 700);
    }

    /**
     * Puts all three buttons back to their normal images so onClick can highlight only the one
     * just pressed, and re-enables seek bar updates.
     */
    final void resetIcons() {
        openIcon.setImageResource(R.drawable.ic_curtain_on_normal);
        stopIcon.setImageResource(R.drawable.ic_curtain_stop_normal);
        closeIcon.setImageResource(R.drawable.ic_curtain_off_normal);
        seekBarListener.setEnabled(true);
    }

    @Override
    public void onRequestError(int errorCode, String message) {
        // The three listed codes trigger reauthorization with a CurtainCallbackAdapter; every
        // other code is only logged.
        if (errorCode == 3083 || errorCode == 3084 || errorCode == 2004) {
            DeviceRequestHelper.reauthorize(this, new CurtainCallbackAdapter(this));
        } else {
            Log.e(TAG, "onError " + message);
        }
    }

    @Override
    public void onStatusUpdated() {
        refreshView();
    }

    @Override
    public void onStatusFailed() {
        refreshView();
    }

    @Override
    public void onCommandSucceeded() {
        refreshView();
    }

    @Override
    public void onCommandFailed() {
        ToastUtil.show(this, R.string.operate_failed);
        // After the toast, a refresh is requested so the view can catch up with the curtain's real
        // state.
        device.refresh();
    }

    @Override
    public void initTitleBar() {
        titleBar = new DeviceMenu(this);
    }

    @Override
    public void onClick(View view) {
        // With no phone network, or with the curtain reported offline, every click is refused,
        // including the timing entry. A busy controller refuses any click as well.
        if (!NetworkUtil.isNetworkConnected(this) || !curtainData.isOnline()) {
            ToastUtil.show(this, R.string.operate_failed);
            return;
        }

        if (device.isBusy()) {
            ToastUtil.show(this, R.string.operation_too_frequently);
            return;
        }

        switch (view.getId()) {
            case R.id.ll_open:
                resetIcons();
                openIcon.setImageResource(R.drawable.ic_curtain_on_select);
                device.openCurtain();
                scheduleRefresh();
                break;
            case R.id.ll_stop:
                resetIcons();
                stopIcon.setImageResource(R.drawable.ic_curtain_stop_select);
                device.stopCurtain();
                scheduleRefresh();
                break;
            case R.id.ll_close:
                resetIcons();
                closeIcon.setImageResource(R.drawable.ic_curtain_off_select);
                device.closeCurtain();
                scheduleRefresh();
                break;
            case R.id.rl_timing_task:
                // The uuid is passed on so the timing list can query this curtain's cases.
                Intent intent = new Intent(this, CurtainTimingSettingActivity.class);
                intent.putExtra("uuid", curtainData.getUuid());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_curtain);
        loadDevice();
        bindViews();
        bindListeners();
        // Runs last because it needs both the controller loaded by loadDevice and the views bound
        // by bindViews.
        refreshView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so the controller stops calling back into this
        // activity.
        device.removeStateListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Asks the controller for fresh status each time the screen comes back to the front.
        device.refresh();
        super.onResume();
    }
}
