/*
 * Loads and saves the fridge setting row for a mac through LitePal. Load returns the first stored
 * row, or a new setting carrying that mac. Save updates every row with the mac and inserts only
 * when none matched; a null setting is ignored.
 */
package com.meizu.lifekit.utils.device;

import com.meizu.lifekit.entity.haier.FridgeSetting;

import java.util.List;

import org.litepal.crud.DataSupport;

public class FridgeSettingHelper {
    public static FridgeSetting loadFridgeSetting(String mac) {
        List<FridgeSetting> settingList = DataSupport
                .limit(1)
                .where("mac=?", mac)
                .find(FridgeSetting.class);
        if (settingList != null && settingList.size() > 0) {
            return settingList.get(0);
        } else {
            FridgeSetting setting = new FridgeSetting();
            setting.setMac(mac);
            return setting;
        }
    }

    public static void saveFridgeSetting(FridgeSetting setting) {
        if (setting == null)
            return;
        int updatedCount = setting.updateAll("mac=?", setting.getMac());
        if (updatedCount < 1) {
            setting.save();
        }
    }

}
