/*
 * Lets the user view and edit a body profile (sex, age, height, weight, weight target and daily
 * step target) held in one LitePal User row. initData starts a worker HandlerThread, reads the
 * launch type and builds or loads the user. initViews then fills the labels from that user, so
 * initData must run first. Tapping a row opens either a two-item sex list popup or a shared number
 * picker popup, and confirming the picker writes the value into the in-memory user and its label.
 * onPause hands the user to DeviceSyncManager for upload. onBackPressed messages the worker,
 * stores the step target in preferences and sets a result that depends on the launch type.
 */
package com.meizu.lifekit.user;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.analytics.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.ryfit.RyfitActivity;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.account.StatusBarUtil;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.profile.ProfileUtils;
import com.meizu.lifekit.utils.timing.DeviceSyncManager;
import com.meizu.lifekit.utils.widget.PickerView;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class InfoSettingActivity extends BaseActivity implements View
        .OnClickListener {
    static final String logTag = InfoSettingActivity.class.getSimpleName();
    /**
     * The order defines the sex list rows: index 0 is male and index 1 is female.
     */
    static final int sexStringIds[] = new int[]{R.string
            .info_setting_item_sex_male, R.string
            .info_setting_item_sex_female};
    static final int sexCount = sexStringIds.length;
    private List<String> ageList;
    private TextView ageTextView;
    private PopupWindow pickerPopup;
    private PickerView pickerView;
    private int popupWidth;
    private RelativeLayout rootLayout;
    private List<String> heightList;
    private TextView heightTextView;
    /**
     * Set by showPicker to tell the weight picker from the weight-target picker, because both show
     * the same unit text that the confirm branch matches on.
     */
    private boolean isWeightEdit;
    private List<String> weightList;
    private TextView weightTextView;
    private TextView sportTargetTextView;
    private List<String> targetList;
    private TextView unitTextView;


    PopupWindow sexPopup;
    TextView sexTextView;
    private TextView weightTargetTextView;
    private List<String> extraList;
    User user;
    private DisplayMetrics displayMetrics;
    private HandlerThread handlerThread;
    private UserSaveHandler handler;
    ListView sexListView;

    /**
     * Called from onPause, so each time the screen leaves the foreground the current in-memory
     * user goes to DeviceSyncManager with a callback bound to this activity.
     */
    private void uploadUserData() {
        DeviceSyncManager.getInstance().uploadUserWithCallback(this, new
                UserUploadCallback(this));
    }

    protected void initData() {
        // The handler runs on this background thread's looper, so messages sent through it are
        // handled off the UI thread. onDestroy quits the thread.
        handlerThread = new HandlerThread("InfoSettingThread");
        handlerThread.start();
        handler = new UserSaveHandler(handlerThread.getLooper(), this);

        // A missing InfoType extra falls back to 4352, which onBackPressed answers with a plain
        // result intent.
        infoType = getIntent().getIntExtra("InfoType", 4352);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Both popups use the screen width minus 72 pixels; for example, a 1080-pixel-wide display
        // gives 1008-pixel popups.
        popupWidth = displayMetrics.widthPixels - 72;

        // With no stored User row, a default user is built in memory: male, age 25, height 170,
        // weight 65, step target 8000 and weight target 65, with both the save and upload flags
        // false. Nothing in this method stores it. Otherwise the first stored row is used.
        if (0 == DataSupport.count(User.class)) {
            user = new User();
            user.setFemale(false);
            user.setAge(25);
            user.setHeight(170);
            user.setWeight(65);
            user.setTarget(8000);
            user.setWeightTarget(65);
            user.setSave(false);
            user.setUpload(false);
        } else {
            user = DataSupport.findFirst(User.class);
        }

    }

    /**
     * Null-tolerant, so callers can pass a popup that was never created.
     */
    public void dismissPopup(PopupWindow popup) {
        if (popup == null) {
            return;
        }

        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Shared by all numeric rows. The popup and its views are inflated on the first call and then
     * reused, while the values, colour and unit label are reset on every call. The field string
     * picks the unit label, and any field other than age, height, weight or weight_target gets the
     * step-target unit.
     */
    public void showPicker(String field, List<String> values,
                           String currentValue, String prevValue,
                           String nextValue) {
        if (pickerPopup == null) {
            View popupView = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.person_center_choose_dialog, null);
            pickerPopup = new PopupWindow(popupView, popupWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            pickerView = (PickerView) popupView.findViewById(R.id.pick_number);
            RelativeLayout relativeLayout = (RelativeLayout) popupView
                    .findViewById(R.id.relative_layout_confirm);
            unitTextView = (TextView) popupView.findViewById(R.id.tv_unit);

            relativeLayout.setOnClickListener(this);
            pickerPopup.setFocusable(false);
            pickerPopup.setOutsideTouchable(false);
        }

        pickerView.setData(values, "");
        pickerView.setTextMargin(2.5F);
        pickerView.setColor(Color.parseColor("#339AF1"));
        pickerView.updateData(currentValue, prevValue, nextValue);
        if (field.equals("age")) {
            unitTextView.setVisibility(View.VISIBLE);
            unitTextView.setText(R.string.person_center_login_info_age_unit);
        } else if (field.equals("height")) {
            unitTextView.setVisibility(View.VISIBLE);
            unitTextView.setText(R.string.person_center_login_info_height_unit);
        } else if ((field.equals("weight")) || (field.equals
                ("weight_target"))) {
            unitTextView.setVisibility(View.VISIBLE);
            unitTextView.setText(R.string.person_center_login_info_weight_unit);
            // Both weight fields show the same unit, so this flag is what later tells the confirm
            // handler which of them is being edited.
            if (field.equals("weight")) {
                isWeightEdit = true;
            } else {
                isWeightEdit = false;
            }
        } else {
            unitTextView.setVisibility(View.VISIBLE);
            unitTextView.setText(R.string.person_center_info_target_unit);
        }

        // Showing the picker closes the sex popup, and showSexPopup does the reverse, so these
        // calls leave at most one of the two open.
        pickerPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
        dismissPopup(sexPopup);
    }

    protected  void initViews() {

        RelativeLayout ageItem = (RelativeLayout)

                findViewById(R.id.item_age);
        RelativeLayout heightItem = (RelativeLayout) findViewById(R
                .id.item_height);
        RelativeLayout weightItem = (RelativeLayout) findViewById(R
                .id.item_weight);
        RelativeLayout sexItem = (RelativeLayout)

                findViewById(R.id.info_setting_sex);
        RelativeLayout sportTargetItem = (RelativeLayout)

                findViewById(R.id.item_sport_target);
        RelativeLayout weightTargetItem = (RelativeLayout) findViewById(R
                .id.item_weight_target);
        sexTextView = (TextView) findViewById(R.id.sex_tv);
        ageTextView = (TextView) findViewById(R.id.age_tv);
        heightTextView = (TextView) findViewById(R.id.height_tv);
        weightTextView = (TextView) findViewById(R.id.weight_tv);
        sportTargetTextView = (TextView) findViewById(R.id.tv_sport_target_value);
        weightTargetTextView = (TextView) findViewById(R.id.tv_weight_target_value);
        RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.item_back);
        rootLayout = (RelativeLayout) findViewById(R.id.person_setting);
        // The lists start empty here and the getters fill them lazily, so the getters must not be
        // called before initViews.
        ageList = new ArrayList<>();
        heightList = new ArrayList<>();
        weightList = new ArrayList<>();
        targetList = new ArrayList<>();
        extraList = new ArrayList<>();
        sexItem.setOnClickListener(this);
        ageItem.setOnClickListener(this);
        heightItem.setOnClickListener(this);
        weightItem.setOnClickListener(this);
        sportTargetItem.setOnClickListener(this);
        weightTargetItem.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        String sex = ProfileUtils.getSexLabel(this, user.isFemale());
        sexTextView.setText(sex);

        ageTextView.setText(user.getAge() + getString(R.string
                .person_center_login_info_age_unit));
        heightTextView.setText(user.getHeight() + getString(R.string
                .person_center_login_info_height_unit));
        weightTextView.setText(user.getWeight() + getString(R.string
                .person_center_login_info_weight_unit));
        sportTargetTextView.setText(user.getTarget() + getString(R.string
                .person_center_info_target_unit));
        weightTargetTextView.setText(user.getWeightTarget() +
                getString(R.string
                .person_center_login_info_weight_unit));

        // Extras are null when the activity is started without any, and then this finish-button
        // setup is skipped.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            int firstSettingTag = extras.getInt("FirstSetting", 0);
            // Only a FirstSetting value of 4608 shows the finish button, which onClick routes to
            // onBackPressed just like the back row.
            if (firstSettingTag == 4608) {
                Logger2.logVerbose(logTag, "FirstSetting ryfit info");
                TextView finishTextView = (TextView) findViewById(R.id
                        .tv_finish);
                finishTextView.setVisibility(View.VISIBLE);
                finishTextView.setOnClickListener(this);
            } else {
                Logger2.logVerbose(logTag, "not  ryfit info init");
            }
        }
    }

    /**
     * Filled once on first use with "1" to "120" (120 entries); later calls return the same list.
     */
    public List<String> getAgeList() {
        if (ageList.isEmpty()) {
            for (int i = 1; i <= 120; i++) {
                ageList.add(String.valueOf(i));
            }
        }
        return ageList;
    }

    /**
     * Holds "30" to "250" (221 entries) and is built only once.
     */
    public List<String> getHeightList() {
        if (heightList.isEmpty()) {
            for (int i = 30; i <= 250; i++) {
                heightList.add(String.valueOf(i));
            }
        }
        return heightList;
    }

    /**
     * Holds "7" to "300" (294 entries) and is shared by the weight and weight-target pickers.
     */
    public List<String> getWeightList() {
        if (weightList.isEmpty()) {
            for (int i = 7; i <= 300; i++) {
                weightList.add(String.valueOf(i));
            }
        }
        return weightList;
    }

    /**
     * Steps of 1000 from 2000 to 30000 give 29 entries.
     */
    public List<String> getTargetList() {
        if (targetList.isEmpty()) {
            for (int i = 2000; i <= 30000;
                 i += 1000) {
                targetList.add(String.valueOf(i));
            }
        }
        return targetList;
    }

    public void showSexPopup() {
        // The first call builds the popup and fills a SimpleAdapter with one map per sexStringIds
        // entry, each with its text and the same selection icon. It then shows the popup and posts
        // scrollToTopTask to the list view so the task runs after the list is laid out. Later
        // calls only show the existing popup.
        if (sexPopup == null) {
            View popupView = LayoutInflater.from(this).inflate(R.layout
                    .layout_smart_mode_pop_up_window, null);
            sexPopup = new PopupWindow(popupView, this.popupWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            sexListView = (ListView) popupView.findViewById(R.id.lv_smart_mode);
            TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.info_setting_item_sex);

            ArrayList<Map<String, Object>> sexList = new
                    ArrayList<>();
            for (int i = 0; i < sexCount; i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("itemText", getString(sexStringIds[i]));
                map.put("itemImage", R.drawable.ic_encrypt_selected);
                sexList.add(map);
            }
            SimpleAdapter sexAdapter = new SimpleAdapter(this,
                    sexList, R.layout.item_fridge_smart_mode, new String[]{
                    "itemText", "itemImage"}, new int[]{R.id
                    .tv_fridge_smart_mode_item, R.id.img_view_encrypt_selected});

            sexListView.setAdapter(sexAdapter);

            sexPopup.setFocusable(false);
            this.sexPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);

            // Item clicks go to SexItemClickListener, which is given this activity.
            sexListView.setOnItemClickListener(new SexItemClickListener
                    (this));
            sexListView.post(scrollToTopTask);

        } else {
            this.sexPopup.showAtLocation(rootLayout, Gravity.CENTER,
                    0, 0);
            Log.d(logTag, "mSexPopupwindow is not null");
        }
        dismissPopup(pickerPopup);
    }

    /**
     * Field initialisers run before onCreate, so this runnable already exists when showSexPopup
     * posts it.
     */
    Runnable scrollToTopTask = new SelectedItemUpdater(this);
    private int infoType;

    /**
     * The worker message is sent first. The step target is then written to preferences with apply,
     * which commits asynchronously, and finally the result is set and super.onBackPressed runs.
     */
    public void onBackPressed() {

        handler.sendEmptyMessage(13056);

        //保存目标步数
        SharedPreferences preferences = getApplicationContext()
                .getSharedPreferences("step_target_setting", MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();
        Logger2.logVerbose(logTag, "step target = " + user.getTarget());
        editor.putInt("set_step_target_number", user.getTarget());
        editor.apply();

        // For 4352, the caller gets a result intent flagged as changed. For 4608, RyfitActivity is
        // also started with the same flag and the deviceMac extra this screen was launched with.
        // Any other type sets no result here.
        switch (infoType) {
            case 4352:
                Intent intent = new Intent();
                intent.putExtra("Info_Modify_change", true);
                setResult(RESULT_OK, intent);
                break;
            case 4608:
                Intent ryfitIntent = new Intent(this, RyfitActivity.class);
                ryfitIntent.putExtra("Info_Modify_change", true);
                ryfitIntent.putExtra("deviceMac", getIntent().getStringExtra
                        ("deviceMac"));
                setResult(RESULT_OK, ryfitIntent);
                startActivity(ryfitIntent);
                break;
            default:
                break;

        }
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_back:
            case R.id.tv_finish:
                onBackPressed();
                break;
            case R.id.info_setting_sex:
                showSexPopup();
                break;
            case R.id.item_age:
                // For age, the two trailing strings are the list's last and first entries, "120"
                // and "1".
                showPicker("age", getAgeList(), "" + user.getAge(), "120", "1");
                break;
            case R.id.item_height:
                showPicker("height", getHeightList(), "" + user.getHeight(),
                        "250",
                        "30");
                break;
            case R.id.item_weight:
                showPicker("weight", getWeightList(), user.getWeight() + "",
                        "300",
                        "7");
                break;
            case R.id.item_sport_target:
                showPicker("target", getTargetList(), "" + user.getTarget(),
                        "30000",
                        "2000");
                break;
            case R.id.item_weight_target:
                showPicker("weight_target", getWeightList(),
                        "" + user.getWeightTarget(), "250", "30");
                break;
            // The field the picked value belongs to is found by comparing the unit label text with
            // each unit string. Weight and weight target share a unit and are split by
            // isWeightEdit, and anything unmatched is the step target. For example, picking "70"
            // after opening the weight row sets the weight label to 70 plus the unit and the
            // user's weight to 70.
            case R.id.relative_layout_confirm:
                String data = pickerView.getData();
                String title = unitTextView.getText().toString();
                if (title.equals(getString(R.string
                        .person_center_login_info_age_unit))) {
                    ageTextView.setText(data + getString(R.string
                            .person_center_login_info_age_unit));
                    user.setAge(Integer.valueOf(data));
                } else if (title.equals(getString(R.string
                        .person_center_login_info_height_unit))) {
                    heightTextView.setText(data + getString(R.string
                            .person_center_login_info_height_unit));
                    user.setHeight(Integer.valueOf(data));
                } else if (title.equals(getString(R.string
                        .person_center_login_info_weight_unit))) {
                    if (isWeightEdit) {
                        weightTextView.setText(data + getString(R.string
                                .person_center_login_info_weight_unit));
                        user.setWeight(Integer.valueOf(data));
                    } else {
                        weightTargetTextView.setText(data + getString(R.string
                                .person_center_login_info_weight_unit));
                        user.setWeightTarget(Integer.valueOf(data));
                    }
                } else {
                    sportTargetTextView.setText(data + getString(R.string
                            .person_center_info_target_unit));
                    user.setTarget(Integer.valueOf(data));
                }
                // Any confirmed edit clears the upload flag on the in-memory user before the
                // picker closes.
                user.setUpload(false);
                pickerPopup.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_setting);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        dismissPopup(pickerPopup);
        dismissPopup(sexPopup);
        // quitSafely lets messages that are already due, such as the one onBackPressed sent, be
        // handled before the looper stops; messages dated later are dropped.
        handlerThread.quitSafely();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The upload runs on every pause, after the stats page end has been reported.
        super.onPause();
        PageStatsHelper.onPageEnd(logTag);
        PageStatsHelper.onPause(this);
        Log.i(logTag, "uploadUserData will be called");
        uploadUserData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(logTag);
        PageStatsHelper.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(logTag);
    }

    @Override
    public void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(logTag);
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, not consumed by any view, close both popups.
        dismissPopup(pickerPopup);
        dismissPopup(sexPopup);
        return super.onTouchEvent(event);
    }


}
