/*
 * Shows and edits a camera's alarm settings: warning switch, auto recording mode, warning sound,
 * warning time window with weekdays, and SD card state. onCreate runs initData, which loads the
 * device and SD card state, then initViews, which binds views and asks for the alarm info; the
 * reply lands in refreshUi, which copies AlarmInfo into fields and labels. Pickers, listeners and
 * TimeSettingActivity change those fields and labels, and onStop writes them back into the
 * AlarmInfo and uploads it. Until alarmInfo is loaded, clicks only toast.
 */
package com.meizu.lifekit.devices.jiafeigou.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.jfglibrary.entity.AlarmInfo;
import com.talririo.jfglibrary.entity.JfgDevice;
import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.talririo.publicApi.JfgCommand;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.entity.jiafeigou.KjwSdcardData;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;
import com.meizu.lifekit.utils.widget.Switch;
import com.meizu.statsapp.UsageStatsProxy;

public class KanjiawangSettingActivity extends BaseActivity2 implements View.OnClickListener{

    /**
     * Also used as the log tag by the helper callbacks and tasks of this package, and as the page
     * name for usage statistics.
     */
    static final String TAG = KanjiawangSettingActivity.class.getSimpleName();

    @Override
    public void initTitleBar() {
        setTitleText(R.string.action_settings);
    }

    /**
     * Evaluates to 999; onActivityResult only accepts a result carrying this request code.
     */
    private final int TIME_SETTING_REQUEST = 9 * 111;

    private RelativeLayout intelligenceLayout;
    private RelativeLayout videoLayout;
    private RelativeLayout warningVoiceLayout;
    private RelativeLayout warningTimeLayout;
    private RelativeLayout sdcardLayout;

    private Switch intelligenceSwitch;
    /**
     * Package-private so the pickers and SdcardFormatCallback can write into these labels.
     */
    TextView videoLimitText;
    TextView warningVoiceText;
    TextView sdcardStatusText;

    private TextView timeText;
    private TextView dayText;

    private AutoVideoPicker autoVideoPicker;
    private SoundPicker soundPicker;

    private Handler handler;
    private KanjiawangJfgManager deviceManager;
    private JfgCommand command;
    private AlarmInfo alarmInfo;
    private CheckBox[] checkBoxes = new CheckBox[7];
    private JfgMsgpack.MsgCidData kjwDevice;
    /**
     * Package-private so SdcardFormatCallback can read the cid and keep the error code and stored
     * record in step after a format.
     */
    String deviceCid;
    JfgDevice device;
    KjwSdcardData sdcardData;
    boolean hasSdcard;
    int sdcardErr;

    /**
     * Must run before initViews, which uses the command and deviceCid set here.
     */
    private void initData() {
        kjwDevice = (JfgMsgpack.MsgCidData) getIntent().getSerializableExtra("kjwDevice");
        deviceCid = getIntent().getStringExtra("mac");
        autoVideoPicker = new AutoVideoPicker(this);
        soundPicker = new SoundPicker(this);

        handler = new Handler();

        deviceManager = KanjiawangJfgManager.getInstance(this);

        command = deviceManager.loadCommand();
        // The cid must be present in the device map; device is dereferenced below whether or not a
        // stored SD card record exists.
        device = command.getDevices().get(deviceCid);
        sdcardData = DeviceDataUtils.findSdcardData(deviceCid);
        // A stored KjwSdcardData record takes precedence over the device's own fields, where
        // sdcard equal to 1 means a card is present.
        if (sdcardData != null) {
            hasSdcard = sdcardData.isHasSdcard();
            sdcardErr = sdcardData.getSdcardErr();
        } else {
            hasSdcard = device.sdcard == 1;
            sdcardErr = device.sdcardErr;
        }
        Logger2.debug(TAG, "device.alarmInfo = " + device.alarmInfo);
    }

    /**
     * Called only through AlarmInfoRefreshTask, after the fetch answers on success or failure
     * alike; it reads whatever AlarmInfo the device holds then, and with none shows a network
     * toast and closes the screen.
     */
    void refreshUi() {
        alarmInfo = device.alarmInfo;
        if (alarmInfo != null) {
            if (hasSdcard) {
                // Any non-zero error code asks for a format; only the normal case changes colour,
                // to white at 40% opacity.
                if (sdcardErr != 0) {
                    sdcardStatusText.setText(R.string.kanjiawang_sdcard_need_format);
                } else {
                    sdcardStatusText.setTextColor(Color.parseColor("#ffffff"));
                    sdcardStatusText.setAlpha(0.4f);
                    sdcardStatusText.setText(R.string.kanjiawang_sdcard_normal_use);
                }
            } else {
                sdcardStatusText.setText(R.string.kanjiawang_no_sdcard);
            }
            days = alarmInfo.days;
            sound = alarmInfo.sound;
            auto_record = alarmInfo.auto_record;
            enabled = alarmInfo.isEnabled;
            // Codes map to labels as 0, 1, anything else; onStop compares the same labels to turn
            // them back into codes, e.g. sound 1 shows the dog sound and is read back as 1.
            warningVoiceText.setText(sound == 0 ? R.string.kanjiawang_no_sound : (sound == 1 ? R.string.kanjiawang_dog_sound : R.string.kanjiawang_alarm_sound));
            videoLimitText.setText(auto_record == 0 ? R.string.kanjiawang_auto_video_exception : (auto_record == 1 ? R.string.kanjiawang_all_day : R.string.kanjiawang_never));
            // Setting the switch fires IntelligenceSwitchListener, which stores the same value
            // back in enabled.
            intelligenceSwitch.setChecked(enabled);
            startTime = alarmInfo.startTime;
            endTime = alarmInfo.endTime;
            timeText.setText(startTime + "-" + endTime);

            updateDayText();
            Logger2.debug(TAG, "mDay = " + days);
        } else {
            ToastUtil.show(this, R.string.kanjiawang_no_network);
            finish();
        }
    }

    /**
     * The alarm-info request is started last so that refreshUi, run from its callback, finds every
     * view already bound.
     */
    private void initViews() {
        intelligenceSwitch = (Switch) findViewById(R.id.switch_intelligence_warning);
        videoLimitText = (TextView) findViewById(R.id.tv_auto_video_limit);
        warningVoiceText = (TextView) findViewById(R.id.tv_warning_voice_setting);
        sdcardStatusText = (TextView) findViewById(R.id.tv_sdcard_status);
        timeText = (TextView) findViewById(R.id.tv_time);

        dayText = (TextView) findViewById(R.id.tv_day);

        intelligenceLayout = (RelativeLayout) findViewById(R.id.rl_intelligence);
        videoLayout = (RelativeLayout) findViewById(R.id.rl_video);
        warningVoiceLayout = (RelativeLayout) findViewById(R.id.rl_warning_voice);
        warningTimeLayout = (RelativeLayout) findViewById(R.id.rl_warning_time);
        sdcardLayout = (RelativeLayout) findViewById(R.id.rl_sdcard);

        videoLayout.setOnClickListener(this);
        warningVoiceLayout.setOnClickListener(this);
        warningTimeLayout.setOnClickListener(this);
        sdcardLayout.setOnClickListener(this);

        intelligenceSwitch.setOnCheckedChangeListener(new IntelligenceSwitchListener(this));
        command.getCidAlarmInfo(deviceCid, new AlarmInfoCallback(this));
    }

    /**
     * Seven per-day slots that DeviceDataUtils fills from the days mask before the repeat text is
     * built.
     */
    private int[] dayFlags = new int[]{0, 0, 0, 0, 0, 0, 0};
    /**
     * Seven-bit weekday mask, exchanged with TimeSettingActivity through the "day" extra.
     */
    private int days;
    private String startTime;
    private String endTime;
    private int sound;
    private int auto_record;
    boolean enabled;

    // days is a seven-bit mask, Monday in the highest bit and Sunday in the lowest
    private void updateDayText() {
        Logger2.debug(TAG, "mDay = " + days);
        // Three masks get fixed labels: 127 is all seven bits, 3 is 2 + 1 for Saturday and Sunday,
        // 124 is 64 + 32 + 16 + 8 + 4 for Monday to Friday; every other mask is spelled out day by
        // day.
        if (days == 127) {
            dayText.setText(R.string.kanjiawang_every_day);
        } else if (days == 3) {
            dayText.setText(R.string.kanjiawang_weekend);
        } else if (days == 124) {
            dayText.setText(R.string.workday);
        } else {
            DeviceDataUtils.fillSelectedDays(days, dayFlags);
            String repeatText = DeviceDataUtils.describeRepeatDays(dayFlags, this);
            // With no day text, the switch is turned off, which through its listener also clears
            // enabled, and the mask is reset to 0 before the fallback label is shown.
            if (repeatText.equals("")) {
                intelligenceSwitch.setChecked(false);
                days = 0;
                Logger2.info(TAG, "str = " + repeatText.equals(""));
                repeatText = "不设置时间";
            }
            dayText.setText(repeatText);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
        Logger2.info(TAG, "onStart");
        Logger2.info(TAG, "mJfgDevice = " + device + "mJfgDevice.alarmInfo = " + device.alarmInfo);
        Logger2.info(TAG, "mDeviceCid = " + deviceCid);
    }

    @Override
    protected void onStop() {
        // Runs each time the screen stops, including when TimeSettingActivity opens on top of it,
        // so the current settings are sent then and again after returning.
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
        if (alarmInfo != null) {
            alarmInfo.days = days;
            // Sound and recording mode are rebuilt from the label text: the first label gives 0,
            // the second 1, and any other text 2.
            String soundString = warningVoiceText.getText().toString();
            String autoVideoString = videoLimitText.getText().toString();
            alarmInfo.sound = soundString.equals(getString(R.string.kanjiawang_no_sound)) ? 0 : (soundString.equals(getString(R.string.kanjiawang_dog_sound)) ? 1 : 2);
            alarmInfo.auto_record = autoVideoString.equals(getString(R.string.kanjiawang_auto_video_exception)) ? 0 : (autoVideoString.equals(getString(R.string.kanjiawang_all_day)) ? 1 : 2);
            alarmInfo.isEnabled = enabled;
            alarmInfo.endTime = endTime;
            alarmInfo.startTime = startTime;
            if (command != null && alarmInfo != null && endTime != null && startTime != null) {
                command.setCidAlarmInfo(alarmInfo, new AlarmSetCallback(this));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_kanjiawang_setting);

        Logger2.debug(TAG, "onCreate");

        initData();
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (alarmInfo == null) {
            ToastUtil.show(this, R.string.operate_failed);
        } else {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.rl_video:
                    // The picker is told the current label, then posted to the handler, whose call
                    // to run shows the dialog on a later pass of the main loop.
                    autoVideoPicker.selectItem(videoLimitText.getText().toString());
                    handler.post(autoVideoPicker);
                    break;
                case R.id.rl_warning_voice:
                    soundPicker.selectItem(warningVoiceText.getText().toString());
                    handler.post(soundPicker);
                    break;
                case R.id.rl_warning_time:
                    // The time screen receives the window and mask under "beginTime", "endTime"
                    // and "day" and returns them under the same keys.
                    intent = new Intent(this, TimeSettingActivity.class);
                    intent.putExtra("beginTime", startTime);
                    intent.putExtra("endTime", endTime);
                    intent.putExtra("day", days);
                    startActivityForResult(intent, TIME_SETTING_REQUEST);
                    break;
                case R.id.rl_sdcard:
                    // A healthy card only logs; an error code needs confirming before
                    // SdcardFormatClickListener starts the format; no card gives a toast asking to
                    // insert one.
                    if (hasSdcard) {
                        if (sdcardErr == 0) {
                            Logger2.debug(TAG, "mJfgDevice.sdcardErr = " + device.sdcardErr);
                        } else {
                            ConfirmDialog confirmDialog = new ConfirmDialog(this);
                            confirmDialog.setContent(R.string.kanjiawang_format_warning_content);
                            confirmDialog.setConfirmListener(new SdcardFormatClickListener(this));
                            confirmDialog.show();
                        }
                    } else {
                        ToastUtil.show(this, R.string.kanjiawang_insert_sdcard);
                    }
                    break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TIME_SETTING_REQUEST && resultCode == RESULT_OK) {
            startTime = data.getStringExtra("beginTime");
            endTime = data.getStringExtra("endTime");
            days = data.getIntExtra("day", 0);
            Logger2.info(TAG, "mDay ==== " + days);
            timeText.setText(startTime + "-" + endTime);
            // dayFlags goes to DeviceDataUtils.clearDays first; updateDayText refills it only for
            // masks without a fixed label.
            DeviceDataUtils.clearDays(dayFlags);
            updateDayText();

        }
    }

}
