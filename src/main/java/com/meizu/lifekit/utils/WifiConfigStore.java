/*
 * Stores WifiConfigInfo rows in LitePal keyed by ssid. Lookup falls back to a new object when
 * nothing is stored, and save updates or inserts.
 */
package com.meizu.lifekit.utils;

import com.meizu.lifekit.entity.WifiConfigInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Utils to manage wifi config.
 *
 */
public class WifiConfigStore
{
    /**
     * Returns the first stored config for this ssid, or a new one with only the ssid set. The new
     * object is not persisted until saveWifiConfig is called.
     */
    public static WifiConfigInfo findOrCreateWifiConfig(String ssid)
    {
        List<WifiConfigInfo> wifiConfigInfos = DataSupport.
                limit(1).
                where("ssid=?", ssid).
                find(WifiConfigInfo.class);
        WifiConfigInfo wifiConfigInfo;
        if (wifiConfigInfos != null && wifiConfigInfos.size() > 0)
        {
            wifiConfigInfo = wifiConfigInfos.get(0);
        }
        else
        {
            wifiConfigInfo = new WifiConfigInfo();
            wifiConfigInfo.setSsid(ssid);
        }
        return wifiConfigInfo;
    }

    public static List<WifiConfigInfo> getAllWifiConfigs()
    {
        return DataSupport.findAll(WifiConfigInfo.class);
    }

    /**
     * updateAll returns the number of matching rows changed, and a new row is inserted only when
     * none matched. Null is ignored.
     */
    public static void saveWifiConfig(WifiConfigInfo configInfo)
    {
        if (configInfo != null)
        {
            int id = configInfo.updateAll("ssid=?", configInfo.getSsid());
            if (id < 1)
            {
                configInfo.save();
            }
        }
    }
}
