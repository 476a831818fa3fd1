/*
 * Builds and drives the cleaning robot card for one device uuid; it is a plain helper, not an
 * Android Fragment. The constructor inflates the card, gets the controller for the uuid, loads the
 * stored device row, registers a CleaningRobotCallback, requests fresh data, binds the views and
 * schedules a delayed message on RefreshHandler. Callback events lead into refreshView, which
 * redraws from the shared CleaningRobotData. Power switch changes go through
 * CleaningRobotPowerListener into setPowerState, which edits that same data object and pushes it
 * with notifyChanges.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotController;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotListener;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotData;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.widget.Switch;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 扫地机模块化
 */
public class HomeDeviceFragment {

    /**
     * The controller for this uuid; its current data object is the one the views and the switch
     * read and write.
     */
    private CleaningRobotController manager;
    private CleaningRobotDevice device;
    /**
     * Package-visible so the callback and the power listener can read and change it.
     */
    CleaningRobotData data;

    Context context;
    String uuid;
    private SwitchCardHolder viewHolder;
    /**
     * Static, so each new instance reloads the font and overwrites the shared field; views already
     * styled keep the typeface they were given.
     */
    private static Typeface digitFont;
    private View cardView;
    /**
     * Log tag, also used by CleaningRobotPowerListener.
     */
    String logTag = "CleaningRobotAdapterHelper";

    /**
     * Shown as the card name by refreshView.
     */
    String deviceName;

    private CleaningRobotListener callback = new CleaningRobotCallback(this);

    /**
     * Receives the delayed message posted by scheduleRefresh.
     */
    Handler handler = new RefreshHandler(this);

    public HomeDeviceFragment(Context context, String uuid) {
        this.context = context;
        this.uuid = uuid;
        cardView = LayoutInflater.from(this.context).inflate(R.layout.card_cleaning_robot, null);
        // initManager must run first, because loadDevice uses the controller and initViews applies
        // the font it loads.
        initManager();

        loadDevice();
        initViews();

        scheduleRefresh();
    }

    /**
     * CleaningRobotPowerListener calls this only when the switch value differs from
     * data.isWorkControl(). If the network is down or the robot is offline, the switch is flipped
     * back first. That nested setChecked reaches the listener with a value equal to the work flag,
     * so it does not call this method again.
     */
    void setPowerState(boolean checked) {
        Log.e(logTag, "setCleaningRobotPower " + checked);
        boolean netStatus = NetworkUtil.isNetworkAvailable(context);

        if ((!netStatus || !data.isOnline()) && data.isWorkControl() != checked) {
            viewHolder.switchView.setChecked(!checked);//还原
            return;
        }
        // Turning on selects run model 7 and turning off selects 5; continue-walk is cleared
        // either way before notifyChanges pushes the data.
        if (checked) {
            data.setIsWorkControl(true);
            data.setIsContinueWalk(false);
            data.setRunModel(7);

        } else {
            data.setIsWorkControl(false);
            data.setIsContinueWalk(false);
            data.setRunModel(5);

        }
        manager.notifyChanges();//设置开关
    }

    /**
     * Gets the shared controller for this uuid and loads the digit font that initViews applies.
     */
    private void initManager() {
        manager = CleaningRobotController.getInstance(uuid, context);
        digitFont = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
    }

    /**
     * Throws AssertionError when no CleaningRobotDevice row has this uuid, so the device must be
     * stored before the card is built. It then takes the controller's current data, registers the
     * callback and requests a refresh.
     */
    private void loadDevice() {
        List<CleaningRobotDevice> devices = DataSupport.where("uuid=?", uuid).find(CleaningRobotDevice.class);
        if (devices.isEmpty()) {
            throw new AssertionError();
        }
        device = devices.get(0);
        data = manager.getCurrentData();// 返回扫地机数据

        manager.addListener(callback);// 添加状态改变监听
        manager.refresh();
    }

    /**
     * Redraws the card from data. The battery line is the label string followed by the number and
     * a percent sign, e.g. 80 gives the label then "80%", and the work time is shown in minutes.
     * When offline, only the dimmed style is applied. A non-null warning sets the malfunction text
     * and leaves the switch and style unchanged.
     */
    final void refreshView() {
        viewHolder.valueText.setText(context.getString(R.string.cleaning_robot_remaining_battery)
                + data.getBatteryPower() + "%");
        viewHolder.extraText.setText(String.valueOf(data.getWorkTimeMinutes()));
        viewHolder.nameText.setText(deviceName);

        if (data.isOnline()) {

            if (data.getWarn() == null) {
                // In the working branch the card shows the cleaning status and calls
                // data.startWork. Otherwise it dims the card, unchecks the switch and calls
                // data.stopWork, then shows charging for run model 4 or 6 and sleeping for 5; any
                // other model keeps the previous status text.
                if (data.isWorkControl() && (data.getRunModel() == 2
                        || data.getRunModel() == 7
                        || data.getRunModel() == 1)) {
                    showOnlineStyle();
                    // Setting the switch to match the work flag does not reach setPowerState,
                    // since the power listener skips values equal to that flag.
                    viewHolder.switchView.setChecked(true);
                    viewHolder.statusText.setText(R.string.cleaning_robot_cleaning);
                    data.startWork();
                } else {
                    viewHolder.switchView.setChecked(false);
                    showOfflineStyle();
                    data.stopWork();
                    if (data.getRunModel() == 4 || data.getRunModel() == 6) {
                        viewHolder.statusText.setText(R.string.cleaning_robot_charging);
                    } else if (data.getRunModel() == 5) {
                        viewHolder.statusText.setText(R.string.cleaning_robot_sleeping);
                    }
                }

            } else {
                viewHolder.statusText.setText(R.string.cleaning_robot_malfunction);
            }

        } else {
            showOfflineStyle();
        }
    }

    /**
     * Full opacity for the switch, name, icon and work-time views; neither style method changes
     * the status or battery texts.
     */
    private void showOnlineStyle() {
        viewHolder.switchView.setAlpha(1F);
        viewHolder.nameText.setAlpha(1F);
        viewHolder.icon.setAlpha(1F);
        viewHolder.extraText.setAlpha(1F);
        viewHolder.detailText.setAlpha(1F);
        viewHolder.unitText.setAlpha(1F);
    }

    /**
     * Half opacity for the same six views that showOnlineStyle sets.
     */
    private void showOfflineStyle() {
        viewHolder.switchView.setAlpha(0.5F);
        viewHolder.nameText.setAlpha(0.5F);
        viewHolder.icon.setAlpha(0.5F);
        viewHolder.extraText.setAlpha(0.5F);
        viewHolder.detailText.setAlpha(0.5F);
        viewHolder.unitText.setAlpha(0.5F);
    }

    /**
     * Removing any pending message first keeps at most one in the queue, so repeated calls restart
     * the 10-second delay instead of stacking messages.
     */
    private void scheduleRefresh() {
        handler.removeMessages(4097);
        handler.sendEmptyMessageDelayed(4097, 10000L);
    }

    /**
     * Binds the views into a new SwitchCardHolder and hooks the power switch to
     * CleaningRobotPowerListener; digitFont must already be loaded.
     */
    public void initViews() {
        viewHolder = new SwitchCardHolder(this);
        viewHolder.icon = (ImageView) cardView.findViewById(R.id.iv_cleaning_robot_icon);
        viewHolder.nameText = (TextView) cardView.findViewById(R.id.tv_cleaning_robot_name);
        viewHolder.statusText = (TextView) cardView.findViewById(R.id.tv_status);
        viewHolder.valueText = (TextView) cardView.findViewById(R.id.tv_power);
        viewHolder.unitText = (TextView) cardView.findViewById(R.id.tv_work_time_title);
        viewHolder.detailText = (TextView) cardView.findViewById(R.id.tv_work_time_unit);
        viewHolder.extraText = (TextView) cardView.findViewById(R.id.tv_work_time);
        viewHolder.extraText.setTypeface(digitFont);
        viewHolder.switchView = (Switch) cardView.findViewById(R.id.sw_power);
        viewHolder.switchView.setOnCheckedChangeListener(new CleaningRobotPowerListener(this));
    }


    /**
     * Asks the controller for new data and posts a NicknameLoader to the handler passed in, not to
     * this object's own handler.
     */
    public void update(Handler handler) {
        Log.e(logTag, "refreshData");
        manager.refresh();//刷新
        handler.post(new NicknameLoader(this));
    }

    public View getView() {
        return cardView;
    }

    public String getDeviceMac() {
        return uuid;
    }
}
