/*
 * Looks up a stored Konke record by MAC address through LitePal and returns the first match, or
 * null when there is none; a null mac is queried as the literal text "null".
 */
package com.meizu.lifekit.devices.konke.util;

import com.meizu.lifekit.entity.konke.Konke;

import java.util.List;

import org.litepal.crud.DataSupport;

public class KonkeDeviceRegistry {

    public static Konke findByMac(String mac) {
        List<Konke> mKonke;
        mKonke = DataSupport.where("mac=?", String.valueOf(mac)).find(Konke.class);
        if (mKonke.size() > 0) {
            return mKonke.get(0);
        }
        return null;
    }

}
