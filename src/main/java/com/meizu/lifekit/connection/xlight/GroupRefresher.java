/*
 * Rebuilds the shared online group from the dispatcher's current connections and then rebuilds the
 * bulb list. It snapshots the old items, clears the group and gathers every connection through the
 * enabler. It sorts them by address string, drops neighbours that share an address, and adds one
 * GroupItem per remaining address. Finally it sends 6102 through the enabler's handler and calls
 * reloadBulbList, so the scan is stopped before the list it reports can ask for a new one.
 */
package com.meizu.lifekit.connection.xlight;

import android.util.Log;

import com.meizu.lifekit.connection.ble.BaseConnection;
import com.meizu.lifekit.connection.ble.MacAddress;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.group.GroupItem;

import java.util.Collections;
import java.util.List;

class GroupRefresher implements Runnable {
    final RefreshGroupTrigger trigger;

    GroupRefresher(RefreshGroupTrigger trigger) {
        this.trigger = trigger;
    }

    @Override
    public void run() {
        // Cloned before the group is cleared, so the old ids are still available for the
        // comparison below.
        List<GroupItem> oldItems = (List<GroupItem>) XlightEnabler.onlineGroup.getItems().clone();
        Log.i("XlightEnabler", "refreshGroup ");
        XlightEnabler.onlineGroup.clear();

        List<BaseConnection> conns = trigger.enabler.getAllConnections();
        // Sorting puts equal addresses next to each other. In the loop below, a removal steps i
        // back so the same slot is compared with its new neighbour; for example, A, A, A, B ends
        // as A, B after two removals.
        Collections.sort(conns, new ConnNameComparator(this));
        // 排序后过滤掉相同地址的重复项
        for (int i = 0; i + 1 < conns.size(); i++) {
            if (conns.get(i).getAddress().equals(conns.get(i + 1).getAddress())) {
                conns.remove(i);
                i--;
            }
        }
        for (BaseConnection conn : conns) {
            long addrLong = ((MacAddress) conn.getAddress().getValue()).toLong();
            // The id sets the top byte to 0xff above the address bits. For example, an addrLong of
            // 0x112233445566 gives the id 0xff00112233445566.
            XlightEnabler.onlineGroup.addItem(new GroupItem(new UniId(0xff00000000000000L | addrLong)));
        }

        boolean isSame = false;
        Log.i("XlightEnabler", " conns: oldItems.size() " + oldItems.size() + " onlGroup.groupItemCnt()  " + XlightEnabler.onlineGroup.countItems());
        if (oldItems.size() == XlightEnabler.onlineGroup.countItems()) {
            isSame = true;
            List<GroupItem> newItems = XlightEnabler.onlineGroup.getItems();
            for (GroupItem oldItem : oldItems) {

                boolean itemExist = false;
                for (GroupItem newItem : newItems) {
                    Log.i("XlightEnabler", " newItem.getId()  " + newItem.getUid() + "  oldItem.getId()) " + oldItem.getUid());
                    if (newItem.getUid().equals(oldItem.getUid())) {
                        itemExist = true;
                        break;
                    }
                }
                if (!itemExist) {
                    isSame = false;
                    break;
                }
                Log.i("XlightEnabler", " itemExist  " + itemExist + " isSame " + isSame);
            }
        }

        Log.i("XlightEnabler", "reload bulb list: " + XlightEnabler.onlineGroup.getItems());
        trigger.enabler.handler.sendEmptyMessage(6102);
        trigger.enabler.reloadBulbList();
    }
}
