/*
 * Lists the periodic on/off tasks of either an SP Mini or an SP2 plug, depending on which info
 * extra arrives, and lets the user add, edit or delete them. Adding and editing open
 * SpAddPeriodTaskActivity with request code 291 and the current info. Its result replaces the
 * whole info object, and the list is rebuilt from it. isSp2 decides which adapter and info object
 * each handler uses. On destroy, a non-empty task list is serialized and handed to
 * PeriodSaveToDbTask with the MAC and a timestamp.
 */
package com.meizu.lifekit.devices.broadlink;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.SpPeriodTaskData;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

import java.util.List;

public class SpTaskSettingActivity extends BaseActivity implements
         View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    static final String TAG= SpTaskSettingActivity.class.getSimpleName();
    private ListView taskListView;
    private RelativeLayout addTaskLayout;
    private RelativeLayout backLayout;      //返回按钮
    SpPeriodTaskAdapter periodTaskAdapter;
    Sp2PeriodTaskAdapter sp2TaskAdapter;
    /**
     * True while SP2 tasks are shown. It is set only by the SP2_INFO branch of initData or by a
     * result's IS_SP2_? flag.
     */
    boolean isSp2;
    BlDevice blDevice;
    SpInfo spInfo;
    /**
     * Static, so the font asset is loaded once and reused by later instances.
     */
    private static Typeface typeface;
    Sp2Info sp2Info;
    boolean taskChanged = false;
    boolean listReady;

    protected void bindViews() {
        addTaskLayout = (RelativeLayout) findViewById(R.id.rl_task_add);
        backLayout = (RelativeLayout) findViewById(R.id.rl_task_back);
        taskListView = (ListView) findViewById(R.id.sp_period_task_listview); 
    }

    protected void setListeners() {
        addTaskLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        taskListView.setOnItemLongClickListener(this);
        taskListView.setOnItemClickListener(this);
    }
    
    protected void initData(){
        if(typeface == null){
            typeface = Typeface.createFromAsset(this.getAssets(), "fonts/DINPro-Regular.otf");
        }
        blDevice = this.getIntent().getParcelableExtra("BL_DEVICE");
        spInfo = this.getIntent().getParcelableExtra("SP_MINI_INFO");
        sp2Info = this.getIntent().getParcelableExtra("SP2_INFO");
        // spInfo wins when both extras are present, and isSp2 then stays false. A null task list
        // leaves the adapter empty.
        if (spInfo != null){
            periodTaskAdapter = new SpPeriodTaskAdapter(this, this, typeface);
            taskListView.setAdapter(periodTaskAdapter);
            List<SpPeriodTask> taskList = spInfo.getPeriodTaskList();
            if(taskList != null){
                periodTaskAdapter.addTasks(taskList);
                periodTaskAdapter.notifyDataSetChanged();
            }
        }
        else if(sp2Info != null){
            isSp2 = true;
            sp2TaskAdapter = new Sp2PeriodTaskAdapter(this,this,typeface);
            taskListView.setAdapter(sp2TaskAdapter);
            List<Sp2PeriodTask> taskList = sp2Info.getPeriodTaskList();
            if(taskList != null){
                sp2TaskAdapter.addTasks(taskList);
                sp2TaskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the add/edit screen are applied. The returned flag picks the mode,
        // and the adapter is cleared before refilling so that edited or deleted tasks don't
        // linger.
        if (291 == requestCode && RESULT_OK == resultCode){
            isSp2 = data.getBooleanExtra("IS_SP2_?", false);
            if(isSp2){
                sp2Info = data.getParcelableExtra("SP2_INFO");
                sp2TaskAdapter.clear();
                sp2TaskAdapter.addTasks(sp2Info.getPeriodTaskList());
                sp2TaskAdapter.notifyDataSetChanged();
            }else{
                spInfo = data.getParcelableExtra("SP_MINI_INFO");
                periodTaskAdapter.clear();
                periodTaskAdapter.addTasks(spInfo.getPeriodTaskList());
                periodTaskAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_task_back:
                this.onBackPressed();
                break;
            case R.id.rl_task_add:
                if(isSp2){
                    // At most 8 tasks are allowed: the editor opens only while fewer than 8 exist,
                    // and with 8 the max-task toast appears instead.
                    if (sp2Info.getPeriodTaskList().size() < 8) {
                        Intent intent = new Intent(this, SpAddPeriodTaskActivity.class);
                        intent.putExtra("IS_SP2_?", isSp2);
                        intent.putExtra("SP2_INFO",sp2Info);
                        intent.putExtra("BL_DEVICE",blDevice);
                        this.startActivityForResult(intent, 291);
                    } else {
                        Toast.makeText(this, R.string.max_task_support, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    if (spInfo.getPeriodTaskList().size() < 8) {
                        Intent intent = new Intent(this, SpAddPeriodTaskActivity.class);
                        intent.putExtra("IS_SP2_?", isSp2);
                        intent.putExtra("SP_MINI_INFO", spInfo);
                        intent.putExtra("BL_DEVICE",blDevice);
                        this.startActivityForResult(intent, 291);
                    } else {
                        Toast.makeText(this, R.string.max_task_support, Toast.LENGTH_SHORT).show();
                    }                    
                }
                break;
        }

    }

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_task_setting);
        bindViews();
        initData();
        setListeners();
     }

    @Override
    protected void onDestroy() {
        // Saves only when the current list has tasks. An empty list leaves dataValid false and
        // writes nothing.
        SpPeriodTaskData periodTaskData =new SpPeriodTaskData();
        boolean dataValid = true;
        if(isSp2){
            dataValid = !sp2Info.getPeriodTaskList().isEmpty();
            if(dataValid){ //not invalid
                String tasks = SpTaskRepository.serializeSp2PeriodTasks(sp2Info.getPeriodTaskList());
                periodTaskData.setDeviceMac(sp2Info.getDeviceMac());
                periodTaskData.setTaskListJson(tasks);
            }
        }else{
            dataValid = !spInfo.getPeriodTaskList().isEmpty();
            if (dataValid){//not invalid
                String tasks = SpTaskRepository.serializeSpPeriodTasks(spInfo.getPeriodTaskList());
                periodTaskData.setDeviceMac(spInfo.getDeviceMac());
                periodTaskData.setTaskListJson(tasks);
            }
        }
        if(dataValid){//not invalid
            // The timestamp is taken at destroy time, not when the tasks changed.
            periodTaskData.setUpdateTime(System.currentTimeMillis());
            new PeriodSaveToDbTask(periodTaskData).execute();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v,
                             int position, long id) {
        // Editing passes the tapped position as task_item_position together with the full info, so
        // the editor works on that index of the current list.
        switch (adapter.getId()) {
            case R.id.sp_period_task_listview:
                Intent intent = new Intent(this, SpAddPeriodTaskActivity.class);
                if(isSp2){
                    intent.putExtra("IS_SP2_?",isSp2);
                    intent.putExtra("task_item_position",position);
                    intent.putExtra("BL_DEVICE",blDevice);
                    intent.putExtra("SP2_INFO",sp2Info);
                    startActivityForResult(intent, 291);
                }else{
                    intent.putExtra("IS_SP2_?",isSp2);
                    intent.putExtra("task_item_position", position);
                    intent.putExtra("BL_DEVICE", blDevice);
                    intent.putExtra("SP_MINI_INFO", spInfo);
                    startActivityForResult(intent, 291);
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View v, int Pos,
                                    long id) {
        // Deletion waits for the dialog's OK; that listener receives the position. Returning true
        // reports the long press as consumed.
        switch (adapter.getId()) {
            case R.id.sp_period_task_listview:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.confirm_delete_task));
                builder.setTitle(getResources().getString(R.string.alert));
                builder.setPositiveButton(getResources().getString(android.R.string.ok),
                        new DeleteTaskClickListener(this, Pos));
                builder.setNegativeButton(getResources().getString(android.R.string.cancel),
                        new CancelDeleteClickListener(this));
                builder.show(); 
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.b_2.b(TAG);
        com.g.a.b_2.a(this);
    }

    @Override
    protected void onResume() {
      super.onResume();
        com.g.a.b_2.a(TAG);
        com.g.a.b_2.b(this);
        Log.i(TAG,"end");
    }

}
