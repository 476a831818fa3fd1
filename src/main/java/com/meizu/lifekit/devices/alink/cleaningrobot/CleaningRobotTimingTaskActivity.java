/*
 * List screen for a robot's timing tasks, with a selection mode for deleting them. One list object
 * is shared by the adapter and the AlinkCaseWrapper instance, which is queried on each onResume
 * and reports results through TimingRefreshListener. Row taps, long presses and switch toggles go
 * to separate listener classes that read this activity's package-visible fields. showLoading and
 * hideLoading pair a non-cancelable spinner with a five-second timeout message.
 */
package com.meizu.lifekit.devices.alink.cleaningrobot;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.alink.TimingCase;
import com.meizu.lifekit.utils.timing.AlinkCaseWrapper;
import com.meizu.lifekit.utils.timing.CaseChangeListener;

import java.util.ArrayList;
import java.util.List;

public class CleaningRobotTimingTaskActivity extends BaseActivity2  {

    static final String TAG = CleaningRobotTimingTaskActivity.class.getSimpleName();

    private ListView listView;
    TimingTaskSelectionController selectionManager;
    BaseAdapter adapter;
    /**
     * The same instance is handed to the adapter and to timingManager, so both work on one list;
     * replacing it would split them apart.
     */
    List<TimingCase> timingCases = new ArrayList<>();
    LinearLayout deleteLayout;
    private CaseChangeListener refreshListener = new TimingRefreshListener(this);

    CompoundButton.OnCheckedChangeListener checkedListener = new TimingCheckedListener(this);
    View.OnClickListener itemClickListener = new TimingItemClickListener(this);
    View.OnLongClickListener itemLongClickListener = new TimingLongClickListener(this);

    AlinkCaseWrapper timingManager;

    TimingCaseUpdater caseUpdater;
    /**
     * False while a request is pending; TimeoutHandler reads it to decide whether to show the
     * timeout toast.
     */
    boolean requestFinished;

    private Handler timeoutHandler = new TimeoutHandler(this);

    private ProgressDialog progressDialog;

    String uuid;

    private void initData() {
        uuid = getIntent().getStringExtra("uuid");
        adapter = new TimingTaskAdapter(this, timingCases);

        timingManager = AlinkCaseWrapper.getInstance();
        timingManager.setTimingCases(timingCases);
        // Registered here and removed in onDestroy, so query results reach this screen only while
        // it exists.
        timingManager.addListener(refreshListener);

        caseUpdater = new TimingCaseUpdater(this);
    }


    private void initViews() {

        listView = (ListView) findViewById(R.id.lv_timing_tasks);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        // selectionManager must already exist here; it is created in initTitleBar, not in
        // initData.
        deleteLayout.setOnClickListener(selectionManager);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.operating));
        progressDialog.setCancelable(false);
    }





    @Override
    public void initTitleBar() {
        // Created here rather than in initData; initViews, onBackPressed and the click listeners
        // all read it.
        selectionManager = new TimingTaskSelectionController(this);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and refreshes the delete button; only a second back
        // closes the screen.
        if (selectionManager.isChooseMode()) {
            selectionManager.setChooseMode(false);
            updateDeleteButton();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cleaning_robot_timing_task);
        initData();

        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume, e.g. after returning from the edit screen, so changes made
        // there show up in the list.
        timingManager.queryTimingCases(uuid);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timingManager.removeListener(refreshListener);
    }

    final void updateDeleteButton() {

        // Also redraws the list, so a caller that changes the selection or the mode needs only
        // this one call.
        adapter.notifyDataSetChanged();
        // The delete button is only active while something is selected
        if (selectionManager.getSelectedCases().size() == 0) {
            deleteLayout.setAlpha(0.5f);
            deleteLayout.setClickable(false);
        } else {
            deleteLayout.setAlpha(1f);
            deleteLayout.setClickable(true);
        }
    }


    final void showLoading() {
        try {
            requestFinished = false;
            // Arms a 5000 ms timeout; if hideLoading has not run by then, TimeoutHandler shows a
            // toast and hides the dialog.
            timeoutHandler.sendEmptyMessageDelayed(TimeoutHandler.MSG_REQUEST_TIMEOUT, 5000);
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    final void hideLoading() {
        try {
            // Removing the timeout first means a request answered in time never shows the timeout
            // toast.
            timeoutHandler.removeMessages(TimeoutHandler.MSG_REQUEST_TIMEOUT);

            requestFinished = true;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (IllegalArgumentException ex) {
            Log.e(TAG, ex.getMessage());
        }
    }


}
