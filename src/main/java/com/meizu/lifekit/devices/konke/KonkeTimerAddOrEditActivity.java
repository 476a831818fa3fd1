/*
 * Creates or edits one KonkeTimer. When the intent has an "mKid" extra, a new timer is built from
 * the current time and the time 30 minutes later; otherwise the KonkeTimer passed in is edited.
 * Week checkboxes in weekGroup map to a comma-separated repeat string: child 7 stands for day "1"
 * and child i for day i+1, with "0" meaning no repeat. Confirm collects the repeat into the timer,
 * shows a progress dialog and posts message 1 to KonkeTimerSaveHandler on a high-priority work
 * thread. Cancel drops any pending save and closes the screen.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.konke.util.KonkeDeviceHelper;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.entity.konke.KonkeTimer;
import com.meizu.lifekit.utils.widget.Switch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KonkeTimerAddOrEditActivity extends TitleBarActivity implements View.OnClickListener{


    TextView startTimeText;
    Switch startSwitch;
    TextView endTimeText;
    Switch endSwitch;

    KonkeTimer timer;

    private RadioGroup weekGroup;
    private TextView confirmButton;
    private TextView cancelButton;

    private HandlerThread workThread;
    private String kid;
    boolean isNew = true;

    KonkeTimerAddOrEditHandler uiHandler;
    private KonkeTimerSaveHandler workHandler;

    private void applyRepeat (String repeat){
        String[] dayArr =  repeat.split(",");
        // "0" or an empty split result means no repeat, so no box is checked.
        if (dayArr == null || dayArr.length <=0 || (dayArr.length == 1 && "0".equals(dayArr[0]))){
            return ;
        }
        // For example, "1,3" checks child 7 for day 1 and child 2 for day 3.
        for (int i = 0; i < dayArr.length; i++) {
            if ("1".equals(dayArr[i])) {
                ((CheckBox) weekGroup.getChildAt(7)).setChecked(true);
            } else {
                int pos = Integer.parseInt(dayArr[i]) - 1;
                ((CheckBox) weekGroup.getChildAt(pos)).setChecked(true);
            }
        }
    }

    /**
     * Disables confirm and dims it to half alpha when the open time equals the close time, or when
     * both actions are off. An enabled switch is drawn at 0.8 alpha and a disabled one at 0.5.
     */
    final void refreshViews() {
        if (timer.getOpenTime().equals(timer.getCloseTime())
                || (!timer.isOpenEnable() && !timer.isCloseEnable())) {

            confirmButton.setClickable(false);
            confirmButton.setAlpha(0.5f);
        } else {
            confirmButton.setClickable(true);
            confirmButton.setAlpha(1.0f);
        }

        if (timer.isOpenEnable()) {
            startSwitch.setChecked(true);
            startSwitch.setAlpha(0.8f);
        } else {
            startSwitch.setChecked(false);
            startSwitch.setAlpha(0.5f);
        }
        if (timer.isCloseEnable()) {
            endSwitch.setChecked(true);
            endSwitch.setAlpha(0.8f);
        } else {
            endSwitch.setChecked(false);
            endSwitch.setAlpha(0.5f);
        }
    }

    private void bindViews (){
        startTimeText = (TextView)findViewById(R.id.tv_start_time);
        startSwitch = (Switch) findViewById(R.id.sw_start_power);
        endTimeText = (TextView)findViewById(R.id.tv_end_time);
        endSwitch = (Switch) findViewById(R.id.sw_end_power);
        weekGroup = (RadioGroup) findViewById(R.id.rg_week);
        findViewById(R.id.rl_start_time).setOnClickListener(this);
        findViewById(R.id.rl_end_time).setOnClickListener(this);
        cancelButton = (TextView)findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView)findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    private void initData (){
        kid = getIntent().getStringExtra("mKid");
        // A missing kid means edit mode, and the timer must then come from the "mKonkeTimer"
        // extra, since it is dereferenced at once.
        if (kid == null){
            //编辑定时
            isNew = false;
            timer = (KonkeTimer)getIntent().getSerializableExtra("mKonkeTimer");
            setHeaderTitle(getString(R.string.title_timer_task_edit));
            startSwitch.setChecked(timer.isOpenEnable());
            endSwitch.setChecked(timer.isCloseEnable());
            startTimeText.setText(KonkeDeviceHelper.retrieveHourAndMinute(timer.getOpenTime()));
            endTimeText.setText(KonkeDeviceHelper.retrieveHourAndMinute(timer.getCloseTime()));
            applyRepeat(timer.getRepeat());
        }else{
            isNew = true;
            //添加定时
            SharedPreferences sharedPreferences = getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
            // The stored counter, 1 if absent, becomes the new timer's index string; it is only
            // read here.
            int index = sharedPreferences.getInt("mKonkeTimerNum", 1);
            List<String> times = buildDefaultTimes();
            String openTime = KonkeDeviceHelper.composeCompleteTime(times.get(0));
            String closeTime = KonkeDeviceHelper.composeCompleteTime(times.get(1));
            // The default times are turned into complete time strings with composeCompleteTime,
            // while the views show the plain HH:mm form.
            timer = new KonkeTimer(kid,null,String.valueOf(index),false,openTime,false,closeTime,"0",true);

            startTimeText.setText(times.get(0));
            endTimeText.setText(times.get(1));
        }

        uiHandler = new KonkeTimerAddOrEditHandler(this);
        workThread = new HandlerThread(simpleName);
        // Raises the save thread's priority before it starts, because setPriority applies to the
        // thread that will run.
        workThread.setPriority(Thread.MAX_PRIORITY);
        workThread.start();
        workHandler = new KonkeTimerSaveHandler(workThread.getLooper(), this);
    }

    /**
     * Returns the current time and the time 30 minutes later as zero-padded HH:mm strings. For
     * example, 23:45 gives "23:45" and "00:15", because Calendar rolls over past midnight.
     */
    private List<String> buildDefaultTimes (){
        List<String> times = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        times.add((hour<10?"0"+hour:hour)+":"+(minute<10?"0"+minute:minute));
        calendar.add(Calendar.MINUTE,30);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        times.add((hour<10?"0"+hour:hour)+":"+(minute<10?"0"+minute:minute));
        return times;
    }

    private void bindSwitchListeners (){
        startSwitch.setOnCheckedChangeListener(new KonkeTimerOpenSwitchListener(this));
        endSwitch.setOnCheckedChangeListener(new KonkeTimerCloseSwitchListener(this));
    }

    /**
     * Reads children 1 through childCount-2 as days j+1, then adds child 7 as day 1 at the front,
     * and drops the trailing comma. For example, with 8 children and children 1, 3 and 7 checked,
     * the buffer goes "2,4," then "1,2,4,", and the result is "1,2,4".
     */
    private void collectRepeat (){
        StringBuffer repeatBuffer = new StringBuffer();
        int count = weekGroup.getChildCount() -1;
        for (int j = 1; j < count; j++){
            CheckBox checkBox = (CheckBox)weekGroup.getChildAt(j);
            if (checkBox.isChecked()){
                repeatBuffer.append((j+1)+",");
            }
        }
        CheckBox ckb = (CheckBox)weekGroup.getChildAt(7);
        if (ckb.isChecked()){
            repeatBuffer.insert(0,"1,");
        }
        String repeatString = repeatBuffer.toString();
        // No checked day stores "0", the same value applyRepeat treats as no repeat.
        if (TextUtils.isEmpty(repeatString)){
            timer.setRepeat("0");
        }else{
            repeatString = repeatString.substring(0,repeatString.length()-1);
            timer.setRepeat(repeatString);
        }
    }

    @Override
    public void initTitleBar (){
        // initData replaces this with the edit title when an existing timer is being edited.
        setHeaderTitle(getString(R.string.title_timer_add));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_time:
                KonkeDialogUtil.showTimePicker(this,startTimeText,new KonkeTimerOpenTimeListener(this));
                break;
            case R.id.rl_end_time:
                KonkeDialogUtil.showTimePicker(this,endTimeText,new KonkeTimerCloseTimeListener(this));
                break;
            case R.id.tv_cancel:
                // Removes any queued save before closing, so a pending message 1 does not run.
                workHandler.removeCallbacksAndMessages(null);
                finish();
                break;
            case R.id.tv_confirm:
                KonkeDialogUtil.showProgressDialog(this);
                // Must run before message 1 is posted so that the saved timer carries the current
                // weekday choices.
                collectRepeat();
                workHandler.sendEmptyMessage(1);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_konke_timer_add_edit);
        // Views are bound before initData writes into them. The switch listeners are attached only
        // afterwards, so the setChecked calls in initData do not trigger them.
        bindViews();
        initData();
        bindSwitchListeners();
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a time picker or progress dialog that may still be showing before the save
        // thread quits.
        KonkeDialogUtil.dismissTimePicker();
        KonkeDialogUtil.dismissProgressDialog();
        if (workThread != null){
            workThread.quitSafely();
            workThread = null;
        }
        super.onDestroy();
    }
}
