/*
 * Lists the timer tasks of one device kid and supports adding, editing and multi-select deletion.
 * At startup a work-thread handler gets message 3; deletions send it message 5 with the removed
 * timers, while uiHandler is created on the main thread. Added and edited timers come back through
 * onActivityResult and are written into timerList, which the adapter was built with, followed by
 * notifyDataSetChanged. Selection mode is held by the adapter, and this class mirrors the selected
 * count in the title.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.konke.adapter.TimerListAdapter;
import com.meizu.lifekit.devices.konke.util.KonkeDialogUtil;
import com.meizu.lifekit.entity.konke.KonkeTimer;
import com.meizu.lifekit.utils.common.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class KonkeTimerActivity extends BaseActivity implements View.OnClickListener {

    TextView selectAllButton;
    TextView cancelButton;
    TextView addButton;
    TextView titleText;
    private ListView listView;
    /**
     * Passed to TimerListAdapter at construction; each change to it is followed by
     * notifyDataSetChanged.
     */
    List<KonkeTimer> timerList = new ArrayList<>();
    List<KonkeTimer> tempTimers;
    ImageView backButton;
    LinearLayout deleteLayout;
    TimerListAdapter adapter;
    int selectedCount = 0;
    KonkeTimerHandler uiHandler;
    private KonkeTimerLoadHandler workHandler;
    private HandlerThread workThread;
    /**
     * Position that is replaced when an edit result with request code 2 arrives; it must still be
     * a valid index at that time.
     */
    int editIndex = 0;
    int counter = 0;
    /**
     * While true, back presses are ignored entirely.
     */
    boolean deleting = false;
    int maxCount = 0;
    boolean editMode = false;
    private String kid;

    private void initViews (){
        backButton = (ImageView)findViewById(R.id.iv_back);
        backButton.setImageResource(R.drawable.back);
        backButton.setOnClickListener(this);
        cancelButton = (TextView)findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        selectAllButton = (TextView)findViewById(R.id.tv_select_all);
        selectAllButton.setOnClickListener(this);
        addButton = (TextView)findViewById(R.id.tv_select_add);
        addButton.setOnClickListener(this);
        titleText = (TextView)findViewById(R.id.tv_title);
        listView = (ListView)findViewById(R.id.lv_konke_timer);
        deleteLayout = (LinearLayout)findViewById(R.id.ll_delete);
        deleteLayout.setOnClickListener(this);
    }

    private void initWorker (){
        adapter = new TimerListAdapter(this, timerList);
        listView.setAdapter(adapter);
        uiHandler = new KonkeTimerHandler(this);
        workThread = new HandlerThread(simpleName);
        workThread.start();
        workHandler = new KonkeTimerLoadHandler(workThread.getLooper(), this);
        // Message 3 is sent once, at creation.
        workHandler.sendEmptyMessage(3);
    }


    private void bindListeners (){
        listView.setOnItemClickListener(new KonkeTimerItemClickListener(this));
        listView.setOnItemLongClickListener(new KonkeTimerItemLongClickListener(this));
    }

    /**
     * Resets the count and restores the normal title bar: back and add buttons shown, cancel,
     * select-all and delete hidden.
     */
    final void exitSelectMode(){
        adapter.setEditMode(false);
        selectedCount = 0;
        deleteLayout.setVisibility(View.GONE);
        titleText.setText(getString(R.string.timer_task));
        cancelButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the add launched from onClick and appends the result. Code 2
            // removes the entry at editIndex and inserts the result at the same index, so list
            // order is kept.
            if (requestCode == 1 && data != null) {
                timerList.add((KonkeTimer) data.getSerializableExtra("mKonkeTimer"));
                adapter.notifyDataSetChanged();
            } else if (requestCode == 2 && data != null) {
                timerList.remove(editIndex);
                timerList.add(editIndex, (KonkeTimer) data.getSerializableExtra("mKonkeTimer"));
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!deleting){
            // In edit mode, back leaves selection mode instead of closing the screen.
            if (adapter.isEditMode()){
                exitSelectMode();
            }else{
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_select_add:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.konke_no_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Caps the list at 8 timers; with 8 already listed, tapping add only shows the
                // limit toast.
                if (timerList.size() >= 8) {
                    Toast.makeText(this, R.string.max_task_support, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, KonkeTimerAddOrEditActivity.class);
                intent.putExtra("mKid", kid);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_cancel:
                exitSelectMode();
                break;
            case R.id.ll_delete:
                if (!NetworkUtil.isNetworkConnected(this)) {
                    Toast.makeText(this, R.string.konke_no_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                // removeSelected returns the timers taken out of the adapter. When none were
                // selected, nothing is sent and no dialog is shown.
                List<KonkeTimer> list = adapter.removeSelected();
                if (list.size()>0){
                    selectedCount = 0;
                    titleText.setText(String.format(getString(R.string.konke_remoter_selected_num), selectedCount));
                    KonkeDialogUtil.showProgressDialog(this);
                    // Message 5 carries the removed timers as its obj to the work thread; the
                    // progress dialog stays up until something dismisses it, at the latest
                    // onDestroy.
                    Message message = workHandler.obtainMessage(5);
                    message.obj = list;
                    workHandler.sendMessage(message);
                }
                break;
            case R.id.tv_select_all:
                // Chooses the action from the button's current label. For example, with 5 timers,
                // "select all" sets choice flag 1, selectedCount becomes 5, and the button
                // switches to "reverse selection".
                if (getString(R.string.select_all).equals(selectAllButton.getText().toString())) {
                    adapter.setChoiceFlag(1);
                    selectedCount = timerList.size();
                    selectAllButton.setText(R.string.reverse_selection);
                } else {
                    adapter.setChoiceFlag(0);
                    selectAllButton.setText(R.string.select_all);
                    selectedCount = 0;
                }
                titleText.setText(String.format(getString(R.string.konke_remoter_selected_num),selectedCount));
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konke_timing_task);
        kid = getIntent().getStringExtra("mKid");
        // Without a kid the screen closes before any views or threads are set up.
        if (kid == null) {
            finish();
            return;
        }
        initViews();
        initWorker();
        bindListeners();
    }


    @Override
    protected void onDestroy() {
        // Dismisses a delete dialog that may still be showing before the work thread quits.
        KonkeDialogUtil.dismissProgressDialog();
        if (workThread != null) {
            workThread.quitSafely();
            workThread = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
