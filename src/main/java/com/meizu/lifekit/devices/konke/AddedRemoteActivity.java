/*
 * Lists the remotes already added for one Konke device and lets the user select and delete them in
 * an edit mode. onCreate reads the Konke extra, binds views and starts a HandlerThread whose
 * AddedRemoteDataHandler does the data work, while AddedRemoteUiHandler and the list click
 * listeners act on this activity. The activity, handlers and listeners share addedDevices, adapter
 * and selectedCount. setupAdapter has to run before any click on the delete bar, select all or
 * back in edit mode touches the adapter. Deleting removes items from the list here and hands them
 * to the worker as message 3.
 */
package com.meizu.lifekit.devices.konke;

import android.os.Bundle;
import android.os.HandlerThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.konke.adapter.AddedRemoteAdapter;
import com.meizu.lifekit.devices.konke.air.KonkeRemoteItem;
import com.meizu.lifekit.entity.konke.KonKeAir;
import com.meizu.lifekit.entity.konke.Konke;
import com.meizu.lifekit.entity.konke.KonkeTv;

import java.util.ArrayList;
import java.util.List;

public class AddedRemoteActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIcon;

    private HandlerThread handlerThread;
    private AddedRemoteDataHandler handler;

    private ListView deviceList;
    List<KonkeRemoteItem> addedDevices = new ArrayList<>();
    AddedRemoteAdapter adapter;
    int selectedCount = 0;
    Konke konke;
    List<KonKeAir> airDevices;
    List<KonkeTv> tvDevices;

    TextView selectAllButton;
    TextView cancelButton;
    TextView titleView;

    AddedRemoteUiHandler uiHandler;
    LinearLayout deleteLayout;


    /**
     * Listeners and uiHandler are set up before the worker gets message 1, so they already exist
     * when its work starts. The worker runs on its own looper, and onDestroy quits that looper.
     */
    private void startWorker() {
        deviceList.setOnItemLongClickListener(new AddedRemoteLongClickListener(this));
        deviceList.setOnItemClickListener(new AddedRemoteItemClickListener(this));
        uiHandler = new AddedRemoteUiHandler(this);
        handlerThread = new HandlerThread(simpleName);
        handlerThread.start();
        handler = new AddedRemoteDataHandler(handlerThread.getLooper(), this);
        handler.sendEmptyMessage(1);
    }


    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setImageResource(R.drawable.back);
        backIcon.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        selectAllButton = (TextView) findViewById(R.id.tv_select_all);
        selectAllButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        deviceList = (ListView) findViewById(R.id.lv_konke_remote_added);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(this);

    }

    /**
     * Returns the screen to normal browsing. It clears the count and the adapter's edit flag and
     * selection, hides the delete bar, cancel and select-all, and puts the title and back icon
     * back.
     */
    private void exitSelectionMode() {
        selectedCount = 0;
        deleteLayout.setVisibility(View.GONE);
        adapter.setEditMode(false);
        adapter.setAllSelected(0);
        adapter.notifyDataSetChanged();
        titleView.setText(getString(R.string.konke_remoter_added));
        cancelButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        backIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a fresh adapter over addedDevices and sizes its selection array to the current list
     * size, so it must be called again whenever the list is replaced.
     */
    final void setupAdapter() {
        adapter = new AddedRemoteAdapter(AddedRemoteActivity.this, addedDevices);
        adapter.resetSelection(addedDevices.size());
        deviceList.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        // In edit mode, back only leaves selection mode. The adapter is null until setupAdapter
        // runs, and the null check covers that.
        if (adapter != null && adapter.isEditMode()) {
            exitSelectionMode();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                exitSelectionMode();
                break;
            case R.id.ll_delete:
                // selectedIndexStart counts the items removed so far, which shifts each later
                // selection index back into the shrinking list. Example with selection [1,0,1] and
                // items [A,B,C]: i=0 removes A, giving [B,C] and offset 1; i=2 removes index 1
                // (C), leaving [B].
                int selectedIndexStart = 0;
                boolean isSelected = false;
                List<KonkeRemoteItem> selectedItems = new ArrayList<>();
                int[] selection = adapter.getSelection();
                for (int i = 0; i < selection.length; i++) {
                    if (selection[i] == 1 && i < addedDevices.size() + selectedIndexStart) {
                        selectedItems.add(addedDevices.get(i - selectedIndexStart));
                        addedDevices.remove(i - selectedIndexStart);
                        selectedIndexStart++;
                        isSelected = true;
                    }
                }
                adapter.setAllSelected(0);
                selectedCount = 0;
                if (isSelected) {
                    titleView.setText(String.format(getString(R.string.konke_remoter_selected_num), selectedCount));
                    // The removed items go to the worker as message 3 after they have already left
                    // the visible list.
                    handler.sendMessage(handler.obtainMessage(3, selectedItems));
                    exitSelectionMode();
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, R.string.konke_select_device_first, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_select_all:
                String selectAllStr = getString(R.string.select_all);
                // The button text tells which way the toggle goes: if it reads select_all, every
                // row is selected and the label flips to reverse_selection; otherwise every row is
                // cleared.
                if (selectAllStr.equals(selectAllButton.getText().toString())) {
                    // 全部选中
                    adapter.setAllSelected(1);
                    adapter.notifyDataSetChanged();
                    selectedCount = addedDevices.size();
                    selectAllButton.setText(R.string.reverse_selection);
                } else {
                    // 全部取消
                    adapter.setAllSelected(0);
                    adapter.notifyDataSetChanged();
                    selectAllButton.setText(R.string.select_all);
                    selectedCount = 0;
                }
                titleView.setText(String.format(getString(R.string.konke_remoter_selected_num), selectedCount));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konke_remote_added);
        // Without a Konke extra the activity finishes at once and skips view binding and the
        // worker thread.
        konke = (Konke) getIntent().getSerializableExtra("mKonke");
        if (konke == null) {
            finish();
        } else {
            bindViews();
            startWorker();
        }
    }

    @Override
    protected void onDestroy() {
        // The worker thread is never started when the activity finishes early without a device
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
        super.onDestroy();
    }
}
