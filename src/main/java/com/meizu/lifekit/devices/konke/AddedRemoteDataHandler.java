/*
 * Does the database work for the added-remote list screen on the looper it is given. Message 1
 * loads every air conditioner and TV record stored under the current device's kid into the host's
 * addedDevices list, then posts message 2 to the host's uiHandler so the list gets built. Message
 * 3 deletes, from the matching table, the row whose mac equals each item in the list carried in
 * msg.obj. The host is read through a weak reference on every message, and when the activity has
 * been collected the message is dropped.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.meizu.lifekit.devices.konke.air.KonkeRemoteItem;
import com.meizu.lifekit.entity.konke.KonKeAir;
import com.meizu.lifekit.entity.konke.KonkeTv;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

class AddedRemoteDataHandler extends Handler {

    /**
     * Weak, so a queued message does not keep the activity alive after it closes.
     */
    private WeakReference<Activity> activityRef;
    private AddedRemoteActivity host;

    public AddedRemoteDataHandler(Looper looper, Activity activity) {
        super(looper);
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        host = (AddedRemoteActivity) activityRef.get();
        if (host != null) {
            switch (msg.what) {
                //从数据库查询所需的数据
                case 1:
                    Log.e(host.simpleName, "从数据库查询listview需要的数据 开始");
                    // Air conditioners are queried and appended before TVs, so the list shows all
                    // air rows first and then all TV rows.
                    host.airDevices = DataSupport.where("kid = ? ", host.konke.getDeviceKid()).find(KonKeAir.class);
                    if (host.airDevices != null && host.airDevices.size() > 0) {
                        for (KonKeAir air : host.airDevices) {
                            // Type "0" marks an air conditioner; the click listener and the delete
                            // branch below both switch on this value.
                            host.addedDevices.add(new KonkeRemoteItem("0", air.getMac(), air.getNickName()));
                        }
                    }
                    host.tvDevices = DataSupport.where("kid = ? ", host.konke.getDeviceKid()).find(KonkeTv.class);
                    if (host.tvDevices != null && host.tvDevices.size() > 0) {
                        for (KonkeTv tv : host.tvDevices) {
                            host.addedDevices.add(new KonkeRemoteItem("1", tv.getMac(), tv.getNickName()));
                        }
                    }
                    // Posted only after both queries have filled addedDevices, so the UI side sees
                    // the complete list.
                    host.uiHandler.sendEmptyMessage(2);
                    Log.e(host.simpleName, "从数据库查询listview需要的数据 结束");
                    break;
                //删除操作
                case 3:
                    // The sender must put a List<KonkeRemoteItem> in obj; a null obj deletes
                    // nothing.
                    List<KonkeRemoteItem> devices = (List<KonkeRemoteItem>) msg.obj;
                    if (devices != null) {
                        for (KonkeRemoteItem item : devices) {
                            // Every type other than "0" is treated as a TV and deleted from the TV
                            // table.
                            if ("0".equals(item.getType())) {
                                DataSupport.deleteAll(KonKeAir.class, "mac=?", item.getMac());
                            } else {
                                DataSupport.deleteAll(KonkeTv.class, "mac=?", item.getMac());
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
