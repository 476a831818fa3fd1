/*
 * Keeps an ordered list of GroupItem entries and, for each of 11 slot bits, a count of how many
 * items carry that bit in their slotMask. addItem appends an item and rebuilds two masks from
 * those counts: activeMask holds bits used by at least one item, and fullMask holds bits used by
 * every item. clear zeroes the counts and empties the list. The connect helpers look up each
 * item's device through CoreDataManager's dispatcher and call the connection found for its
 * address. addItem, findItem and the two connect helpers hold the group's lock, since the bulb page
 * adds its chosen bulb on one scheduler thread while its refresh connects the items on another.
 */
package com.meizu.lifekit.connection.group;

import android.util.Log;

import com.meizu.lifekit.connection.ble.BaseConnection;
import com.meizu.lifekit.connection.device.Device2;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.utils.common.ObserverList;
import com.meizu.lifekit.utils.common.ThrottleGate;

import java.util.ArrayList;

public class DeviceGroup {
    private static final String logTag = DeviceGroup.class.getSimpleName();
    private static final String[] GROUP_TYPE_NAMES = {"GROUP_TYPE_CTRL", "GROUP_TYPE_SAVED", "GROUP_TYPE_TASK", "MAX_GROUP_TYPE"};

    private int groupId = 0;
    private int mode = 0;
    private long fullMask = 0;
    private long activeMask = 0;
    private ArrayList<GroupItem> items = new ArrayList<GroupItem>();
    public final ObserverList<Object> observers = new ObserverList<Object>();
    /**
     * One counter per slot bit 0–10. The loop in UpdateSlots uses the same bound of 11, so
     * changing one without the other breaks the masks, and bits of a slotMask above 10 are never
     * counted.
     */
    private int[] slotCounts = new int[11];
    private String name = "DefaultGroup";

    private ThrottleGate timeout = new ThrottleGate(120L);

    // methods:
    public DeviceGroup() { }
    public DeviceGroup(int groupId, String name) { this.groupId = groupId; this.name = name; }

    // counts items per slot bit; a slot is full when every item uses it
    private void UpdateSlots(long ms, boolean countUp)
    {
        // Adds bit i of ms to slotCounts[i] (subtracts it when countUp is false), then rebuilds
        // both masks from scratch. Example: after adding items with masks 0b011 and 0b001, the
        // counts are [2,1,0,...], so activeMask is 0b011 and fullMask is 0b001, because only bit 0
        // equals the item count of 2.
        long full = 0;
        long active = 0;
        for( int i = 0; i < 11; ++i )
        {
            slotCounts[i] += (int)((ms >> i & 1) * (countUp ? 1 : -1));
            if( slotCounts[i] > 0 )
            {
                active |= 1 << i;
                // countItems() is called once per active slot, and it logs every item each time.
                full |= slotCounts[i] == countItems() ? 1 << i : 0;
            }
        }
        this.fullMask = full;
        this.activeMask = active;
    }

    // test:
    public int countItems(){
        // Logs every item's uid before returning the size.
        for (GroupItem g:items){
            Log.i(logTag,"Group " + groupId + " GroupCtrlItem uid: " + g.uid);
        }
        return items.size();
    }

    // interfaces:
    public synchronized DeviceGroup addItem( GroupItem item )
    {
        if(item != null){
            Log.i(logTag,"Group " + groupId + " added a item: " + item.uid);
            // The item is appended before UpdateSlots runs, so the count that fullMask is compared
            // against already includes it.
            items.add(item);
            UpdateSlots(item.slotMask, true);
        }
        return this;
    }

    public synchronized GroupItem findItem( UniId uid )
    {
        // Linear scan in list order. The first uid match wins, duplicates are not detected, and a
        // null uid returns null.
        if( uid != null ){
            for( GroupItem i : items )
                if( i.uid.equals(uid) )
                    return i;
        }
        return null;
    }

    public ArrayList<GroupItem> getItems(){
        // Returns the live list. Adding or removing through it bypasses slotCounts, so the masks
        // no longer match the items.
        return items;
    }

    public void disconnectItem(GroupItem groupItem){
        Device2 deviceItem = groupItem.getDevice();
        if( deviceItem != null ) {
            BaseConnection c = CoreDataManager.getInstance().dispatcher.getConnection(deviceItem.getAddr());
            if (c != null) {
                c.disconnect();
            }
        }
    }

    public DeviceGroup clear(){
        // delete items
        fullMask = 0L;
        activeMask = 0L;
        // Counters are zeroed together with the list; otherwise the next addItem would compare
        // stale counts against the new item count.
        for(int i = 0; i < slotCounts.length; i++){
            slotCounts[i] = 0;
        }
        items.clear();
        return this;
    }

    public synchronized void disconnectAll(){
        for( GroupItem i : items ){
            Device2 deviceItem = i.getDevice();
            if( deviceItem != null ) {
                BaseConnection c = CoreDataManager.getInstance().dispatcher.getConnection(deviceItem.getAddr());
                if (c != null)
                    c.disconnect();
            }
        }
    }
    public synchronized void connectAll(){
        for( GroupItem i : items ){
            Device2 deviceItem = i.getDevice();
            if( deviceItem != null ) {
                BaseConnection c = CoreDataManager.getInstance().dispatcher.getConnection(deviceItem.getAddr());
                if (c != null)
                    c.connect();
            }
        }
    }
}
