/*
 * Shows the latest stored body-composition record for one scale, chosen by the "deviceMac" extra,
 * and manages its Bluetooth connection while the screen is visible. onCreate runs initData,
 * initViews, showLastRecord and startEntranceAnimation in that order. initData builds the UI
 * handler, a background HandlerThread with its data handler, and the controller. onStart and
 * onStop bind and unbind the controller's BLE service. onResume posts connect work to the data
 * thread, or asks the user to enable Bluetooth. It then re-renders the weight-versus-goal text
 * from the first User's target. The weight category maps the stored mass onto fixed positions of
 * the half-circle progress view.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.ryfit.RyfitHistoryDataActivity;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.utils.body2.BodyIndexTexts;
import com.meizu.lifekit.utils.widget.HalfCircleProgressView;
import com.meizu.statsapp.UsageStatsProxy;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class FenvatiaActivity extends BaseActivity2 implements View.OnClickListener {
    static final String TAG = FenvatiaActivity.class.getSimpleName();

    HalfCircleProgressView progressView;

    TextView weightView;
    TextView compareWeightView;
    TextView timeView;
    TextView bmiValueView;
    TextView bmiMeasureView;
    TextView muscleValueView;
    TextView muscleMeasureView;
    TextView fatValueView;
    TextView fatMeasureView;
    TextView moistureValueView;
    TextView moistureMeasureView;
    TextView boneValueView;
    TextView boneMeasureView;
    TextView calValueView;
    TextView calMeasureView;
    TextView ageValueView;
    TextView ageMeasureView;

    private RelativeLayout bmiLayout;
    private RelativeLayout muscleLayout;
    private RelativeLayout fatLayout;
    private RelativeLayout moistureLayout;
    private RelativeLayout boneLayout;
    private RelativeLayout calLayout;
    private RelativeLayout ageLayout;
    private String deviceName;
    int goalWeightOffset = 0;
    /**
     * Starts at 65 and is replaced in onResume by the first User's target, so the comparison drawn
     * by showLastRecord during onCreate uses 65 until onResume redraws it.
     */
    int weightTarget = 65;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Background looper for dataHandler; started in initData and quit in onDestroy.
     */
    private HandlerThread dataThread;
    /**
     * Set when the user cancels the enable-Bluetooth request, so the onResume that follows does
     * not prompt again at once; onPause clears it, so the next resume prompts again.
     */
    private boolean bluetoothDeclined = false;
    String deviceMac;
    private ImageView functionIcon;
    boolean statusFlag = false;

    FenvatiaUiHandler uiHandler;
    FenvatiaController dataManager;
    FenvatiaDataHandler dataHandler;

    String lastSyncTime;

    /**
     * 将体重分类为偏瘦、正常、偏胖、肥胖的0-1-2-3
     *
     * @param weight 体重
     * @return 体重所属类别
     */
    int getBodyWeightLevel(float weight) {
        // Height is stored in centimetres and converted to metres; with no User row a 1.7 m
        // default is used.
        final float height = (DataSupport.count(User.class) == 0) ? 1.7F : DataSupport.findFirst(User.class).getHeight() / 100.0f;

        // BMI cut-offs 18.5, 24 and 28 scaled by height squared; for 1.7 m (2.89 m²) the bounds
        // are about 53.5, 69.4 and 80.9 kg, so 70 kg gives level 2.
        final float lowerWeight = height * height * 18.5F;
        final float upperWeight = height * height * 24.0F;
        final float obeseWeight = height * height * 28.0F;

        // A NaN weight fails every comparison and ends in level 3.
        if (weight < lowerWeight) { // 偏瘦
            return 0;
        } else if (lowerWeight <= weight && weight <= upperWeight) { // 合适
            return 1;
        } else if (upperWeight < weight && weight <= obeseWeight) { // 超重
            return 2;
        } else { // 太重
            return 3;
        }
    }

    /**
     * Returns the nickname of the first Device row with this MAC, or an empty string when none
     * matches.
     */
    private String getDeviceNickname() {
        List<Device> devices = DataSupport.where("mac=?", deviceMac).find(Device.class);
        return !devices.isEmpty() ? devices.get(0).getNickname() : "";
    }

    private void initViews() {
        progressView = (HalfCircleProgressView) findViewById(R.id.progress_view);
        functionIcon = (ImageView) findViewById(R.id.iv_function);
        functionIcon.setVisibility(View.VISIBLE);
        functionIcon.setImageResource(R.drawable.ic_history);
        functionIcon.setOnClickListener(this);

        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");

        weightView = (TextView) findViewById(R.id.tv_weight);
        weightView.setTypeface(typeFace);
        compareWeightView = (TextView) findViewById(R.id.tv_compare_weight);
        timeView = (TextView) findViewById(R.id.tv_time);

        bmiValueView = (TextView) findViewById(R.id.tv_bmi_value);
        bmiMeasureView = (TextView) findViewById(R.id.tv_bmi_measure);
        muscleValueView = (TextView) findViewById(R.id.tv_muscle_value);
        muscleMeasureView = (TextView) findViewById(R.id.tv_muscle_measure);
        fatValueView = (TextView) findViewById(R.id.tv_fat_value);
        fatMeasureView = (TextView) findViewById(R.id.tv_fat_measure);
        moistureValueView = (TextView) findViewById(R.id.tv_mositure_value);
        moistureMeasureView = (TextView) findViewById(R.id.tv_mositure_measure);
        boneValueView = (TextView) findViewById(R.id.tv_bone_value);
        boneMeasureView = (TextView) findViewById(R.id.tv_bone_measure);
        calValueView = (TextView) findViewById(R.id.tv_cal_value);
        calMeasureView = (TextView) findViewById(R.id.tv_cal_measure);
        ageValueView = (TextView) findViewById(R.id.tv_age_value);
        ageMeasureView = (TextView) findViewById(R.id.tv_age_measure);

        bmiLayout = (RelativeLayout) findViewById(R.id.rl_bmi);
        muscleLayout = (RelativeLayout) findViewById(R.id.rl_muscle);
        fatLayout = (RelativeLayout) findViewById(R.id.rl_fat);
        moistureLayout = (RelativeLayout) findViewById(R.id.rl_moisture);
        boneLayout = (RelativeLayout) findViewById(R.id.rl_bone);
        calLayout = (RelativeLayout) findViewById(R.id.rl_cal);
        ageLayout = (RelativeLayout) findViewById(R.id.rl_age);

        // Falls back to the default product name when the stored nickname is empty or absent.
        final String DEFAULT_NICK_NAME = getDeviceNickname();
        if (DEFAULT_NICK_NAME.equals("")) {
            setTitleRes(R.string.fenvatia_name);
        } else {
            setTitleText(DEFAULT_NICK_NAME);
        }
    }

    private void showLastRecord() {
        // The last row returned by the query is treated as the record to show.
        List<FenvatiaData> fenvatiaData = DataSupport.where("mac=?", deviceMac).find(FenvatiaData.class);
        if (fenvatiaData.size() > 0) {
            FenvatiaData data = fenvatiaData.get(fenvatiaData.size() - 1);
            if (data != null) {
                // Pattern ".0" keeps one decimal but no required integer digit, so 65 prints as
                // "65.0" and 0.5 as ".5".
                DecimalFormat usedDf = new DecimalFormat(".0");
                weightView.setText(usedDf.format(data.getBodyMass()));
                // Must follow the setText above, because showWeightDiff reads its input back out
                // of weightView.
                showWeightDiff(weightTarget);
                final String recordDate = data.getRecordDate();
                // The date part is the text before the first space; the stored date is expected to
                // contain a space, because indexOf returns -1 otherwise and substring then throws.
                final int spaceIndex = recordDate.indexOf(" ");
                timeView.setText(recordDate.substring(0, spaceIndex));

                bmiValueView.setText(data.getBodyMassIndex() + "");
                bmiMeasureView.setText(BodyIndexTexts.getFatText(this, data.getBodyMassLevel()));
                muscleValueView.setText(data.getBodyMusclePer() + getString(R.string.radio_unit));
                muscleMeasureView.setText(BodyIndexTexts.getMoistureText(this, data.getBodyMuscleLevel()));

                DecimalFormat df = new DecimalFormat(".00");

                // Zero is written as a literal "0" because the ".00" pattern would render it as
                // ".00".
                if (0 != data.getBodyFatPer()) {
                    fatValueView.setText(df.format(data.getBodyFatPer()) + getString(R.string.radio_unit));
                } else {
                    fatValueView.setText("0" + getString(R.string.radio_unit));
                }

                fatMeasureView.setText(BodyIndexTexts.getFatText(this, data.getBodyFatLevel()));
                moistureValueView.setText(data.getBodyWaterPer() + getString(R.string.radio_unit));
                moistureMeasureView.setText(BodyIndexTexts.getMoistureText(this, data.getBodyWaterLevel()));
                boneValueView.setText(data.getBoneMass() + getString(R.string.radio_unit));
                boneMeasureView.setText(BodyIndexTexts.getMoistureText(this, data.getBoneLevel()));

                float calValue = data.getBmrRate();
                if (0 != calValue) {
                    calValueView.setText(df.format(calValue) + getString(R.string.calories_unit));
                } else {
                    calValueView.setText("0" + getString(R.string.calories_unit));
                }

                calMeasureView.setText(BodyIndexTexts.getFatText(this, data.getBmrLevel()));
                ageValueView.setText((int) data.getBodyAge() + "");
                ageMeasureView.setText(BodyIndexTexts.getMoistureText(this, data.getBodyAgeLevel()));

                // 设置体重进度
                switch (getBodyWeightLevel(data.getBodyMass())) {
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
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Parses the displayed weight and fills compareWeightView with a heavier, same or lighter
     * message. For example, 70.0 shown against a goal of 65 formats 5.0 into the heavier-than-goal
     * pattern.
     */
    final void showWeightDiff(int weightGoal) {
        float diffWeight;
        float currentWeight;
        try {
            // With no record the text is still empty, parsing fails, and the comparison text is
            // left as it was.
            currentWeight = new DecimalFormat(".0").parse(weightView.getText().toString()).floatValue();
        } catch (ParseException e) {
            return;
        }


        if (currentWeight > weightGoal) {
            String weighterPattern = getString(R.string.heavier_than_goal);
            diffWeight = currentWeight - weightGoal;
            compareWeightView.setText(String.format(weighterPattern, diffWeight));
        } else if (currentWeight == weightGoal) {
            String sameWightPattern = getString(R.string.same_with_goal);
            compareWeightView.setText(sameWightPattern);
        } else {
            String lighterPattern = getString(R.string.lighter_than_goal);
            diffWeight = weightGoal - currentWeight;
            compareWeightView.setText(String.format(lighterPattern, diffWeight));
        }
    }

    /**
     * Must run before initViews and showLastRecord, which both depend on deviceMac. The controller
     * receives deviceMac and deviceName, so both are set before it is built.
     */
    private void initData() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceMac = getIntent().getStringExtra("deviceMac");
        Log.d(TAG, "initData " + deviceMac);

        if (deviceMac != null) {
            deviceName = getDeviceNickname();
        }
        uiHandler = new FenvatiaUiHandler(this);
        // The thread must be started before getLooper returns a usable looper for dataHandler.
        dataThread = new HandlerThread(TAG);
        dataThread.start();
        dataHandler = new FenvatiaDataHandler(this, dataThread.getLooper());
        dataManager = new FenvatiaController(deviceMac, deviceName, this, uiHandler);
    }

    /**
     * Returns false only when the device has no Bluetooth adapter. It still returns true when it
     * has only launched the enable request, and the answer arrives in onActivityResult under
     * request code 0x2000.
     */
    private boolean ensureBluetoothEnabled() {
        if (bluetoothAdapter == null)
            return false;
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 0x2000);
        }
        return true;
    }

    /**
     * Fades and slides the seven index cards in one after another. Each card's slide starts 400 ms
     * after the previous card's, and each card's fade starts 200 ms after its own slide, so the
     * last fade starts at 2600 ms.
     */
    public void startEntranceAnimation() {
        // Cards are hidden first so that none shows before its delayed fade begins.
        bmiLayout.setAlpha(0);
        muscleLayout.setAlpha(0);
        fatLayout.setAlpha(0);
        moistureLayout.setAlpha(0);
        boneLayout.setAlpha(0);
        calLayout.setAlpha(0);
        ageLayout.setAlpha(0);

        // Translation is in pixels: each card drops from 200 px above its place to its laid-out
        // position.
        float[] offsetValues = new float[]{-200, 0};
        float[] alphaValues = new float[]{0, 1};

        ObjectAnimator bmiTranslation = ObjectAnimator.ofFloat(bmiLayout, View.TRANSLATION_Y, offsetValues).setDuration(700);
        ObjectAnimator bmiAlpha = ObjectAnimator.ofFloat(bmiLayout, View.ALPHA, alphaValues).setDuration(300);

        ObjectAnimator fatTranslation = ObjectAnimator.ofFloat(fatLayout, View.TRANSLATION_Y, offsetValues).setDuration(700);
        ObjectAnimator fatAlpha = ObjectAnimator.ofFloat(fatLayout, View.ALPHA, alphaValues).setDuration(300);

        ObjectAnimator moistureTranslation = ObjectAnimator.ofFloat(moistureLayout, View.TRANSLATION_Y, offsetValues).setDuration(700);
        ObjectAnimator moistureAlpha = ObjectAnimator.ofFloat(moistureLayout, View.ALPHA, alphaValues).setDuration(300);

        ObjectAnimator boneTranslation = ObjectAnimator.ofFloat(boneLayout, View.TRANSLATION_Y, offsetValues).setDuration(700);
        ObjectAnimator boneAlpha = ObjectAnimator.ofFloat(boneLayout, View.ALPHA, alphaValues).setDuration(300);

        ObjectAnimator calTranslation = ObjectAnimator.ofFloat(calLayout, View.TRANSLATION_Y, offsetValues).setDuration(700);
        ObjectAnimator calAlpha = ObjectAnimator.ofFloat(calLayout, View.ALPHA, alphaValues).setDuration(300);

        ObjectAnimator muscleTranslation = ObjectAnimator.ofFloat(muscleLayout, View.TRANSLATION_Y, offsetValues).setDuration(700);
        ObjectAnimator muscleAlpha = ObjectAnimator.ofFloat(muscleLayout, View.ALPHA, alphaValues).setDuration(300);

        ObjectAnimator ageTranslation = ObjectAnimator.ofFloat(ageLayout, View.TRANSLATION_Y, offsetValues).setDuration(700);
        ObjectAnimator ageAlpha = ObjectAnimator.ofFloat(ageLayout, View.ALPHA, alphaValues).setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        // The interpolator set on the AnimatorSet is applied to every child animator.
        animatorSet.setInterpolator(new DecelerateInterpolator());

        animatorSet.play(bmiTranslation);
        animatorSet.play(bmiAlpha).after(200);

        animatorSet.play(muscleTranslation).after(400);
        animatorSet.play(muscleAlpha).after(600);

        animatorSet.play(fatTranslation).after(800);
        animatorSet.play(fatAlpha).after(1000);

        animatorSet.play(moistureTranslation).after(1200);
        animatorSet.play(moistureAlpha).after(1400);

        animatorSet.play(boneTranslation).after(1600);
        animatorSet.play(boneAlpha).after(1800);

        animatorSet.play(calTranslation).after(2000);
        animatorSet.play(calAlpha).after(2200);

        animatorSet.play(ageTranslation).after(2400);
        animatorSet.play(ageAlpha).after(2600);

        if (!animatorSet.isStarted() && !animatorSet.isRunning()) {
            animatorSet.start();
        }

        // Added after start(), which is still in time to receive the set's end callback.
        animatorSet.addListener(new TextSizeAnimListener(this));
    }

    /**
     * scaledDensity times sp plus 0.5, so a caller casting to int rounds to nearest; at
     * scaledDensity 3, 14 sp gives 42.5 → 42.
     */
    public float spToPx(int sp) {
        return getResources().getDisplayMetrics().scaledDensity * sp + 0.5f;
    }

    /**
     * Sets the default title and a disconnected subtitle, and builds the overflow menu in the
     * order listed below.
     */
    @Override
    public void initTitleBar() {
        setTitleRes(R.string.fenvatia_name);
        setSubtitleRes(R.string.disconnected_status);

        List<String> items = new ArrayList<>();
        items.add(getString(R.string.person_center_settings));
        items.add(getString(R.string.reconnect_device));
        items.add(getString(R.string.rename));
        items.add(getString(R.string.remove_device));
        items.add(getString(R.string.help));
        setMenuItems(items, new MenuItemClickListener(this));
    }

    /**
     * Request code 0x2000 is the enable-Bluetooth request from ensureBluetoothEnabled. On
     * acceptance, reconnect work is posted to the data thread after 1 s; on cancel, the declined
     * flag is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 0x2000) && (resultCode == RESULT_OK))
            dataHandler.postDelayed(new ReconnectRunnable(this), 1000);
        else if ((requestCode == 0x2000) && (resultCode == RESULT_CANCELED))
            bluetoothDeclined = true;
    }

    /**
     * Only the history icon is handled: it opens the shared history screen for this MAC with type
     * 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_function:
                Intent rdHistoryIntent = new Intent(this, RyfitHistoryDataActivity.class);
                rdHistoryIntent.putExtra("mac", deviceMac);
                rdHistoryIntent.putExtra("type", 1);
                startActivity(rdHistoryIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The layout must be set before initViews looks up views. initData comes first so deviceMac
     * and the handlers exist for initViews and showLastRecord.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainLayout(R.layout.activity_fenvatia);
        initData();
        initViews();
        showLastRecord();
        startEntranceAnimation();
    }

    @Override
    protected void onDestroy() {
        if (dataThread != null) {
            // quitSafely delivers messages already due; delayed posts such as the pending connect
            // or message 4117 are dropped.
            dataThread.quitSafely();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing here means a decline suppresses the prompt only for the resume right after the
        // dialog closes.
        bluetoothDeclined = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A missing User keeps the previous target.
        User user = DataSupport.findFirst(User.class);
        if (user != null)
            weightTarget = user.getWeightTarget();
        showWeightDiff(weightTarget);

        // If Bluetooth is on, connect work is posted to the data thread after 1 s; otherwise the
        // user is asked to enable it, unless they just declined.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            dataHandler.postDelayed(new ConnectRunnable(this), 1000);
        } else if (!bluetoothDeclined)
            ensureBluetoothEnabled();
        // Sent on every resume after 10 s, whichever branch ran above.
        dataHandler.sendEmptyMessageDelayed(4117, 10000);
    }

    /**
     * 启动与结束
     */

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
        // Bound in onStart and unbound in onStop, so the service binding matches the visible
        // lifetime.
        dataManager.bindBleService();
    }

    @Override
    protected void onStop() {
        // Page-stop tracking pairs with the page-start call in onStart.
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        dataManager.unbindBleService();
        super.onStop();
    }
}
