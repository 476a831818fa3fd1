/*
 * Shows body-composition readings for one Bluetooth scale, identified by the MAC passed in the
 * "deviceMac" extra, and keeps a working RyfitData record for it. onCreate builds the screen in a
 * fixed order: font, views, the latest stored record for that MAC plus the worker HandlerThread,
 * the DeviceManager with its data listener, the title bar, and then a staggered card animation.
 * Each onResume reloads the user profile, refills the working record from storage and registers a
 * Bluetooth state receiver. If Bluetooth is on, it schedules a delayed reconnect on the worker
 * thread; otherwise it asks the user to enable Bluetooth. onPause undoes this: it saves the record
 * only when needSave is set, cancels the pending reconnect, disconnects and unregisters the
 * receiver. The helper runnables, listener and receiver are each built with this activity, so they
 * share its fields and views.
 */
package com.meizu.lifekit.devices.ryfit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldenex.ryfibluetoothlibrary.DeviceManager;
import com.raldenex.ryfibluetoothlibrary.callback.DataListener;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.raldenex.ryfit.RyfitData;
import com.meizu.lifekit.utils.body.BodyIndexUtils;
import com.meizu.lifekit.utils.widget.HalfCircleProgressView;
import com.meizu.statsapp.UsageStatsProxy;
import com.stats.agent.PageStatsHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class RyfitActivity extends BaseActivity2 implements View.OnClickListener {

    static final String TAG = RyfitActivity.class.getSimpleName();
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created in initBluetooth and set to null in release, so it must not be used after onDestroy.
     */
    DeviceManager ryfitConnection;
    String mac;
    BluetoothDevice device;
    HalfCircleProgressView progressView;
    RyfitData ryfitData;
    /**
     * Goal weight from the user profile (65 when there is none), which showWeightDiff compares
     * against the displayed weight.
     */
    int weightTarget;
    /**
     * When true, onPause persists ryfitData. resetData clears it on every resume, so an unchanged
     * copy of the last record is not saved again.
     */
    Boolean needSave = false;
    /**
     * "01" for male or no profile, "00" for female, as set by loadUserProfile.
     */
    String genderCode;
    String heightText, ageText;
    private Typeface typeface;
    /**
     * workHandler runs on handlerThread's looper, and both are created in showLastRecord. Anything
     * that posts to workHandler must therefore run after onCreate.
     */
    Handler workHandler;
    Handler uiHandler;
    private HandlerThread handlerThread;

    TextView titleText;
    private ImageView titleIcon;
    TextView deviceStatusText;
    private ImageView functionIcon;

    TextView weightText;
    TextView fatText;
    TextView moistureText;
    TextView muscleText;
    TextView boneText;
    TextView calText;
    TextView visceralFatText;
    TextView bodyAgeText;
    TextView bmiText;
    TextView bmiMeasureText;
    TextView fatMeasureText;
    TextView moistureMeasureText;
    TextView muscleMeasureText;
    TextView visceralFatMeasureText;
    private TextView compareWeightText;
    TextView timeText;

    private RelativeLayout bmiLayout, fatLayout, moistureLayout, boneLayout, calLayout, muscleLayout;
    private RelativeLayout visceralFatLayout, ageLayout;

    /**
     * Set when the user declines the enable-Bluetooth request, so the next onResume does not
     * prompt again. onPause clears it.
     */
    private Boolean disconnected = false;

    /**
     * Posted to workHandler with a 2000 ms delay from onResume and onActivityResult, and removed
     * in onPause.
     */
    Runnable reconnectRunnable = new RyfitConnectRunnable(RyfitActivity.this);

    private Runnable loadRecordRunnable = new NicknameQueryRunnable(this);

    DataListener ryfitListener = new RyfitDataListener(this);

    private BroadcastReceiver stateReceiver = new BluetoothStateReceiver(this);

    // Maps the weight to a BMI band (thresholds 18.5 / 24 / 28) for the user's height in metres.
    int bmiLevel(float weight) {

        // Default of 1.7 m, used when no User row exists.
        float height = 1.7f;

        // Uses the first User row's height divided by 100, so a stored 170 becomes 1.7.
        if (DataSupport.count(User.class) != 0) {
            height = ((float) DataSupport.findFirst(User.class).getHeight()) / 100;
        }

        // With height 1.7, height squared is 2.89, so the limits are 53.465, 69.36 and 80.92. A
        // weight of 65 gives 1, 75 gives 2, 85 gives 3 and 50 gives 0.
        float lower = 18.5f * height * height;
        float upper = 24f * height * height;
        float upper2 = 28f * height * height;


        if (weight < lower) {
            return 0;
        }
        if (lower <= weight && weight <= upper) {
            return 1;
        }
        if (upper < weight && weight <= upper2) {
            return 2;
        }
        return 3;
    }

    /**
     * Detaches the listener, unregisters the manager and drops the reference, then stops the
     * worker looper. quitSafely still delivers messages that are already due but discards delayed
     * ones, such as a pending reconnect.
     */
    final void release() {
        ryfitConnection.removeListener(ryfitListener);
        if (ryfitConnection != null) {
            ryfitConnection.unregister();
            ryfitConnection = null;
        }
        handlerThread.quitSafely();
    }

    /**
     * Reads the weight back from weightText rather than from ryfitData. The text must therefore
     * parse as a float, and the result depends on what showLastRecord last displayed.
     */
    final void showWeightDiff(int weight) {
        float weightNow = Float.valueOf(weightText.getText().toString());
        String tmp;
        // Example: a displayed 70.5 against a goal of 65 formats the "heavier" string with 5.5.
        // Equality is an exact float-to-int comparison, so 65.0 against 65 picks the "same" text.
        if (weightNow > weight) {
            tmp = getString(R.string.heavier_than_goal);
            compareWeightText.setText(String.format(tmp, weightNow - weight));
        } else if (weightNow == weight) {
            tmp = getString(R.string.same_with_goal);
            compareWeightText.setText(tmp);
        } else {
            tmp = getString(R.string.lighter_than_goal);
            compareWeightText.setText(String.format(tmp, weight - weightNow));
        }
    }

    private void loadUserProfile() {
        boolean isFemale = false;
        // Only the first User row is read. Without one, the values fall back to age 25, height 170
        // and target 65, and gender stays male.
        if (DataSupport.count(User.class) != 0) {
            User user = DataSupport.findFirst(User.class);
            isFemale = user.isFemale();
            ageText = String.valueOf(user.getAge());
            heightText = String.valueOf(user.getHeight());
            weightTarget = user.getWeightTarget();
        } else {
            ageText = String.valueOf(25);
            heightText = String.valueOf(170);
            weightTarget = 65;
        }
        if (!isFemale)
            genderCode = "01";
        else
            genderCode = "00";
    }

    /**
     * Starts a fresh record prefilled from the latest stored one. needSave is reset so the prefill
     * alone is never written on pause.
     */
    private void resetData() {
        ryfitData = new RyfitData();
        loadLastRecordData();
        needSave = false;
    }

    /**
     * Must run before bindViews, which applies this typeface to weightText.
     */
    private void loadFont() {
        AssetManager mgr = getAssets();
        typeface = Typeface.createFromAsset(mgr, "fonts/DINPro-Regular.otf");
    }

    /**
     * Stamps the MAC onto the fresh record and resolves the BluetoothDevice. getRemoteDevice
     * throws IllegalArgumentException if the MAC string is not a valid address.
     */
    private boolean bindDevice() {
        ryfitData.setMac(mac);
        device = bluetoothAdapter.getRemoteDevice(mac);
        return true;
    }

    /**
     * Returns false only when there is no adapter. If Bluetooth is off, it launches the system
     * enable request with code 0x2000, which onActivityResult matches. It returns true whether or
     * not the request was shown.
     */
    private boolean enableBluetooth() {
        if (bluetoothAdapter == null) {
            return false;
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, 0x2000);
            }
        }
        return true;
    }

    /**
     * Besides filling the views, this creates the worker thread and both handlers. onResume,
     * onPause and release depend on these, so the method must stay in onCreate before them.
     */
    private void showLastRecord() {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        uiHandler = new RyfitMessageHandler(this);
        uiHandler.post(loadRecordRunnable);

        // The last row of the MAC-filtered query is treated as the latest record.
        List<RyfitData> list = DataSupport.where("mac=?", mac).find(RyfitData.class);
        if (!list.isEmpty()) {
            RyfitData node = list.get(list.size() - 1);
            weightText.setText(node.getWeight());
            fatText.setText(node.getFat() + getString(R.string.radio_unit));
            moistureText.setText(node.getMoisture() + getString(R.string.radio_unit));
            boneText.setText(node.getBone() + getString(R.string.radio_unit));
            calText.setText(node.getCalories() + getString(R.string.calories_unit));
            muscleText.setText(node.getMuscle() + getString(R.string.radio_unit));
            visceralFatText.setText(node.getVisceral_fat());
            bodyAgeText.setText(node.getBody_age());
            bmiText.setText(node.getBmi());
            bmiMeasureText.setText(BodyIndexUtils.getBmiLevel(this, node.getBmi()));
            fatMeasureText.setText(BodyIndexUtils.getBodyFatLevel(this, node.getFat()));
            moistureMeasureText.setText(BodyIndexUtils.getBodyWaterLevel(this, node.getMoisture()));
            muscleMeasureText.setText(BodyIndexUtils.getMuscleWaterLevel(this, node.getMuscle()));
            visceralFatMeasureText.setText(BodyIndexUtils.getVisceralFatLevel(this, node.getVisceral_fat()));
            // Only the first 10 characters of the measuring time are shown. Shorter or null values
            // leave timeText unchanged.
            if (node.getMeasuringTime() != null && node.getMeasuringTime().length() >= 10) {
                timeText.setText(node.getMeasuringTime().substring(0, 10));
            }
            // The BMI band sets the arc progress: band 0 gives 20, 1 gives 45, 2 gives 65 and 3
            // gives 80. loadLastRecordData uses the same mapping.
            switch (bmiLevel(Float.parseFloat(node.getWeight()))) {
                case 0:
                    progressView.setProgress(20);
                    break;
                case 1:
                    progressView.setProgress(45);
                    break;
                case 2:
                    progressView.setProgress(65);
                    break;
                case 3:
                    progressView.setProgress(80);
                    break;
            }
        }
    }

    /**
     * Copies every measurement of the latest stored record into ryfitData, but not the MAC, which
     * bindDevice sets right after resetData in onResume. The weight must parse as a float for the
     * band lookup.
     */
    private void loadLastRecordData() {
        List<RyfitData> list = DataSupport.where("mac=?", mac).find(RyfitData.class);
        if (list.size() > 0) {
            RyfitData lastData = list.get(list.size() - 1);
            ryfitData.setWeight(lastData.getWeight());
            ryfitData.setMeasuringTime(lastData.getMeasuringTime());
            ryfitData.setFat(lastData.getFat());
            ryfitData.setMoisture(lastData.getMoisture());
            ryfitData.setMuscle(lastData.getMuscle());
            ryfitData.setBone(lastData.getBone());
            ryfitData.setCalories(lastData.getCalories());
            ryfitData.setSubcutaneous_fat(lastData.getSubcutaneous_fat());
            ryfitData.setVisceral_fat(lastData.getVisceral_fat());
            ryfitData.setBody_age(lastData.getBody_age());
            ryfitData.setBmi(lastData.getBmi());
            ryfitData.setRyfit_index(lastData.getRyfit_index());
            switch (bmiLevel(Float.parseFloat(lastData.getWeight()))) {
                case 0:
                    progressView.setProgress(20);
                    break;
                case 1:
                    progressView.setProgress(45);
                    break;
                case 2:
                    progressView.setProgress(65);
                    break;
                case 3:
                    progressView.setProgress(80);
                    break;
            }
        } else {
            ryfitData.setWeight("0 " + getString(R.string.weight_unit));
            ryfitData.setMeasuringTime("0");
            ryfitData.setFat("0");
            ryfitData.setMoisture("0");
            ryfitData.setMuscle("0");
            ryfitData.setBone("0");
            ryfitData.setCalories("0");
            ryfitData.setSubcutaneous_fat("0");
            ryfitData.setVisceral_fat("0");
            ryfitData.setBody_age("0");
            ryfitData.setBmi("0");
            ryfitData.setRyfit_index("0");
            progressView.setProgress(0);
        }
    }

    /**
     * Called after showLastRecord, so showWeightDiff compares the goal against the weight that was
     * just displayed. getDefaultAdapter returns null on hardware without Bluetooth.
     */
    protected void initBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        ryfitConnection = new DeviceManager(this);
        ryfitConnection.addListener(ryfitListener);

        loadUserProfile();
        showWeightDiff(weightTarget);
    }

    protected void bindViews() {
        weightText = (TextView) findViewById(R.id.tv_weight);
        weightText.setTypeface(typeface);
        fatText = (TextView) findViewById(R.id.tv_fat_value);
        moistureText = (TextView) findViewById(R.id.tv_mositure_value);
        boneText = (TextView) findViewById(R.id.tv_bone_value);
        muscleText = (TextView) findViewById(R.id.tv_muscle_value);
        visceralFatText = (TextView) findViewById(R.id.tv_visceral_fat_value);
        bodyAgeText = (TextView) findViewById(R.id.tv_age_value);
        calText = (TextView) findViewById(R.id.tv_cal_value);
        bmiText = (TextView) findViewById(R.id.tv_bmi_value);
        compareWeightText = (TextView) findViewById(R.id.tv_compare_weight);
        timeText = (TextView) findViewById(R.id.tv_time);
        bmiLayout = (RelativeLayout) findViewById(R.id.rl_bmi);
        fatLayout = (RelativeLayout) findViewById(R.id.rl_fat);
        moistureLayout = (RelativeLayout) findViewById(R.id.rl_moisture);
        boneLayout = (RelativeLayout) findViewById(R.id.rl_bone);
        calLayout = (RelativeLayout) findViewById(R.id.rl_cal);
        muscleLayout = (RelativeLayout) findViewById(R.id.rl_muscle);
        visceralFatLayout = (RelativeLayout) findViewById(R.id.rl_visceral_fat);
        ageLayout = (RelativeLayout) findViewById(R.id.rl_age);
        bmiMeasureText = (TextView) findViewById(R.id.tv_bmi_measure);
        fatMeasureText = (TextView) findViewById(R.id.tv_fat_measure);
        moistureMeasureText = (TextView) findViewById(R.id.tv_mositure_measure);
        muscleMeasureText = (TextView) findViewById(R.id.tv_muscle_measure);
        visceralFatMeasureText = (TextView) findViewById(R.id.tv_visceral_fat_measure);
        progressView = (HalfCircleProgressView) findViewById(R.id.progress_view);
    }

    /**
     * Each of the eight cards starts invisible. It then slides down from -200 px to 0 over 700 ms
     * and fades in over 300 ms, with the fade starting 200 ms after its slide.
     */
    public void playEntranceAnimation() {
        bmiLayout.setAlpha(0);
        fatLayout.setAlpha(0);
        moistureLayout.setAlpha(0);
        boneLayout.setAlpha(0);
        calLayout.setAlpha(0);
        muscleLayout.setAlpha(0);
        visceralFatLayout.setAlpha(0);
        ageLayout.setAlpha(0);

        // translationTo holds the alpha range 0 to 1 used by every fade animator.
        float[] translationFrom = new float[]{-200f, 0f};
        float[] translationTo = new float[]{0f, 1f};

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator bmiLayoutTranslation = ObjectAnimator.ofFloat(bmiLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator bmiLayoutAlpha = ObjectAnimator.ofFloat(bmiLayout,
                View.ALPHA, translationTo).setDuration(300);

        ObjectAnimator fatLayoutTranslation = ObjectAnimator.ofFloat(fatLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator fatLayoutAlpha = ObjectAnimator.ofFloat(fatLayout,
                View.ALPHA, translationTo).setDuration(300);

        ObjectAnimator moistureLayoutTranslation = ObjectAnimator.ofFloat(moistureLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator moistureLayoutAlpha = ObjectAnimator.ofFloat(moistureLayout,
                View.ALPHA, translationTo).setDuration(300);

        ObjectAnimator boneLayoutTranslation = ObjectAnimator.ofFloat(boneLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator boneLayoutAlpha = ObjectAnimator.ofFloat(boneLayout,
                View.ALPHA, translationTo).setDuration(300);

        ObjectAnimator calLayoutTranslation = ObjectAnimator.ofFloat(calLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator calLayoutAlpha = ObjectAnimator.ofFloat(calLayout,
                View.ALPHA, translationTo).setDuration(300);

        ObjectAnimator muscleLayoutTranslation = ObjectAnimator.ofFloat(muscleLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator muscleLayoutAlpha = ObjectAnimator.ofFloat(muscleLayout,
                View.ALPHA, translationTo).setDuration(300);

        ObjectAnimator visceralFatLayoutTranslation = ObjectAnimator.ofFloat(visceralFatLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator visceralFatLayoutAlpha = ObjectAnimator.ofFloat(visceralFatLayout,
                View.ALPHA, translationTo).setDuration(300);

        ObjectAnimator ageLayoutTranslation = ObjectAnimator.ofFloat(ageLayout,
                View.TRANSLATION_Y, translationFrom).setDuration(700);
        ObjectAnimator ageLayoutAlpha = ObjectAnimator.ofFloat(ageLayout,
                View.ALPHA, translationTo).setDuration(300);

        // The interpolator set on the AnimatorSet applies to every child animator.
        animatorSet.setInterpolator(new DecelerateInterpolator());

        // Cards play in this order, 200 ms apart: bmi, muscle, fat, moisture, bone, cal, visceral
        // fat, age. For example, the fat slide starts at 800 ms and its fade at 1000 ms. The last
        // fade starts at 3000 ms and ends at 3300 ms.
        animatorSet.play(bmiLayoutTranslation);
        animatorSet.play(bmiLayoutAlpha).after(200);

        animatorSet.play(muscleLayoutTranslation).after(400);
        animatorSet.play(muscleLayoutAlpha).after(600);

        animatorSet.play(fatLayoutTranslation).after(800);
        animatorSet.play(fatLayoutAlpha).after(1000);

        animatorSet.play(moistureLayoutTranslation).after(1200);
        animatorSet.play(moistureLayoutAlpha).after(1400);

        animatorSet.play(boneLayoutTranslation).after(1600);
        animatorSet.play(boneLayoutAlpha).after(1800);

        animatorSet.play(calLayoutTranslation).after(2000);
        animatorSet.play(calLayoutAlpha).after(2200);

        animatorSet.play(visceralFatLayoutTranslation).after(2400);
        animatorSet.play(visceralFatLayoutAlpha).after(2600);

        animatorSet.play(ageLayoutTranslation).after(2800);
        animatorSet.play(ageLayoutAlpha).after(3000);

        if (!animatorSet.isStarted() && !animatorSet.isRunning()) {
            animatorSet.start();
        }

        animatorSet.addListener(new AnimatorEndListener(this));
    }

    /**
     * Example: 14 sp at a scaledDensity of 3 gives 42.5. The added 0.5 makes a later int cast
     * round to the nearest pixel.
     */
    public float spToPx(int sp) {
        float scale = getResources().getDisplayMetrics().scaledDensity;
        return sp * scale + 0.5f;
    }

    @Override
    public void initTitleBar() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        deviceStatusText = (TextView) findViewById(R.id.tv_device_status);
        functionIcon = (ImageView) findViewById(R.id.iv_function);

        // The status reads "connecting" until the connection code changes it. The history icon is
        // routed to onClick.
        deviceStatusText.setText(getString(R.string.ryfit_connecting));
        deviceStatusText.setVisibility(View.VISIBLE);
        titleIcon.setVisibility(View.VISIBLE);
        functionIcon.setVisibility(View.VISIBLE);
        functionIcon.setImageResource(R.drawable.ic_history);
        functionIcon.setOnClickListener(this);
        // The five menu entries are added in this order: settings, reconnect, rename, remove and
        // help.
        List<String> menuItemResIds = new ArrayList<>();
        menuItemResIds.add(getString(R.string.person_center_settings));
        menuItemResIds.add(getString(R.string.reconnect_device));
        menuItemResIds.add(getString(R.string.rename));
        menuItemResIds.add(getString(R.string.remove_device));
        menuItemResIds.add(getString(R.string.help));
        setFunctionMenu(menuItemResIds, new RyfitMenuItemClickListener(RyfitActivity.this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth request (0x2000) is handled. A cancel sets disconnected so
        // that the onResume which follows the dialog does not prompt again.
        if (requestCode == 0x2000 && resultCode == Activity.RESULT_CANCELED) {
            disconnected = true;
            Log.d(TAG, "Activity.RESULT_CANCELED");
            deviceStatusText.setText(getString(R.string.ryfit_disconnect));

        } else if (requestCode == 0x2000 && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "Activity.RESULT_OK");
            deviceStatusText.setText(getString(R.string.ryfit_connecting));
            Log.d(TAG, "onActivityResult connect");
            // After the user enables Bluetooth, the reconnect runs on the worker thread 2000 ms
            // later.
            workHandler.postDelayed(reconnectRunnable, 2000);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Opens the history screen for this scale, passing its MAC and type 0.
            case R.id.iv_function: {
                Intent intent = new Intent(this, RyfitHistoryDataActivity.class);
                intent.putExtra("mac", mac);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_ryfit_new);

        Intent i = getIntent();
        mac = i.getStringExtra("deviceMac");
        Log.d(TAG, "Ryfit Mac: " + mac);

        // Order matters: the font is loaded before views use it, and views are bound before
        // showLastRecord writes to them. The handler thread is created before anything posts to
        // workHandler, and the data listener is registered before the first connection attempt
        // from onResume.
        loadFont();
        bindViews();
        showLastRecord();
        initBluetooth();
        initTitleBar();
        playEntranceAnimation();
    }

    @Override
    protected void onDestroy() {
        // Releases the connection and stops the worker thread before the activity itself is
        // destroyed.
        release();
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
        // Cleared so that a fresh cancel from onActivityResult, which arrives between this pause
        // and the next resume, decides whether the next resume prompts again.
        disconnected = false;

        if (needSave) {
            ryfitData.save();
        }

        // Cancels a reconnect that has not run yet, so no connection attempt starts while paused.
        // The unregister below pairs with the registerReceiver in onResume.
        workHandler.removeCallbacks(reconnectRunnable);
        ryfitConnection.disconnect();

        unregisterReceiver(stateReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);

        // Reloaded on each resume so that profile edits made on other screens, such as settings,
        // take effect.
        loadUserProfile();

        resetData();

        registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        if (bindDevice()) {
            if (bluetoothAdapter.isEnabled()) {
                showStatus(R.string.ryfit_connecting);
                Log.d(TAG, "onResume connect");
                // Removing before posting keeps at most one reconnect pending, even after several
                // quick resumes.
                workHandler.removeCallbacks(reconnectRunnable);
                workHandler.postDelayed(reconnectRunnable, 2000);
            } else {
                // If Bluetooth is off, the user is prompted unless they just declined the request.
                // A decline leaves the status text on "disconnect".
                if (!disconnected)
                    enableBluetooth();
            }
        } else {
            Toast.makeText(this, R.string.device_deleted, Toast.LENGTH_SHORT).show();
            finish();
        }
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Page start here pairs with the page stop in onStop, bracketing the visible lifetime for
        // usage statistics.
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

}
