/*
 * Settings screen for one cleaning robot, chosen by the uuid intent extra, that shows edge color,
 * ground color and house area. onCreate sets things up in a fixed order: first the pickers and the
 * background save thread, then the views, then the stored device and the controller's live data,
 * then the first render. Tapping a row preselects the shown value in its picker and posts the
 * picker to the main-thread handler, which opens its dialog. Pickers write into the shared data
 * object, and each refreshView queues a save that a worker looper writes back to the database.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotController;
import com.meizu.lifekit.devices.alink.cleaningrobot.control.CleaningRobotListener;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotData;
import com.meizu.lifekit.entity.alink.cleaningrobot.CleaningRobotDevice;

import java.util.List;

import org.litepal.crud.DataSupport;

public class CleaningRobotSettingActivity extends BaseActivity2 implements View.OnClickListener {

    static final String TAG = CleaningRobotSettingActivity.class.getSimpleName();
    /**
     * Database row for this uuid; the save handler writes data into it on the worker thread.
     */
    CleaningRobotDevice device;
    /**
     * Live data object from the controller, shared by reference with the pickers and the save
     * handler.
     */
    CleaningRobotData data;
    CleaningRobotController controller;
    /**
     * Registered with the controller in loadData and removed in onDestroy; the color pickers also
     * call it directly after changing a setting.
     */
    CleaningRobotListener cleaningRobotListener = new CleaningRobotSettingCallback(this);

    private Handler uiHandler = new SettingHandler(this);

    private RelativeLayout edgeColorLayout;
    private RelativeLayout groundColorLayout;
    private RelativeLayout houseAreaLayout;

    private TextView edgeColorText;
    private TextView groundColorText;
    private TextView houseAreaText;

    private SettingSaveHandler saveHandler;
    private HandlerThread workerThread;

    private GroundColorPicker groundColorPicker;
    private EdgeColorPicker edgeColorPicker;
    private HouseAreaPicker houseAreaPicker;

    private String uuid;

    private void initHandlers() {
        groundColorPicker = new GroundColorPicker(this);
        edgeColorPicker = new EdgeColorPicker(this);
        houseAreaPicker = new HouseAreaPicker(this);

        // Saving to the database runs on a background looper
        workerThread = new HandlerThread(TAG);
        // The thread is started first because getLooper only returns a looper once the thread is
        // running.
        workerThread.start();
        saveHandler = new SettingSaveHandler(this, workerThread.getLooper());
    }

    private void loadData() {
        uuid = getIntent().getStringExtra("uuid");
        controller = CleaningRobotController.getInstance(uuid, this);
        // Only the first row matching the uuid is used; an empty result aborts with
        // AssertionError, and so does a controller without current data.
        List<CleaningRobotDevice> list = DataSupport.where("uuid=?", uuid)
                                           .find(CleaningRobotDevice.class);
        if (list.isEmpty()) {
            throw new AssertionError();
        }
        device = list.get(0);


        if (controller.getCurrentData() == null) {
            throw new AssertionError();
        }
        data = controller.getCurrentData();

        controller.addListener(cleaningRobotListener);
    }

    private void initViews() {
        edgeColorText = (TextView) findViewById(R.id.tv_edge_color);
        groundColorText = (TextView) findViewById(R.id.tv_ground_color);
        houseAreaText = (TextView) findViewById(R.id.tv_house_area);

        groundColorLayout = (RelativeLayout) findViewById(R.id.rl_ground_color);
        edgeColorLayout = (RelativeLayout) findViewById(R.id.rl_edge_color);
        houseAreaLayout = (RelativeLayout) findViewById(R.id.rl_house_area);
    }

    /**
     * Renders data into the three rows and then queues a save, so each refresh also persists the
     * current values.
     */
    final void refreshView() {
        edgeColorText.setText(data.getEdgeColor());
        groundColorText.setText(data.getGroundColor());

        Log.e(TAG, " refreshCleaningRobotView " + data.getHouseArea());
        String houseAreaString = null;
        // Only 50 and 100 have their own labels; 150 and any other value, e.g. 0 or 120, show the
        // 150 square meter label.
        switch (data.getHouseArea()) {
            case 50:
                houseAreaString = getString(R.string.cleaning_robot_50_square_meter);
                break;
            case 100:
                houseAreaString = getString(R.string.cleaning_robot_100_square_meter);
                break;
            case 150:
            default:
                houseAreaString = getString(R.string.cleaning_robot_150_square_meter);
                break;
        }
        houseAreaText.setText(houseAreaString);
        
        // Needs saveHandler, which is why initHandlers runs before the first refreshView in
        // onCreate.
        requestSave();

    }

    private void setClickListeners() {
        edgeColorLayout.setOnClickListener(this);
        groundColorLayout.setOnClickListener(this);
        houseAreaLayout.setOnClickListener(this);
    }

    @Override
    public void initTitleBar() {
        setTitleText(R.string.action_settings);
    }




    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_edge_color: {

                // The shown label is passed as the current choice, so the picker opens on the
                // value the row displays.
                String currentSelected = edgeColorText.getText().toString();
                edgeColorPicker.selectItem(currentSelected);
                // Posting queues the picker's run, which sets the title and shows its dialog on
                // the main looper.
                uiHandler.post(edgeColorPicker);
                break;
            }

            case R.id.rl_ground_color: {

                String currentSelected = groundColorText.getText().toString();
                groundColorPicker.selectItem(currentSelected);
                uiHandler.post(groundColorPicker);

                break;
            }

            case R.id.rl_house_area: {
                String currentSelected = houseAreaText.getText().toString();
                houseAreaPicker.selectItem(currentSelected);
                uiHandler.post(houseAreaPicker);

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_cleaning_robot_setting);
        // Order matters: refreshView needs the save handler from initHandlers, the text views from
        // initViews and data from loadData.
        initHandlers();
        initViews();
        loadData();
        refreshView();
        setClickListeners();

    }

    private void requestSave() {
        // Only a message id is sent; the handler reads device and data from the activity when it
        // runs, so each queued save writes the values current at that moment.
        saveHandler.sendEmptyMessage(SettingSaveHandler.MSG_SAVE);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the worker stops; quitSafely still lets messages that are
        // already due, such as a queued save, finish first.
        controller.removeListener(cleaningRobotListener);
        workerThread.quitSafely();
        super.onDestroy();
    }
}
