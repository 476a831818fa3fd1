/*
 * Loads an Xlight card's display name and on/off state and writes them into the view holder.
 * doInBackground fetches the first XlightDevice row for the MAC off the UI thread. onPostExecute
 * then resolves the nickname from the linked Device, or else from a Device table lookup by MAC,
 * and falls back to R.string.xlight. Name and switch are written only if the row's MAC equals the
 * one the task was created with.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.util.Log;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.xlight.XlightDevice;

import java.util.List;

import org.litepal.crud.DataSupport;

class XlightNameLoader extends AsyncTask<XlightViewHolder, Integer, XlightDevice> {
    private String mac;
    private XlightViewHolder viewHolder;
    private XlightCard owner;

    public XlightNameLoader(XlightCard owner, XlightViewHolder viewHolder, String mac) {
        super();
        this.owner = owner;
        this.viewHolder = viewHolder;
        this.mac = mac;
    }

    @Override
    protected XlightDevice doInBackground(XlightViewHolder... holder) {
        // Only the first matching row is used, and null is returned when none exists, which makes
        // onPostExecute do nothing.
        List<XlightDevice> list = DataSupport.where("devicemac=?", mac).find(XlightDevice.class);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    @Override
    protected void onPostExecute(XlightDevice xlight) {
        super.onPostExecute(xlight);
        if (xlight != null) {
            // Starts from a fixed name that is kept only if a nickname lookup returns one that is
            // non-null and not the default checked below.
            String name = "xlight";
            String mac = xlight.getDeviceMac();
            Device device = xlight.getDevice();
            if (device != null) {
                name = device.getNickname();
                Log.d("XlightAdapterHelper", " tmp.getNickname() " + name);
            } else {
                Log.d("XlightAdapterHelper", "xlight.getDevice() == NULL " + mac);
                List<Device> list = DataSupport.where("mac=?", mac).find(Device.class);
                if (!list.isEmpty()) {
                    name = list.get(0).getNickname();
                    Log.d("XlightAdapterHelper", "query device table tmp.getNickname() " + name);
                }
            }
            // Any stored value above 0 counts as on, matching the 1 or 0 that XlightSwitchListener
            // saves.
            boolean on = xlight.getOnOffstate() > 0;
            // A missing nickname, or the one fixed default name tested here, is replaced by the
            // localized R.string.xlight label.
            if (name == null || name.equals("X-Light@WE-SMART")) {
                name = owner.context.getString(R.string.xlight);
            }
            // Compares the loaded row's MAC with the one this task was created for, so the holder
            // is written only for that device.
            if (mac.equals(this.mac)) {
                viewHolder.nameView.setText(name);
                // the stored state is shown, not sent to the lamp: the switch's listener is off meanwhile
                viewHolder.switchView.setOnCheckedChangeListener(null);
                viewHolder.switchView.setChecked(on);
                viewHolder.switchView.setOnCheckedChangeListener(new XlightSwitchListener(owner, viewHolder));
            }
        }
    }

}
