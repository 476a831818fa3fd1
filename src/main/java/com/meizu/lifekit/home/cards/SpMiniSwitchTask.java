/*
 * Carries out one on/off request for a mini plug. The target state arrives as the task's
 * parameter. The background step commands the plug through its BlDevice row and records a
 * successful change in SpInfo. The UI step sets the switch to the resulting state and shows a
 * toast if the command failed.
 */
package com.meizu.lifekit.home.cards;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.broadlink.sp.SpInfo;
import com.meizu.lifekit.utils.broadlink.SpTaskRepository;

import java.util.List;

import org.litepal.crud.DataSupport;

class SpMiniSwitchTask extends AsyncTask<Boolean, Void, Boolean> {
    final SpMiniCard owner;
    private String mac;
    private SpMiniViewHolder holder;
    /**
     * Taken from params[0], so execute must get at least one value; only the first is used.
     */
    private boolean targetOn;
    /**
     * State the plug is taken to be in afterwards: the target on success, the opposite on failure;
     * e.g. target on with a failed command gives false.
     */
    private boolean resultOn;

    public SpMiniSwitchTask(SpMiniCard owner, SpMiniViewHolder holder, String mac){
        super();
        this.owner = owner;
        this.holder = holder;
        this.mac = mac;
    }

    protected Boolean switchState(Boolean... params) {
        targetOn = params[0];
        ContentValues values = new ContentValues();
        List<BlDevice> list = DataSupport.where("mac=?", mac).find(BlDevice.class);
        // Expects a BlDevice row for mac; the first row is the one controlled.
        BlDevice device = list.get(0);

        boolean result = false;
        if (targetOn) {
            result = SpTaskRepository.controlSp(device, true);
            if (result) {
                values.put("status", 1);
                // Status is stored only after a successful command, so the next SpMiniDataTask
                // agrees with the plug.
                DataSupport.updateAll(SpInfo.class, values, "devicemac=?", mac);
                resultOn = true;
            } else {
                resultOn = false;
            }

        } else {
            result = SpTaskRepository.controlSp(device, false);
            if (result) {
                values.put("status", 0);
                DataSupport.updateAll(SpInfo.class, values, "devicemac=?", mac);
                resultOn = false;
            } else {
                resultOn = true;
            }

        }

        return result;
    }

    protected void display(Boolean b) {
        super.onPostExecute(b);

        // Without a live context only the toast is skipped; the switch and opacity are still
        // reset.
        Context context = owner.contextRef.get();
        if(context != null && !b){
            Toast.makeText(context, R.string.operate_failed, Toast.LENGTH_SHORT).show();
        }
        // a refused command puts the switch back to the plug's state, with no command for that
        holder.switchView.setOnCheckedChangeListener(null);
        holder.switchView.setChecked(resultOn);
        holder.switchView.setOnCheckedChangeListener(new SpMiniCheckListener(owner, holder, mac));
        if(resultOn){
            holder.iconView.setAlpha(1f);
            holder.nameView.setAlpha(0.8f);
            holder.switchView.setAlpha(1f);
        }else{
            holder.iconView.setAlpha(0.5f);
            holder.nameView.setAlpha(0.5f);
            holder.switchView.setAlpha(0.5f);
        }
    }

    @Override
    protected Boolean doInBackground(Boolean... params) {
        return switchState(params);
    }

    @Override
    protected void onPostExecute(Boolean b) {
        display(b);
    }
}
