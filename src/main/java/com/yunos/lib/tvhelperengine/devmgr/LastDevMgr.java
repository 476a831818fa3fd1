/*
 * Remembers, for each Wi-Fi network name (SSID), the device last connected on that network. The
 * records are kept in the "tvdevice" shared preferences as a JSON array under "lastdevs", with the
 * latest SSID stored under "lastssid". init loads the stored array into an in-memory map and must
 * run first, because it sets the preferences object the other methods use. saveDevInfo updates the
 * record for the current SSID, trims the map to the newest entries and rewrites the whole array;
 * the getters read the map for the current or the last-saved SSID.
 */
package com.yunos.lib.tvhelperengine.devmgr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.yunos.lib.tvhelperengine.util.profile;
import com.yunos.lib.tvhelperengine.util.wifiMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LastDevMgr {
    private Context mContext;
    private SharedPreferences mSharedPref;

    private static LastDevMgr mLastDevMgr;
    private String mLastSSID = null;

    /**
     * One stored record; its field names match the JSON keys written by saveDevInfo and read by
     * init.
     */
    private class ConnDevInfo {
        public String ssid;
        public String uuid;
        public String udn;
        public String ip;
        public long timestamp;
    }
    
    /**
     * Keyed by SSID, so each network holds one record and a later save on the same network
     * replaces it.
     */
    private HashMap<String, ConnDevInfo> mConnDevMaps = new HashMap<String, ConnDevInfo>();
    
    private int MAX_SSID_INFO = 3;

    public static LastDevMgr getInst() {
        if (mLastDevMgr == null) {
            mLastDevMgr = new LastDevMgr();
        }
        return mLastDevMgr;
    }

    /**
     * Sorts entries by timestamp, newest first, and removes every entry from index MAX_SSID_INFO
     * onward; it does nothing until the map holds more than MAX_SSID_INFO. Example: timestamps
     * 100, 400, 200, 300 sort to 400, 300, 200, 100, and the entry with 100 is dropped.
     */
    private void removeExceedData() {
        if (mConnDevMaps.size() > MAX_SSID_INFO) { // remove old data
            List<Entry<String, ConnDevInfo>> infoIds =   
                new ArrayList<Entry<String, ConnDevInfo>>(mConnDevMaps.entrySet());  
            Collections.sort(infoIds, new Comparator<Map.Entry<String, ConnDevInfo>>() {  
                @Override  
                public int compare(Map.Entry<String, ConnDevInfo> o1, 
                    Map.Entry<String, ConnDevInfo> o2) {  
                    long l1 = o1.getValue().timestamp;
                    long l2 = o2.getValue().timestamp;
                    if (l1==l2) {
                        return 0;
                    }
                    else if (l1 < l2) {
                        return 1;
                    }
                    else 
                        return -1;
                }  
            });   
            for (int i=MAX_SSID_INFO; i<infoIds.size(); i++) {
                Entry<String, ConnDevInfo> e = infoIds.get(i);
                if (e != null) {
                    mConnDevMaps.remove(e.getKey());
                }
            }
        }
    }
    
    public void init(Context context) {        
        mContext = context;
        if (mContext != null)
            mSharedPref = mContext.getSharedPreferences("tvdevice", Context.MODE_PRIVATE);

        // A missing key yields an empty string, which skips the parsing below.
        String lastDevs = mSharedPref.getString("lastdevs", "");
        mLastSSID = mSharedPref.getString("lastssid", "");

        /* parse json */
        if (lastDevs.length() > 0) {
            // A record with a missing key throws JSONException, which ends the loop; records
            // already read stay in the map.
            try {
                JSONArray devsArray = new JSONArray(lastDevs);
                for (int k = 0; k < devsArray.length(); k++) {
                    JSONObject devJsonObj = (JSONObject) devsArray.get(k);
                    if (devJsonObj != null) {
                        ConnDevInfo connDevInfo = new ConnDevInfo();
                        connDevInfo.ssid = devJsonObj.getString("ssid");
                        connDevInfo.uuid = devJsonObj.getString("uuid");
                        connDevInfo.udn = devJsonObj.getString("udn");
                        connDevInfo.ip = devJsonObj.getString("ip");
                        connDevInfo.timestamp = devJsonObj.getLong("timestamp");
                        // If the stored array has duplicate SSIDs, only the last one read is kept.
                        mConnDevMaps.put(connDevInfo.ssid, connDevInfo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveDevInfo(DeviceItem device) {
        if (device == null)
            return;

        Editor editor = mSharedPref.edit();

        if (mContext != null) {
            wifiMgr mgr = profile.getInstance().getWifiMgr(mContext);
            if (mgr != null) {
                String ssid;

                ssid = mgr.getSSID();
                /* Wi-Fi is not  connected, return now*/
                if (ssid == null) {
                    return;
                }
                editor.putString("lastssid", ssid);
                mLastSSID = ssid;

                ConnDevInfo connDevInfo = new ConnDevInfo();
                connDevInfo.ssid = ssid;
                connDevInfo.ip = device.getIP();
                connDevInfo.timestamp = System.currentTimeMillis();
                // udn and uuid fall back to empty strings, so every saved record has each key that
                // init reads.
                if (device.getDLNADevice() != null) {
                    connDevInfo.udn = device.getUdn().toString();
                }else {
                    connDevInfo.udn = "";
                }
                
                if (device.getDevInfo() != null) {
                    connDevInfo.uuid = device.getDevInfo().mDevUUID;
                }else {
                    connDevInfo.uuid = "";
                }
                
                // Both branches insert the record. With three networks stored and a new SSID, the
                // first trim has nothing to remove and the map grows to four; the trim after this
                // block then drops the entry with the oldest timestamp.
                if (mConnDevMaps.size()>= MAX_SSID_INFO && !mConnDevMaps.containsKey(ssid)) {
                    removeExceedData();
                    mConnDevMaps.put(ssid, connDevInfo);
                }else {
                    mConnDevMaps.put(ssid, connDevInfo);
                }
            }

            // Runs even when no Wi-Fi manager is available, in which case the unchanged map is
            // written back.
            removeExceedData();
            
            JSONArray connJsonArray = new JSONArray();
            Iterator<Entry<String, ConnDevInfo>> iter = 
                mConnDevMaps.entrySet().iterator(); 
            while (iter.hasNext()) { 
                Entry<String, ConnDevInfo> entry = iter.next(); 
                ConnDevInfo val = entry.getValue();
                JSONObject connJsonObj = new JSONObject();
                try {
                    connJsonObj.put("ssid", val.ssid);
                    connJsonObj.put("uuid", val.uuid);
                    connJsonObj.put("udn", val.udn);
                    connJsonObj.put("ip", val.ip);
                    connJsonObj.put("timestamp", val.timestamp);
                    connJsonArray.put(connJsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            // The whole map is rewritten on every save, and commit finishes writing before it
            // returns.
            editor.putString("lastdevs", connJsonArray.toString());
            editor.commit();
        }
    }

    /**
     * Returns a DevInfo carrying only the stored IP and UUID for the network currently joined. It
     * returns null when there is no context, no Wi-Fi manager, no SSID, or no record for that
     * SSID.
     */
    public DevInfo getCurrenSSIDDevInfo() {
        
        if (mContext != null) {
            wifiMgr mgr = profile.getInstance().getWifiMgr(mContext);
            if (mgr != null) {
                String ssid;
                ssid = mgr.getSSID();
                /* Wi-Fi is not  connected, return now*/
                if (ssid == null) {
                    return null;
                }
                ConnDevInfo connDevInfo = mConnDevMaps.get(ssid);
                if (connDevInfo != null) {
                    DevInfo devInfo = new DevInfo();
                    devInfo.setIp(connDevInfo.ip);
                    devInfo.mDevUUID = connDevInfo.uuid;
                    return devInfo;
                }                
            }
        }
        return null;
    }
    
    /**
     * Does the same lookup as getCurrenSSIDDevInfo but returns the stored record itself.
     */
    public ConnDevInfo getCurrenSSIDConnDevInfo() {
        wifiMgr mgr = profile.getInstance().getWifiMgr(mContext);
        if (mgr != null) {
            String ssid;
            ssid = mgr.getSSID();
            if (ssid == null) {
                return null;
            }
            return mConnDevMaps.get(ssid);
        }
        return null;
    }
    
    /**
     * Uses the SSID from the last save or from init, which may not be the network currently
     * joined.
     */
    public ConnDevInfo getLastSSIDConnDevInfo() {
        if (mLastSSID != null) {
            return mConnDevMaps.get(mLastSSID);
        }
        else
            return null;
    }

    
}
