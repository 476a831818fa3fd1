/*
 * Periodically syncs the stored connectState of each xlight device with its live connection. For
 * every home card of type 1280 it loads the XlightDevice with the card's MAC and parses that
 * device's hex unique id into a UniId. It then looks that id up in the device manager and the
 * device's address up in the dispatcher. It saves 1 when the connection is in state 4, and 0 in
 * every other case, including when there is no device or no connection.
 */
package com.meizu.lifekit.connection.xlight;

import android.util.Log;

import com.meizu.lifekit.connection.task.CoreDataManager;
import com.meizu.lifekit.connection.ble.BaseConnection;
import com.meizu.lifekit.connection.device.Device2;
import com.meizu.lifekit.connection.device.UniId;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.xlight.XlightDevice;
import com.meizu.lifekit.utils.common.HexUtil2;

import java.util.List;

import org.litepal.crud.DataSupport;

final class XlightStatusChecker implements Runnable {

        @Override
        public void run() {

            List<NewHomeCard> homeCards = DataSupport.findAll(NewHomeCard.class);
            for (NewHomeCard hc : homeCards) {
                // 1280: xlight 设备类型
                if (1280 == hc.getDeviceType()) {
                    List<XlightDevice> xlightDevices = DataSupport.where("devicemac=?",hc.getDeviceMac()).find(XlightDevice.class);
                    if (xlightDevices.isEmpty()) {
                        continue;
                    }
                    XlightDevice xlightDevice = xlightDevices.get(0);
                    String uniIdStr = xlightDevice.getUniqueId();
                    // The stored unique id is hex text, parsed into the long that builds the key
                    // the device manager is searched with.
                    UniId uniId = new UniId(HexUtil2.hexToLong(uniIdStr.toCharArray()));
                    Log.d("XlightCommonOperation","filterXlightDevice, uniIdStr = " + uniIdStr);
                    // 查询该uniId对应的设备
                    Device2 mDevice = CoreDataManager.getInstance().deviceManager.findDevice(uniId);
                    BaseConnection conn = null;
                    if (mDevice != null) {
                        // 获取该地址对应的连接
                        conn = CoreDataManager.getInstance().dispatcher.getConnection(
                                mDevice.getAddr());
                    }
                    // Starts at 0, so a missing device, a missing connection or any state other
                    // than 4 all end up stored as disconnected.
                    int connectState = 0;
                    if (conn == null) {
                        // 如果conn为空的话，说明该地址没有连接
                        Log.w("XlightCommonOperation","mCheckAllStatus conn == null, connectState = 0");
                    } else {
                        // 如果conn不为空的话，判断连接的状态
                        Log.w("XlightCommonOperation","mDevice conn.connStatus() " + conn.getState());
                        switch (conn.getState()) {
                            case 1: // CONN_STATUS_NOT_INIT
                            case 3: // CONN_STATUS_CONNECTING
                            case 6: { // CONN_STATUS_DISCONNECTED
                                connectState = 0;
                                break;
                            }
                            case 4: { // CONN_STATUS_CONNECTED
                                Log.w("XlightCommonOperation","mCheckAllStatus conn == CONN_STATUS_CONNECTED");
                                connectState = 1;
                                break;
                            }
                            default: {
                                connectState = 0;
                                break;
                            }
                        }
                    }
                    // Saved on every pass even when the value is unchanged, so each run rewrites
                    // one row per xlight card.
                    xlightDevice.setConnectState(connectState);
                    xlightDevice.save();
                }
            }
        }
    }
