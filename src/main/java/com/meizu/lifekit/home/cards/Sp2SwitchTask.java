/*
 * Sends an on or off command to a plug after its switch changes, then redraws the card from the
 * outcome. onPreExecute captures the checked state on the UI thread. doInBackground commands the
 * plug through its BlDevice row and, on success, stores the new status in Sp2Info. onPostExecute
 * toasts on failure and sets the switch to resultOn, the state the plug is taken to be in: the
 * target on success, the opposite on failure.
 */
package com.meizu.lifekit.home.cards;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.Sp2Info;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Switch task for Sp2 plug
 */
class Sp2SwitchTask extends AsyncTask<Void, Void, Boolean>{
    /**
     * Card that provides the weakly held context for the failure toast.
     */
    final Sp2Card owner;

    private String mac;
    private Sp2ViewHolder holder;

    private boolean on;
    /**
     * Written in the background step and read in display; it is the state the switch must end up
     * showing.
     */
    private boolean resultOn;

    public Sp2SwitchTask(Sp2Card owner, Sp2ViewHolder holder, String mac){
        super();
        this.owner = owner;
        this.holder = holder;
        this.mac = mac;
    }

    /**
     * Execute switch task
     */
    protected Boolean switchState(Void... params) {
        ContentValues values = new ContentValues();
        List<BlDevice> list = DataSupport.where("mac=?", mac).find(BlDevice.class);
        // Expects at least one BlDevice row for mac; the first row is the device controlled.
        BlDevice device = list.get(0);

        boolean result = false;
        if (on) {
            result = SpTaskRepository.controlSp(device, true);
            if (result) {
                values.put("status", 1);
                // The stored status changes only after a successful command, so a later
                // Sp2DataTask shows the same state.
                DataSupport.updateAll(Sp2Info.class, values, "devicemac=?", mac);
                resultOn = true;
            } else {
                resultOn = false;
            }

        }else{
            result = SpTaskRepository.controlSp(device, false);
            if (result) {
                values.put("status", 0);
                DataSupport.updateAll(Sp2Info.class, values, "devicemac=?", mac);
                resultOn = false;
            } else {
                // A failed off command leaves the plug taken as still on.
                resultOn = true;
            }

        }

        return result;
    }

    /**
     * Display switch task execute result
     */
    protected void display(Boolean b) {
        super.onPostExecute(b);

        // Once the context has been collected, only the toast is skipped; the switch and views are
        // still reset.
        Context context = owner.contextRef.get();
        if(context != null && !b){
            Toast.makeText(context, R.string.operate_failed, Toast.LENGTH_SHORT).show();
        }
        // a refused command puts the switch back to the plug's state, with no command for that
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(resultOn);
        holder.switchView.setOnCheckedChangeListener(new Sp2CheckedChangeListener(owner, holder, mac));

        if(resultOn){
            holder.icon.setAlpha(1f);
            holder.nameView.setAlpha(0.8f);
            holder.switchView.setAlpha(1f);
            holder.valueView.setAlpha(1f);
            holder.detailView.setAlpha(1f);
            holder.detailView.setVisibility(View.VISIBLE);
        }else{
            // The off look zeroes the value text and progress bar; detailView stays visible in
            // both branches.
            holder.valueView.setText("0");
            holder.progressView.setCurrentPercent(0f);
            holder.icon.setAlpha(0.5f);
            holder.nameView.setAlpha(0.5f);
            holder.switchView.setAlpha(0.5f);
            holder.valueView.setAlpha(0.5f);
            holder.detailView.setAlpha(0.5f);
            holder.detailView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return switchState(params);
    }

    @Override
    protected void onPostExecute(Boolean b) {
        display(b);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Just before execute switch-task in UI thread, record the ready-switch state
        on = holder.switchView.isChecked();
    }
}
