/*
 * Shows the fault codes passed in the "key_trouble_code" extra, or a "no trouble" panel when the
 * list is missing or empty. Each time the screen resumes with codes, it sends one server request
 * per code to "/Services/GetOBDFault/<code>", each handled by a TroubleResultCallback bound to
 * this activity. The list uses a TroubleResultAdapter built with this activity.
 */
package com.meizu.lifekit.devices.gooddriver.detect;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.utils.timing.HttpClient2;

import java.util.ArrayList;

public class DetectTroubleResultActivity extends BaseActivity2 {

    static final String TAG = DetectTroubleResultActivity.class.getSimpleName();
    TroubleResultAdapter adapter;
    /**
     * Per-code detail items, exposed package-wide alongside the adapter.
     */
    ArrayList<ErrorCodeItem> errorItems;
    private ListView troubleListView;
    private RelativeLayout noTroubleLayout;
    private ArrayList<String> troubleCodes;
    private boolean hasTrouble;

    /**
     * Starts with an empty code list and no trouble, so the screen reads as fault-free until
     * onCreate finds codes.
     */
    public DetectTroubleResultActivity() {
        this.troubleCodes = new ArrayList<>();
        this.errorItems = new ArrayList<>();
        this.hasTrouble = false;
    }

    /**
     * Each code gets its own request; for example code "P0300" becomes
     * ".../Services/GetOBDFault/P0300".
     */
    private void requestFaultInfo(String troubleCode) {
        HttpClient2.getInstance(this).getString(getString(R.string.gooddriver_server_url) + "/Services/GetOBDFault/" + troubleCode, new TroubleResultCallback(this));
    }

    @Override
    public void initTitleBar() {
        setTitleText(R.string.trouble_detect);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_car_trouble_result);
        Log.d(TAG, "onCreate get bundle");
        // This may replace the empty list with null when the extra is absent; hasTrouble stays
        // false in that case, so onResume never iterates it.
        this.troubleCodes = getIntent().getStringArrayListExtra("key_trouble_code");
        if (!(this.troubleCodes == null || this.troubleCodes.isEmpty())) {
            this.hasTrouble = true;
            Log.d(TAG, "onCreate mExistTroubleFlg true");
        }
        this.noTroubleLayout = (RelativeLayout) findViewById(R.id.rl_trouble_none);
        this.troubleListView = (ListView) findViewById(R.id.lv_trouble_item_info);
        this.adapter = new TroubleResultAdapter(this, this);
        if (this.adapter != null) {
            this.troubleListView.setAdapter(this.adapter);
        }
        // Exactly one of the list and the no-trouble panel is visible.
        if (this.hasTrouble) {
            this.noTroubleLayout.setVisibility(View.GONE);
            troubleListView.setVisibility(View.VISIBLE);
        } else {
            this.noTroubleLayout.setVisibility(View.VISIBLE);
            troubleListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen sends every code's request again.
        if (this.hasTrouble) {
            Log.d(TAG, "onResume init error code Value");
            for (String troubleCode : this.troubleCodes) {
                requestFaultInfo(troubleCode);
            }
        }
    }

}
