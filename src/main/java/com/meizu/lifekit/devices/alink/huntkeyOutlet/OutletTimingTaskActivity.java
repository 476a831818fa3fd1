/*
 * A screen that lists an outlet's timing cases, with the device row found by MAC in the local
 * LitePal table. The shared AlinkCaseWrapper is given timingCases and reports back through
 * OutletTaskChangeListener. The row listeners, TimingCaseUpdater and TimingTaskController all act
 * on that same list and on the selection state. Outlet data is written back on a HandlerThread
 * through SaveOutletDataHandler. Long operations show a progress dialog guarded by a five-second
 * timeout message to OperationResultHandler.
 */
package com.meizu.lifekit.devices.alink.huntkeyOutlet;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletData;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.common.JsonUtils;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.timing.AlinkCaseWrapper;
import com.meizu.lifekit.utils.timing.CaseChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class OutletTimingTaskActivity extends com.meizu.lifekit.base.BaseActivity2 {

    static final String logTag = OutletTimingTaskActivity.class.getSimpleName();

    LinearLayout deleteLayout;
    private ListView taskList;
    private ProgressDialog progressDialog;

    /**
     * The same list instance is given to AlinkCaseWrapper and to the adapter, and row listeners
     * index into it by position.
     */
    List<TimingCase> timingCases = new ArrayList<>();
    OutletDevice outletDevice;
    OutletData outletData;
    private BaseAdapter adapter;
    /**
     * Added in initData and removed in onDestroy, so the shared wrapper stops calling this
     * activity once it is destroyed.
     */
    private CaseChangeListener changeListener =  new OutletTaskChangeListener(this);
    private HandlerThread workerThread;
    private SaveOutletDataHandler saveHandler;
    private String macAddress;

    CompoundButton.OnCheckedChangeListener checkedListener = new TimingCaseSwitchListener(this);
    View.OnClickListener clickListener = new TimingCaseItemClickListener(this);
    View.OnLongClickListener longClickListener = new TimingCaseLongClickListener(this);
    AlinkCaseWrapper timingCaseManager;
    TimingCaseUpdater timingCaseUpdater;
    /**
     * Set in initTitleBar. refreshList dereferences it, so it must exist before onCreate calls
     * refreshList.
     */
    TimingTaskController selectionMode; // 多选模式
    private Handler uiHandler = new OperationResultHandler(this);
    boolean operationFinished; // 修改设备数据的操作是否已经返回结果（异步操作）

    private void initData() {
        // The device row must already exist; if no row matches the MAC, that is treated as
        // impossible and an AssertionError is thrown.
        macAddress = getIntent().getStringExtra("mac");
        List<OutletDevice> devices = DataSupport.where("mac=?", macAddress).find(OutletDevice.class);
        if (devices.isEmpty()) {
            throw new AssertionError();
        }
        outletDevice = devices.get(0);
        // The MAC from the intent is stored on the entity because SaveOutletDataHandler uses
        // getMac() as the update key.
        outletDevice.setMac(macAddress);
        boolean needsSave = false;
        if (outletDevice.getOutletData() == null) {
            outletData = new OutletData();
            // 第一次使用的时候编辑定时任务，必须更新一次设备信息表
            needsSave = true;
        } else {
            outletData = JsonUtils.INSTANCE.fromJson(outletDevice.getOutletData(), OutletData.class);
        }

        adapter = new TimingTaskAdapter(this, timingCases);

        // The worker thread must be started before its looper is handed to the save handler, and
        // requestSave below needs saveHandler.
        workerThread = new HandlerThread(logTag);
        workerThread.start();
        saveHandler = new SaveOutletDataHandler(this, workerThread.getLooper());
        if (needsSave) {
            requestSave();
        }

        timingCaseManager = AlinkCaseWrapper.getInstance();
        // The wrapper is handed this activity's list object, which the adapter also displays.
        timingCaseManager.setTimingCases(timingCases);
        timingCaseManager.addListener(changeListener);
        timingCaseUpdater = new TimingCaseUpdater(this);
    }

    private void initViews() {
        taskList = (ListView) findViewById(R.id.lv_timing_tasks);
        taskList.setAdapter(adapter);

        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        // The controller receives taps on the delete bar.
        deleteLayout.setOnClickListener(selectionMode);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.operating));
        // The user cannot dismiss it; only hideProgress or the timeout path closes it.
        progressDialog.setCancelable(false);
    }

    /**
     * Queues MSG_SAVE_OUTLET_DATA to the worker thread, so the database write runs off the UI
     * thread.
     */
    final void requestSave() {
        saveHandler.sendEmptyMessage(SaveOutletDataHandler.MSG_SAVE_OUTLET_DATA);
    }

    final void refreshList() {
        adapter.notifyDataSetChanged();

        // 管理模块
        if (selectionMode.getSelectedCases().size() == 0) {
            // With nothing selected, the delete bar is dimmed and ignores taps.
            deleteLayout.setAlpha(0.5f);
            deleteLayout.setClickable(false);
        } else {
            deleteLayout.setAlpha(1f);
            deleteLayout.setClickable(true);
        }
    }

    final void showProgress() {
        try {
            // Reset before the timeout is armed; if hideProgress does not remove the message
            // within five seconds, OperationResultHandler shows a failure toast and closes the
            // dialog.
            operationFinished = false;
            uiHandler.sendEmptyMessageDelayed(OperationResultHandler.MSG_OPERATE_FAILED, 5 * DateUtils.SECOND_IN_MILLIS);

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException is logged, not rethrown.
            Logger2.error(logTag, e.getMessage());
        }
    }

    final void hideProgress() {
        try {
            // Removing the pending timeout means a result that arrives within five seconds
            // suppresses the failure toast.
            uiHandler.removeMessages(OperationResultHandler.MSG_OPERATE_FAILED);
            operationFinished = true;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(logTag, e.getMessage());
        }
    }

    @Override
    public void initTitleBar() {
        selectionMode = new TimingTaskController(this);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves multi-select mode; only a second press leaves the screen.
        if (selectionMode.isSelectionMode()) {
            selectionMode.setSelectionMode(false);
            refreshList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_huntkey_outlet_timing_task);

        initData();
        initViews();
        refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        timingCaseManager.removeListener(changeListener);
        // quitSafely lets messages already due, such as a queued save, run before the worker
        // looper stops.
        workerThread.quitSafely();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cases are queried again by uuid each time the screen resumes, for example after the
        // editor closes.
        timingCaseManager.queryTimingCases(outletData.getUuid());
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
