/*
 * Lists the devices in the device_found parcelable extra and lets the user tick which ones to add.
 * On confirm it reads the ticked positions from DeviceFoundAdapter. If no ticked entry has device
 * type 257, the ticked cards are saved and the screen closes. Otherwise the other ticked cards are
 * saved, the type-257 card is kept in routerCard, and an admin-password dialog is shown, with
 * AdminPwdCallback and AdminPwdDialogListener handling the router login that follows.
 */
package com.meizu.lifekit.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.home.adapter.DeviceFoundAdapter;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.RenameDialog;

import java.util.List;

public class PickFoundDeviceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = PickFoundDeviceActivity.class.getSimpleName();

    private List<NewHomeCard> foundDevices;
    //记录item的选中状态
    private SparseBooleanArray itemCheckStates;
    private DeviceFoundAdapter adapter;
    /**
     * A snapshot of the adapter's checked positions. It is taken on each confirm tap and then read
     * by both hasRouterChecked and saveDevicesWithRouterCheck.
     */
    private SparseBooleanArray checkedStates;

    RenameDialog dialog;
    NewHomeCard routerCard;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_found_device);
        Intent intent = this.getIntent();
        foundDevices = intent.getParcelableArrayListExtra("device_found");
        itemCheckStates = new SparseBooleanArray();

        ListView foundListView = (ListView) findViewById(R.id.new_found_list_view);
        Button btnOk = (Button) findViewById(R.id.btn_add_found_device);
        RelativeLayout rCancel = (RelativeLayout) findViewById(R.id.r_layout_cancel);
        adapter = new DeviceFoundAdapter(this, foundDevices);
        foundListView.setAdapter(adapter);
        foundListView.setOnItemClickListener(this);
        btnOk.setOnClickListener(this);
        rCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_found_device:
                // The adapter's states are keyed by list position, matching the indices into
                // foundDevices used below.
                checkedStates = adapter.getCheckedStates();
                if (hasRouterChecked()) {
                    saveDevicesWithRouterCheck();
                } else {
                    int size = foundDevices.size();
                    for (int i = 0; i < size; i++) {
                        if (checkedStates.get(i)) {
                            foundDevices.get(i).save();
                        }
                    }
                    foundDevices.clear();
                    finish();
                }
                break;
            case R.id.r_layout_cancel:
                finish();
                break;
            default:
                Log.e(TAG, "onClick did not handle");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the row's check box directly and records the new state in itemCheckStates under
        // the same position. The row view must contain ckb_selected_to_add.
        CheckBox cbSelect = (CheckBox) view.findViewById(R.id.ckb_selected_to_add);
        if (cbSelect.isChecked()) {
            cbSelect.setChecked(false);
            itemCheckStates.put(position, false);
        } else {
            cbSelect.setChecked(true);
            itemCheckStates.put(position, true);
        }
    }

    /**
     * Returns true as soon as one ticked entry has device type 257. Unticked entries of that type
     * are ignored, and an empty list gives false.
     */
    private boolean hasRouterChecked() {
        boolean hasRouter = false;
        for (int i = 0; i < foundDevices.size(); i++) {
            if (foundDevices.get(i).getDeviceType() == 257) {
                if (checkedStates.get(i)) {
                    hasRouter = true;
                    break;
                }
            }
        }
        return hasRouter;
    }

    private void saveDevicesWithRouterCheck() {
        int size = foundDevices.size();
        for (int i = 0; i < size; i++) {
            if (checkedStates.get(i)) {
                if (foundDevices.get(i).getDeviceType() != 257) {
                    foundDevices.get(i).save();
                } else {
                    // If several ticked entries have type 257, the last one wins, because each
                    // overwrites routerCard.
                    routerCard = foundDevices.get(i);
                }
            }
        }
        foundDevices.clear();
        RouterManager manager = RouterManager.getInstance(this);
        manager.addPasswordListener(new AdminPwdCallback(this));
        // The dialog is made non-cancelable below, and its input goes to AdminPwdDialogListener
        // together with the RouterManager that the password callback was just registered on.
        dialog = new RenameDialog(this, false, new AdminPwdDialogListener(this, manager));
        dialog.setTitle(R.string.admin_pwd);
        dialog.setHintRes(R.string.enter_router_pwd);
        dialog.setCancelable(false);
        dialog.show();
    }
}
