/*
 * Shows one outlet on a home card: its switch, icon and name, dimmed or lit by the outlet's state.
 * The constructor inflates the card, binds the views, loads the stored OutletDevice for the MAC,
 * registers OutletCallback with the manager for that UUID and asks for the current status. Replies
 * come back through OutletCallback, which calls updateViews. update() rebuilds the card from the
 * database: it makes sure a Device row exists, moves a pending name into its nickname, and applies
 * the last stored OutletData JSON. OutletSwitchListener turns user taps into power commands and
 * guards them with the shared busy, online and bound flags.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.huntkeyOutlet.HuntKeyOutletManager;
import com.meizu.lifekit.devices.alink.huntkeyOutlet.OutletStatusCallback;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletData;
import com.meizu.lifekit.entity.alink.HuntKeyOutlet.OutletDevice;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.widget.Switch;

import org.litepal.crud.DataSupport;

public class HuntKeyOutletCard {
     SwitchItemHolder holder;
     HuntKeyOutletManager service;
     OutletDevice outletDevice;

     /**
      * True while a power command sent by OutletSwitchListener is pending. OutletCallback clears
      * it in onUpdate and onPowerChanged; while it is set, further taps are refused with a toast.
      */
     boolean busy = false;
     /**
      * Set by updateViews from the outlet's online state, which must be exactly "on". Together
      * with bound, it gates both switch syncing and user commands.
      */
     boolean online = false;
     /**
      * Read from the stored bind flag in update(). OutletCallback sets it to true on onData and to
      * false on error 3082.
      */
     boolean bound;
     private String mac;
     private View view;
     private OutletStatusCallback outletCallback = new OutletCallback(this);
     private CompoundButton.OnCheckedChangeListener switchListener = new OutletSwitchListener(this);
     Context context;

    public HuntKeyOutletCard(Context context, String mac) {
        this.context=context;
        this.mac=mac;
        view= LayoutInflater.from(this.context).inflate(R.layout.card_spmini,null);
        ensureHolder();
        // Assumes a stored OutletDevice row for this MAC; get(0) throws IndexOutOfBoundsException
        // on an empty result.
        this.outletDevice = DataSupport.where("mac=?", mac).find(OutletDevice.class).get(0);
        this.service = HuntKeyOutletManager.getInstance(outletDevice.getUuid());
        // The callback is registered before queryStatus, so the status reply can reach this card.
        service.addCallback(outletCallback);
        service.queryStatus(outletDevice.getUuid());
    }


     final void updateViews(OutletData data, SwitchItemHolder holder) {
        this.online = "on".equals(data.getOnlineState().getValue());
        // The card is shown at full opacity only when all four hold: online is "on", the network
        // is up, power is "1", and the outlet is bound. For example, an online, bound outlet with
        // power "0" is drawn at 0.5 with its switch off.
        if ("on".equals(data.getOnlineState().getValue()) && NetworkUtil.isNetworkAvailable(this.context) && "1".equals(data.getOnOff_Power().getValue()) && bound) {
            holder.name.setAlpha(1.0F);
            holder.icon.setAlpha(1.0F);
            holder.switchView.setAlpha(1.0F);
        } else {
            holder.name.setAlpha(0.5F);
            holder.icon.setAlpha(0.5F);
            holder.switchView.setAlpha(0.5F);
        }
        // Switch syncing is skipped while unbound or offline, so the switch keeps whatever state
        // it had.
        if (bound && online) {
            String power = data.getOnOff_Power().getValue();
            if (power != null) {
                // Integer.valueOf throws NumberFormatException on a non-numeric power value. With
                // the network down, the switch is turned off even when power is 1.
                if (Integer.valueOf(power) == 1 && NetworkUtil.isNetworkAvailable(this.context)) {
                    if (!this.holder.switchView.isChecked()) {
                        this.holder.switchView.setChecked(true);
                    }
                } else {
                    if (this.holder.switchView.isChecked()) {
                        this.holder.switchView.setChecked(false);
                    }
                }
            }
        }
    }

    public View getView(){
        return this.view;
    }

    public String getDeviceMac() {
        return mac;
    }

    public SwitchItemHolder ensureHolder() {
        if (holder == null) {
            holder = new SwitchItemHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.iv_sp_mini_image);
            holder.name = (TextView) view.findViewById(R.id.tv_sp_mini_name);
            holder.switchView = (Switch) view.findViewById(R.id.switch_sp_mini);
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_huntkey_outlet));
            holder.name.setText(R.string.huntkey_outlet);
            holder.switchView.setOnCheckedChangeListener(switchListener);
        }
        return holder;
    }

    public void update() {
        Device device = DeviceUtil.queryDevice(mac);
        if (device == null) {
            // The default Device is saved once, so later calls find it through queryDevice.
            device = new Device(context.getString(R.string.huntkey_outlet), context.getString(R.string.huntkey_outlet), 256, 1, 2050, 257, 3);
            device.setMac(mac);
            DeviceUtil.saveDevice(device);
        }
        OutletDevice outletDevice = DataSupport.where("mac=?", mac).find(OutletDevice.class).get(0);
        // A non-empty stored outlet name becomes the Device nickname and is then cleared. The move
        // happens once, and later user renames of the Device are not overwritten.
        if (outletDevice.getName() != null && outletDevice.getName().length() > 0) {
            device.setNickname(outletDevice.getName());
            device.updateAll("mac=?", mac);
            outletDevice.setName("");
            outletDevice.updateAll("mac=?", mac);
        }
        if (outletDevice.getOutletData() != null) {
            OutletData data = new Gson().fromJson(outletDevice.getOutletData(), OutletData.class);
            // Only the exact string "true" counts as bound. getBind() must not be null here.
            this.bound = outletDevice.getBind().equals(String.valueOf(true));
            updateViews(data, holder);
        }
        // The title is always taken from the Device nickname, even when no OutletData has been
        // stored yet.
        holder.name.setText(device.getNickname());
    }
}
