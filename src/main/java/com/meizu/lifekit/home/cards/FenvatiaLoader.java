/*
 * Builds the weight card's data in the background. The name comes from the Device table, falling
 * back to R.string.fenvatia_name. The reading is the last FenvatiaData row the query returns for the
 * MAC, or an unsaved placeholder with zero body mass when none is stored. onPostExecute then
 * writes the name and the weight with one decimal, showing "0" for zero.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;

import java.text.DecimalFormat;
import java.util.List;

import org.litepal.crud.DataSupport;

class FenvatiaLoader extends AsyncTask<FenvatiaViewHolder, Integer, FenvatiaData> {
    private String mac;
    private FenvatiaViewHolder viewHolder;
    private FenvatiaCard owner;

    public FenvatiaLoader(FenvatiaCard owner, String mac, FenvatiaViewHolder viewHolder) {
        super();
        this.owner = owner;
        this.mac = mac;
        this.viewHolder = viewHolder;
    }

    @Override
    protected FenvatiaData doInBackground(FenvatiaViewHolder... holder) {

        String name = "";
        List<Device> dList = DataSupport.where("mac=?", mac).find(Device.class);
        if (!dList.isEmpty()) {
            Device tmp = dList.get(0);
            name = tmp.getNickname();
            Log.d(owner.TAG, "query device table tmp.getNickname " + name);
        }
        // Covers both an empty nickname and no Device row at all, since name starts as "".
        if (TextUtils.isEmpty(name)) {
            name = owner.context.getString(R.string.fenvatia_name);
        }
        List<FenvatiaData> list = DataSupport.where("mac=?", mac).find(
                FenvatiaData.class);
        FenvatiaData tmp = null;
        if (!list.isEmpty()) {
            Log.e(owner.TAG, "No fenvatia Data For: " + mac);
            // The last row the query returns is used, and its name field is overwritten with the
            // name resolved above.
            tmp = list.get(list.size() - 1);
            tmp.setName(name);
        } else {
            // The placeholder lets the card show the name and "0" instead of nothing, and it is
            // never saved.
            tmp = new FenvatiaData();
            tmp.setName(name);
            tmp.setBodyMass(0f);
        }
        return tmp;
    }

    @Override
    protected void onPostExecute(FenvatiaData fenvatiaData) {
        super.onPostExecute(fenvatiaData);
        if (fenvatiaData != null) {
            String name = fenvatiaData.getName();
            viewHolder.nameView.setText(name);
            float value = fenvatiaData.getBodyMass();
            // Exactly 0 is the no-reading marker that doInBackground sets.
            if (0f != value) {
                // The pattern ".0" keeps one fractional digit and forces no integer digit, so
                // 72.46 formats as "72.5" with the default HALF_EVEN rounding, and 0.5 as ".5".
                DecimalFormat df=new DecimalFormat(".0");
                viewHolder.valueView.setText(df.format(fenvatiaData.getBodyMass()));
            } else {
                viewHolder.valueView.setText("0");
            }
        } else {
            Log.e(owner.TAG, "fenvatiaData is null");
        }
    }
}
