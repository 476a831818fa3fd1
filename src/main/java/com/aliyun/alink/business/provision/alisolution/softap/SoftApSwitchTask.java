/*
 * Drives one soft-AP provisioning run on its own thread in phases that poll once a second while
 * manager.running stays true. First it scans for an open network whose SSID starts with the prefix
 * and connects to it, then waits until that connection is up. Next it sends the SSID and BSSID of
 * the network in use at the start, plus the password, over TCP. It then returns to the target
 * network, waits for it and hands over to RouterProvision, reporting progress as JSON through the
 * provisioning service callback.
 */
package com.aliyun.alink.business.provision.alisolution.softap;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.business.provision.alisolution.AlinkDeviceProvisionService;
import com.aliyun.alink.business.provision.alisolution.router.RouterProvision;
import com.aliyun.alink.sdk.net.anet.wsf.SoftApTcpClient;
import com.aliyun.alink.utils.ALog;

import java.util.HashMap;
import java.util.List;

final class SoftApSwitchTask implements Runnable {
    private SoftApProvision manager;
    
    SoftApSwitchTask(SoftApProvision manager) {
        this.manager = manager;
    }
    
    @Override
    public final void run() {
        // The default soft-AP name is built from the device model and cut to the first 32
        // characters, the SSID length limit, so a 40-character model keeps only its first 32. A
        // matching scan result later replaces it.
        manager.softApSsid = "alink_" + AlinkDeviceProvisionService.getInstance().getModel();
        if (manager.softApSsid.length() > 32)
            manager.softApSsid = manager.softApSsid.substring(0, 32);
        // Captured before leaving the current network, so the payload describes the network the
        // phone was on when the run began, with quotes stripped from the SSID.
        HashMap map = new HashMap();
        map.put("ssid", manager.wifiController.getConnectionInfo().getSSID().replace("\"", ""));
        map.put("bssid", manager.wifiController.getConnectionInfo().getBSSID());
        map.put("passwd", manager.password);

        System.out.println("AlinkWifiAlinkSoftAPProvision切换至soft AP");
        // Repeats scan, match and connect until a soft AP is found or the run stops; any
        // exception, including an interrupted sleep, is printed and the loop goes on.
        while (manager.running && !manager.softApFound) {
            try {
                List list = manager.wifiController.getScanResults();
                manager.softApFound = false;
                // A null or empty ssidPrefix falls back to the default prefix.
                String prefix = "alink_";
                if (!TextUtils.isEmpty(manager.ssidPrefix)) {
                    prefix = manager.ssidPrefix;
                }

                // Look for an open network whose SSID starts with the prefix.
                int i = 0;
                while (i < list.size() && manager.running) {
                    String ssid = ((ScanResult) list.get(i)).SSID;
                    String capabilities = ((ScanResult) list.get(i)).capabilities;
                    ALog.d("AlinkWifiAlinkSoftAPProvision", "ssid=" + ssid + " capabilities = " + capabilities);
                    // Open means the capabilities string names neither WPA nor WEP in either case:
                    // [WPA2-PSK-CCMP][ESS] is skipped and [ESS] is accepted.
                    if (ssid.startsWith(prefix) && !capabilities.contains("WPA") && !capabilities.contains("wpa") && !capabilities.contains("WEP") && !capabilities.contains("wep")) {
                        manager.softApFound = true;
                        manager.softApSsid = ssid;
                        break;
                    } else {
                        i++;
                    }
                }


                if (manager.running && manager.softApFound) {
                    // Connects with an empty password; the outer loop ends after this round's
                    // sleep because softApFound is now true.
                    WifiConfiguration config = manager.wifiController.createWifiConfig(manager.softApSsid, "", 0);
                    manager.wifiController.connect(config);
                }
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // running is false here only when a stop was requested during the scan; the else branch
        // then calls stop() again, which also reconnects the target network.
        if (manager.running) {
            System.out.println("AlinkWifiAlinkSoftAPProvision切换至soft AP");
            Boolean aBoolean = manager.wifiController.isConnected(manager.softApSsid);

            // Waits with no time limit; only a stop ends the wait early.
            while (!aBoolean && manager.running) {
                try {
                    Thread.sleep(1000L);
                    aBoolean = manager.wifiController.isConnected(manager.softApSsid);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (!manager.running) {
                manager.stop();
                return;
            }
            System.out.println("AlinkWifiAlinkSoftAPProvisionsoft ap 连接ok!");
            // The callback receives a JSON object with state and msg keys, here with state
            // CONNECTED_SOFTAP.
            manager.statusMap.clear();
            manager.statusMap.put("state", "CONNECTED_SOFTAP");
            manager.statusMap.put("msg", "已切换至SoftAP WIFI");
            AlinkDeviceProvisionService.getInstance().getCallback().onSuccess(JSON.toJSONString(manager.statusMap));
            try {
                // A failure to connect or send stops the run with no further callback.
                SoftApTcpClient we = new SoftApTcpClient("172.31.254.250", map);
                we.connect();
                // statusMap is not cleared here, so these puts replace the state and msg values
                // sent just before.
                manager.statusMap.put("state", "SOFTAP_SENDDATA");
                manager.statusMap.put("msg", "soft AP tcp发送数据完成,设备已收到ssid psw");
                AlinkDeviceProvisionService.getInstance().getCallback().onSuccess(JSON.toJSONString(manager.statusMap));
            } catch (Exception e1) {
                e1.printStackTrace();
                manager.stop();
                return;
            }
            // If no saved configuration exists for the target, no connect is made and the loop
            // below waits until a stop.
            manager.reconnectTarget();
            if (manager.running) {
                System.out.println("AlinkWifiAlinkSoftAPProvision" + "success");
                aBoolean = manager.wifiController.isConnected(manager.targetSsid);

                int loop = 0;
                while (!aBoolean && manager.running) {
                    try {
                        // After ten failed checks, turn Wi-Fi off and on once.
                        if (loop == 10) {
                            ALog.d("AlinkWifiAlinkSoftAPProvision", "close wifi");
                            manager.wifiController.wifiManager.setWifiEnabled(false);
                            Thread.sleep(1000);
                            ALog.d("AlinkWifiAlinkSoftAPProvision", "open wifi");
                            manager.wifiController.wifiManager.setWifiEnabled(true);
                        }
                        // Each round logs the network state, checks the target and sleeps one
                        // second, so the Wi-Fi toggle comes about ten seconds in.
                        ALog.d("AlinkWifiAlinkSoftAPProvision", "getNetworkInfoState" +
                                manager.wifiController.getNetworkInfo().getState().toString());
                        aBoolean = manager.wifiController.isConnected(manager.targetSsid);
                        Thread.sleep(1000L);
                        loop++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (manager.running) {
                    ALog.d("AlinkWifiAlinkSoftAPProvision", "已恢复");
                    manager.statusMap.clear();
                    manager.statusMap.put("state", "SOFTAP_RESTOREWIFI");
                    manager.statusMap.put("msg", "soft AP 恢复wifi");
                    AlinkDeviceProvisionService.getInstance().getCallback().onSuccess(JSON.toJSONString(manager.statusMap));
                    // Provisioning continues in RouterProvision once the phone is back on the
                    // target network.
                    RouterProvision.getInstance().start();
                }
            }

        } else {
            manager.stop();
        }
    }
}
