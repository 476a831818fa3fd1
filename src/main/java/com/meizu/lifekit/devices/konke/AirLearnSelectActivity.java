/*
 * First screen of the air-conditioner learning flow: a list of remote names the user picks from
 * before AirConditionerRemoteActivity opens. A HandlerThread runs AirLearnHandler, which gets
 * message 1 at start and message 2 on each retry, while AirLearnUiHandler and
 * AirLearnItemClickListener work on this activity's remoteNames, adapter and selectedIndex.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.konke.adapter.AirSelectAdapter;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AirLearnSelectActivity extends TitleBarActivity implements View.OnClickListener {
    final static String TAG = AirLearnSelectActivity.class.getSimpleName();
    LinearLayout learnLayout;
    LinearLayout selectLayout;
    private ListView airListView;
    private Button okButton;
    List<String> remoteNames = new ArrayList<>();
    AirSelectAdapter adapter;
    Konke konke;
    int selectedIndex = 0;
    AirLearnUiHandler uiHandler;
    AirLearnHandler workerHandler;
    private HandlerThread workerThread;
    private int retryCount = 0;


    /**
     * Ties the adapter to remoteNames, and this same list object is the one onClick later reads.
     * The worker starts with message 1.
     */
    private void setupWorker() {
        remoteNames = new ArrayList<>();
        adapter = new AirSelectAdapter(this, remoteNames);
        airListView.setAdapter(adapter);
        airListView.setOnItemClickListener(new AirLearnItemClickListener(this));
        uiHandler = new AirLearnUiHandler(this);
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        workerHandler = new AirLearnHandler(workerThread.getLooper(), this);
        workerHandler.sendEmptyMessage(1);

    }


    private void bindViews() {
        learnLayout = (LinearLayout) findViewById(R.id.konke_air_learn);
        selectLayout = (LinearLayout) findViewById(R.id.konke_air_select);
        airListView = (ListView) findViewById(R.id.konke_lv_air);
        okButton = (Button) findViewById(R.id.konke_bt_ok);
        okButton.setOnClickListener(this);
    }

    /**
     * Allows two retries per round. Calls give true (count 1), true (count 2), then false, which
     * also sets the count back to 0 so a later failure starts a fresh round.
     */
    final boolean retryScan() {
        boolean retried = false;
        if (retryCount < 2) {
            retryCount++;
            workerHandler.sendEmptyMessage(2);
            retried = true;
        } else {
            retryCount = 0;
        }
        return retried;
    }

    @Override
    public void initTitleBar() {
        showTitle(getString(R.string.konke_choose_a_remoter));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.konke_bt_ok:
                // The chosen name goes to the next screen, which gets no mac extra and therefore
                // creates a new air-conditioner entry.
                if (remoteNames != null && remoteNames.size() > 0) {
                    Intent intent = new Intent(this, AirConditionerRemoteActivity.class);
                    intent.putExtra("SelectedRemoter", remoteNames.get(selectedIndex));
                    intent.putExtra("mKonke", konke);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.showTextRes(this, R.string.konke_no_device_tip);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_konke_air_learn_select);
        konke = (Konke) getIntent().getSerializableExtra("mKonke");
        if (konke == null) {
            finish();
        } else {
            bindViews();
            setupWorker();
        }
    }

    @Override
    protected void onDestroy() {
        // The worker thread is never started when the activity finishes early without a device
        if (workerThread != null) {
            workerThread.quitSafely();
            workerThread = null;
        }
        // The handler is cleared along with the thread so nothing is sent to a looper that has
        // quit.
        workerHandler = null;
        super.onDestroy();
    }
}
