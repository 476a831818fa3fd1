/*
 * Handles the user flipping an Xlight card's switch. Bluetooth must be enabled, and the stored
 * XlightDevice row for the owner's deviceMac must have a nonzero connectState. If either check
 * fails, it shows a toast and puts the switch back. Otherwise it brightens or dims the card's
 * views and, when a GroupItem exists for the device's unique id, sends a SwitchCommand and saves
 * the new on/off state. The owner XlightAdapterHelper supplies the Bluetooth adapter, context and
 * MAC, and the view holder supplies the widgets.
 */
package com.meizu.lifekit.home.cards;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.group.GroupItem;
import com.meizu.lifekit.connection.message.SwitchCommand;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import cn.evlera.android.sdk.utils.HexUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

class XlightSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private XlightViewHolder viewHolder;
    private XlightCard owner;

    public XlightSwitchListener(XlightCard owner, XlightViewHolder viewHolder) {
        super();
        this.owner = owner;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Log.v("XlightAdapterHelper", "onCheckedChanged isChecked " + isChecked);
        // With Bluetooth off, nothing is queried or sent, and the else branch at the end restores
        // the switch.
        if (owner.adapter.isEnabled()) {
            List<XlightDevice> list = DataSupport.where("devicemac=?", owner.mac).find(
                    XlightDevice.class);
            // When no row exists for this MAC, nothing happens at all: there is no toast and no
            // revert, and the switch keeps its new position.
            if (!list.isEmpty()) {
                XlightDevice tmp = list.get(0);
                int connectState = tmp.getConnectState();
                Log.v("XlightAdapterHelper", "onCheckedChanged connectState " + connectState);
                if (connectState == 0) {
                    Toast.makeText(owner.context, R.string.operate_failed_disconnect, Toast.LENGTH_SHORT)
                            .show();
                    Log.v("XlightAdapterHelper", "disconnected, recovery switch ");
                    // Restoring the previous position keeps the switch in step with a lamp that
                    // received no command.
                    viewHolder.switchView.setChecked(!isChecked);
                } else {
                    // The stored unique id is converted from its char form into bytes by
                    // HexUtil.decodeHex and wrapped as a UniId, which is the key findItem
                    // looks up.
                    char[] temp = tmp.getUniqueId().toCharArray();
                    byte[] mac = HexUtil.decodeHex(temp);
                    UniId id = new UniId(mac);
                    GroupItem group = CoreDataManager.getDefaultStore().findItem(id);
                    if (isChecked) {
                        // Full opacity on the icon and switch, with 0.8 on the name, marks the
                        // card as on, and 0.5 on all three marks it off.
                        viewHolder.iconView.setAlpha(1.0f);
                        viewHolder.nameView.setAlpha(0.8f);
                        viewHolder.switchView.setAlpha(1.0f);
                        // Without a GroupItem the card still changes its look, but no command is
                        // sent and the stored on/off state stays as it was.
                        if (group != null) {
                            SwitchCommand on = new SwitchCommand(true);
                            group.send(on, null);
                            // onOffstate is stored as 1 or 0, and XlightNameLoader reads any value
                            // above 0 as on.
                            tmp.setOnOffstate(1);
                            tmp.save();
                        }
                    } else {
                        viewHolder.iconView.setAlpha(0.5f);
                        viewHolder.nameView.setAlpha(0.5f);
                        viewHolder.switchView.setAlpha(0.5f);
                        if (group != null) {
                            SwitchCommand off = new SwitchCommand(false);
                            group.send(off, null);
                            tmp.setOnOffstate(0);
                            tmp.save();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(owner.context, R.string.bt_disable, Toast.LENGTH_SHORT)
                    .show();
            viewHolder.switchView.setChecked(!isChecked);
            Log.v("XlightAdapterHelper", "onCheckedChanged bt_disable, recovery switch " + !isChecked);
        }
    }
}
