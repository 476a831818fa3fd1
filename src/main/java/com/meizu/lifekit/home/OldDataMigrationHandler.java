/*
 * Runs on the migrator's background thread and rewrites stored codes in place. On 0x101 it loads
 * every NewHomeCard and then every RemovedDevice. Each record whose category and type both have
 * entries in the OldDeviceUtil maps gets the mapped values and is saved. Records where either
 * lookup misses keep both codes, and any other message is ignored.
 */
package com.meizu.lifekit.home;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.entity.OldDeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;

import org.litepal.crud.DataSupport;

import java.util.List;

class OldDataMigrationHandler extends Handler {
    final OldDataMigrator owner;

    OldDataMigrationHandler(OldDataMigrator owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0x101:
                // map old category and device codes to the new ones
                List<NewHomeCard> cards = DataSupport.findAll(NewHomeCard.class);
                int oldCategoryCode;
                int newCategoryCode;
                int oldDeviceCode;
                int newDeviceCode;
                for (NewHomeCard card : cards) {
                    oldCategoryCode = card.getDeviceCategory();
                    oldDeviceCode = card.getDeviceType();
                    // Both lookups must succeed before either code changes, so a record never gets
                    // a new category with an old type; e.g. a known category with an unknown type
                    // is left as it was.
                    if (OldDeviceUtil.sOldCategoryMap.get(oldCategoryCode) != null
                            && OldDeviceUtil.sOldProductIdMap.get(oldDeviceCode) != null) {
                        newCategoryCode = OldDeviceUtil.sOldCategoryMap.get(oldCategoryCode);
                        newDeviceCode = OldDeviceUtil.sOldProductIdMap.get(oldDeviceCode);
                        card.setDeviceCategory(newCategoryCode);
                        card.setDeviceType(newDeviceCode);
                        // saveThrows raises on a failed save instead of returning false, which
                        // ends this message's work before the remaining records.
                        card.saveThrows();
                    }
                }
                // Removed devices are migrated with the same rule after all cards have been
                // processed.
                List<RemovedDevice> removed = DataSupport.findAll(RemovedDevice.class);
                for (RemovedDevice device : removed) {
                    oldCategoryCode = device.getDeviceCategory();
                    oldDeviceCode = device.getDeviceType();
                    if (OldDeviceUtil.sOldCategoryMap.get(oldCategoryCode) != null
                            && OldDeviceUtil.sOldProductIdMap.get(oldDeviceCode) != null) {
                        newCategoryCode = OldDeviceUtil.sOldCategoryMap.get(oldCategoryCode);
                        newDeviceCode = OldDeviceUtil.sOldProductIdMap.get(oldDeviceCode);
                        device.setDeviceCategory(newCategoryCode);
                        device.setDeviceType(newDeviceCode);
                        device.saveThrows();
                    }
                }
                break;
            default:

                break;
        }
    }
}
