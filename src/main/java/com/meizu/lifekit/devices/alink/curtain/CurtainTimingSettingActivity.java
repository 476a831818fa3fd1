/*
 * Lists the timing cases of the curtain named by the "uuid" extra, and lets the user switch cases
 * or select several for deletion. The cases list object is shared with the adapter and is handed
 * to the AlinkSingleCaseWrapper singleton, with managerListener registered before the query is
 * sent. TimingSettingHelper holds choose mode and the selected cases. It is created in
 * initTitleBar and must exist before initViews sets it as the delete click listener. A long press
 * enters choose mode, and back leaves choose mode before it leaves the screen.
 */
package com.meizu.lifekit.devices.alink.curtain;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.alink.SingleTimingCase;
import com.meizu.lifekit.utils.timing.AlinkSingleCaseWrapper;
import com.meizu.lifekit.utils.timing.StateListener;

import java.util.ArrayList;
import java.util.List;

public class CurtainTimingSettingActivity extends BaseActivity2 {

    static final String TAG = CurtainTimingSettingActivity.class.getSimpleName();
    /**
     * The same list object goes to the adapter and the wrapper, so each sees changes the other
     * makes to it.
     */
    List<SingleTimingCase> cases = new ArrayList<SingleTimingCase>();
    private ListView listView;
    private BaseAdapter adapter;
    AlinkSingleCaseWrapper timingManager;
    private StateListener managerListener = new CurtainTimingSettingCallback(this);
    private ProgressDialog progressDialog;
    TimingSettingHelper selectionState;
    CompoundButton.OnCheckedChangeListener checkedListener = new CurtainTimingSwitchListener(this);
    View.OnClickListener clickListener = new CurtainTimingItemClickListener(this);
    View.OnLongClickListener longClickListener = new TimingLongClickListener(this);
    LinearLayout deleteLayout;
    String uuid;

    private void initState() {
        uuid = getIntent().getStringExtra("uuid");
        adapter = new TimingCaseAdapter(this, cases);
        timingManager = AlinkSingleCaseWrapper.getInstance();
        timingManager.setSingleTimingCases(cases);
        timingManager.addListener(managerListener);
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_timing_tasks);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(selectionState);
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.operating));
        progressDialog.setCancelable(false);
    }

    /**
     * The adapter is notified first so rows show the current mode. With nothing selected, the
     * delete bar is dimmed to half opacity and made unclickable.
     */
    final void refreshDeleteButton() {
        adapter.notifyDataSetChanged();
        if (selectionState.getSelectedCases().size() == 0) {
            deleteLayout.setAlpha(0.5f);
            deleteLayout.setClickable(false);
        } else {
            deleteLayout.setAlpha(1.0f);
            deleteLayout.setClickable(true);
        }
    }

    /**
     * Shows only when not already visible; an IllegalArgumentException from the window is logged
     * and not rethrown.
     */
    final void showProgress() {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    final void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void initTitleBar() {
        selectionState = new TimingSettingHelper(this);
    }

    @Override
    public void onBackPressed() {
        // In choose mode, back only leaves that mode and redraws the rows.
        if (selectionState.isChooseMode()) {
            selectionState.setChooseMode(false);
            refreshDeleteButton();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_curtain_timing_setting);
        initState();
        initViews();
        // The query is sent after initState has registered managerListener.
        timingManager.querySingleTimingCases(uuid);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the shared wrapper so it stops calling back into this screen.
        timingManager.removeListener(managerListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
