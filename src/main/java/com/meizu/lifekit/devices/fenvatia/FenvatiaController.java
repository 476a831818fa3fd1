/*
 * Owns the BLE session with one scale at a fixed address. bindBleService binds BleService and
 * registers bleReceiver, and unbindBleService undoes both, so the two must be called in pairs. The
 * characteristic lookups search the services that the BleManager reports for the address, and
 * sendPacket writes hex-decoded protocol frames from FenvatiaManager through the write
 * characteristic. onConnect and syncData rebuild and save the user profile, hand it to
 * FenvatiaManager, and then start a fetch with a DataSyncCallback bound to this controller.
 */
package com.meizu.lifekit.devices.fenvatia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;

import com.xtremeprog.sdk.ble.BleCharacteristic;
import com.xtremeprog.sdk.ble.BleGattService;
import com.xtremeprog.sdk.ble.BleManager;
import com.xtremeprog.sdk.ble.BleService;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.fenvatia.FenvatiaData;
import com.meizu.lifekit.entity.fenvatia.FenvatiaDevice;
import com.meizu.lifekit.entity.fenvatia.FenvatiaUser;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.litepal.crud.DataSupport;

public class FenvatiaController {
    static final String TAG = FenvatiaController.class.getSimpleName();
    BleService bleService;
    BleManager bleManager;
    /**
     * Latest measurement, returned unchanged by getLastData; it stays null until something assigns
     * it.
     */
    FenvatiaData lastData;
    /**
     * Used by sendPacket, which dereferences it without a check, so it must be set before any
     * packet is sent.
     */
    BleCharacteristic writeChar;
    BleCharacteristic notifyChar;
    /**
     * MAC address of the scale. It is used both to look up services in BleManager and as the
     * device key passed to FenvatiaManager.
     */
    String address;
    int retryCount = 0;
    private Context context;
    private String name;
    Handler handler;

    public final BroadcastReceiver bleReceiver = new BleEventReceiver(this);
    private final ServiceConnection serviceConnection = new BleServiceConnection(this);

    public FenvatiaController(String address, String name, Context context, Handler handler) {
        Logger2.info(TAG, "=== init fenvatia control ===");
        this.address = address;
        this.name = name;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Returns null when no BleManager is attached yet, when the manager reports no services for
     * the address, or when no matching characteristic is found.
     */
    final BleCharacteristic getWriteCharacteristic() {
        if (this.bleManager == null) {
            return null;
        }
        ArrayList<BleGattService> services = this.bleManager.getServices(this.address);
        if (services == null) {
            return null;
        }

        for (BleGattService servie : services) {
            String serviceUuid = servie.getUuid().toString();
            // A service matches when the first eight characters of its UUID string, such as
            // "0000ffe5", occur anywhere inside the constant; the first match in list order wins.
            if ("0000ffe5-0000-1000-8000-00805f9b34fb".contains(serviceUuid.substring(0, 8))) {
                List<BleCharacteristic> charcteristic = servie.getCharacteristics();
                for (BleCharacteristic c : charcteristic) {
                    String charUuid = c.getUuid().toString();
                    if ("0000ffe9-0000-1000-8000-00805f9b34fb".contains(charUuid.substring(0, 8))) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search as getWriteCharacteristic, but for service ffe0 and characteristic ffe4, with
     * the same null results.
     */
    final BleCharacteristic getNotifyCharacteristic() {
        if (this.bleManager == null) {
            return null;
        }
        ArrayList<BleGattService> services = this.bleManager.getServices(this.address);
        if (services == null) {
            return null;
        }

        for (BleGattService servie : services) {
            String serviceUuid = servie.getUuid().toString();
            if ("0000ffe0-0000-1000-8000-00805f9b34fb".contains(serviceUuid.substring(0, 8))) {
                List<BleCharacteristic> charcteristic = servie.getCharacteristics();
                for (BleCharacteristic c : charcteristic) {
                    String charUuid = c.getUuid().toString();
                    if ("0000ffe4-0000-1000-8000-00805f9b34fb".contains(charUuid.substring(0, 8))) {
                        return c;
                    }
                }
            }
        }
        return null;
    }


    private void registerStateReceiver() {
        IntentFilter filter = BleService.getStateFilter();
        this.context.registerReceiver(bleReceiver, filter);
    }

    private void unregisterStateReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so this
        // must only follow registerStateReceiver.
        this.context.unregisterReceiver(bleReceiver);
    }

    /**
     * Builds the profile passed to FenvatiaManager and persists it. The device name is the
     * nickname of the Device row whose mac matches the last stored FenvatiaDevice, falling back to
     * "fenvatia". Body values come from the first stored User, or from the defaults below.
     */
    private FenvatiaUser buildUserInfo() {
        // At least one FenvatiaDevice row must exist, because getMac is called on the result
        // without a null check.
        FenvatiaDevice lastDevice = DataSupport.findLast(FenvatiaDevice.class);
        String mac = lastDevice.getMac();
        List<Device> devices = DataSupport.where("mac=?", mac).find(Device.class);
        String deviceName = "fenvatia";
        if (!devices.isEmpty()) {
            deviceName = devices.get(0).getNickname();
        }

        // defaults used when no user profile is stored
        String name = "xiaomai";
        String imgUrl = "http://avatar.example/img/w300h300";
        int height = 170;
        boolean isGirl = false;
        int weightTarget = 65;
        int weight = 65;
        int age = 25;
        if (DataSupport.count(User.class) != 0) {
            User user = DataSupport.findFirst(User.class);
            name = user.getUserName();
            imgUrl = user.getAvatar();
            age = user.getAge();
            height = user.getHeight();
            isGirl = user.isFemale();
            weight = user.getWeight();
            weightTarget = user.getWeightTarget();
        }
        // The last stored FenvatiaUser is reused and overwritten, so repeated calls keep updating
        // that row; a new instance is created only when none exists.
        FenvatiaUser lastUser = DataSupport.findLast(FenvatiaUser.class);
        if (lastUser == null) {
            lastUser = new FenvatiaUser();
        }

        lastUser.setWeightTarget(weightTarget);
        lastUser.setMeizuUid("00000000");
        lastUser.setName(name);
        lastUser.setDeviceName(deviceName);
        lastUser.setImgUrl(imgUrl);
        // The stored sex is "f" for a female user and "m" otherwise, including when no User row
        // exists.
        lastUser.setSex(isGirl ? "f" : "m");
        lastUser.setBloodType("0+");
        // Only an age is available, so the birth value is computed from it with
        // TimeFormatter.birthFromAge.
        lastUser.setBirth(TimeFormatter.birthFromAge(age));
        lastUser.setHeight(height);
        lastUser.setBodyMass(weight);
        // saveThrows raises an exception on failure instead of returning false, so a failed save
        // stops onConnect or syncData before any fetch starts.
        lastUser.saveThrows();

        return lastUser;
    }

    public FenvatiaData getLastData() {
        return this.lastData;
    }


    /**
     * pSeq indexes FenvatiaManager's protocol list. A null list, or an index at or past its size,
     * returns without writing, and a null entry is skipped.
     */
    public void sendPacket(int pSeq) {
        byte[] packetHex = null;
        String message;
        FenvatiaManager instance = FenvatiaManager.getInstance();
        ArrayList<String> packets = instance.getProtocolList();
        if (packets == null || pSeq >= packets.size()) {
            return;
        }

        message = packets.get(pSeq);
        if (message != null) {
            Log.d(TAG, "send data data:" + message);
            try {
                // Each entry is a hex string; for example, "0a1b" decodes to the two bytes 0x0a
                // and 0x1b. A DecoderException is only logged.
                packetHex = Hex.decodeHex(message.toCharArray());
            } catch (DecoderException e) {
                Logger2.info(TAG, e.getMessage());
            }
            Log.d(TAG, "send data byte:" + message);
            this.writeChar.setValue(packetHex);
            this.bleManager.writeData(this.address, this.writeChar, "");
        }
    }

    /**
     * Rebuilds and saves the user profile, hands it to FenvatiaManager, then fetches data for this
     * address and name.
     */
    public void onConnect() {
        Logger2.info(TAG, "on connect");
        FenvatiaManager instance = FenvatiaManager.getInstance();

        instance.initMeizuUser(buildUserInfo());
        instance.fetchDataByUser(this.address, this.name, new DataSyncCallback(this));
    }

    /**
     * Performs the same steps as onConnect, without its log line.
     */
    public void syncData() {
        FenvatiaManager instance = FenvatiaManager.getInstance();
        instance.initMeizuUser(buildUserInfo());
        instance.fetchDataByUser(this.address, this.name, new DataSyncCallback(this));
    }


    public void bindBleService() {
        Intent intent = new Intent(context, BleService.class);
        boolean isSucc = this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        Logger2.info(TAG, "bindService res ==" + isSucc);
        // The receiver is registered even when bindService returns false; the bind result is only
        // logged.
        registerStateReceiver();
    }

    public void unbindBleService() {
        // The receiver is unregistered before unbinding, the reverse of the order used in
        // bindBleService.
        unregisterStateReceiver();
        this.context.unbindService(this.serviceConnection);
    }

}
