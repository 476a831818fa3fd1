/*
 * Controls one curtain device, identified by uuid, using its stored CurtainData and Device records
 * and remote status requests. Commands and refreshes go through DeviceRequestHelper with a shared
 * listener. That listener parses replies, updates curtainData via applyRawData, clears busy and
 * notifies the registered CurtainStateListeners. Instances are shared per uuid through
 * getInstance. delete removes the stored records and the cache entry and marks the controller
 * invalid.
 */
package com.meizu.lifekit.devices.alink.curtain.control;

import com.aliyun.alink.business.alink.ALinkBusiness;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.alink.curtain.CurtainData;
import com.meizu.lifekit.entity.alink.curtain.CurtainRawData;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.timing.DeviceRequestHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CurtainController {

    private CurtainData curtainData;
    private Device device;

    /**
     * Package-private so CurtainControllerListener can notify each registered listener.
     */
    List<CurtainStateListener> listeners = new ArrayList<>();
    private static Map<String, CurtainController> controllers = new HashMap<>();
    /**
     * Set when a command is sent; the response listener clears it on both success and failure.
     */
    boolean busy = false;

    private boolean valid = true;

    private CurtainController(String uuid) {
        loadData(uuid);
    }

    // Only valid controllers are cached per uuid.
    public static CurtainController getInstance(String uuid) {
        // An invalid instance is still returned but not cached, so a later call reads the database
        // again.
        if (controllers.get(uuid) != null)
            return controllers.get(uuid);
        else {
            CurtainController instance = new CurtainController(uuid);
            if (instance.isValid())
                controllers.put(uuid, instance);
            return instance;
        }
    }

    /**
     * Mode 1 marks the curtain turning and opening, 2 turning and closing, and 3 stopped with the
     * open flag unchanged; other modes leave both flags as they were. Online is true only for the
     * exact string "on".
     */
    void applyRawData(CurtainRawData rawData) {
        int scrollValue = Integer.valueOf(rawData.getScroll().getValue());
        curtainData.setOpenedPersentage(scrollValue);
        switch (Integer.valueOf(rawData.getMode().getValue())) {
            case 1: //open
                curtainData.setTurning(true);
                curtainData.setOpen(true);
                break;
            case 2: //close
                curtainData.setTurning(true);
                curtainData.setOpen(false);
                break;
            case 3: //stop
                curtainData.setTurning(false);
                break;
        }

        if (rawData.getOnlineState().getValue().equals("on"))
            curtainData.setOnline(true);
        else
            curtainData.setOnline(false);
    }

    private ALinkBusiness.IListener businessListener = new CurtainControllerListener(this);

    /**
     * openCurtain sends {uuid=..., mode={value="1"}}; setScrollPosition(30) sends {uuid=...,
     * scroll={value="30"}}.
     */
    private void sendCommand(String param, String value) {
        busy = true;
        Map<String, Object> req = new HashMap<>();
        req.put("uuid", curtainData.getUuid());
        Map<String, Object> paramValue = new HashMap<>();
        paramValue.put("value", value);
        req.put(param, paramValue);
        DeviceRequestHelper.setDeviceStatus(businessListener, req);
    }

    /**
     * The same string finds both records. If either is missing, curtainData stays null and valid
     * is false.
     */
    private void loadData(String mac) {
        device = DeviceUtil.queryDevice(mac);
        List<CurtainData> devices = DataSupport.where("uuid=?", mac).find(CurtainData.class);
        if (devices.isEmpty() || device == null)
            valid = false;
        else
            curtainData = devices.get(0);
    }

    public void setScrollPosition(int position) {
        sendCommand("scroll", String.valueOf(position));
    }

    public void addStateListener(CurtainStateListener listener) {
        listeners.add(listener);
    }

    public boolean isValid() {
        return valid;
    }

    public String getNickname() {
        return device.getNickname();
    }

    public void removeStateListener(CurtainStateListener listener) {
        listeners.remove(listener);
    }

    public void setNickname(String nickname) {
        device.setNickname(nickname);
        DeviceUtil.saveDevice(device);
    }

    /**
     * Deletes the first home card whose devicemac matches the uuid, then the device. It also drops
     * the cached instance, so getInstance builds a new one.
     */
    public void delete(){
        List<NewHomeCard> newHomeCards = DataSupport.where("devicemac=?",curtainData.getUuid()).find(NewHomeCard.class);
        curtainData.delete();
        newHomeCards.get(0).delete();
        device.delete();
        controllers.remove(curtainData.getUuid());
        valid = false;
    }

    public CurtainData getCurtainData(){
        return this.curtainData;
    }

    /**
     * Unlike sendCommand, this does not set busy, but the response listener still clears it.
     */
    public void refresh() {
        Map<String, Object> req = new HashMap<>();
        req.put("uuid", curtainData.getUuid());
        DeviceRequestHelper.getDeviceStatus(businessListener, req);
    }

    public boolean isBusy() {
        return busy;
    }

    public void openCurtain(){
        sendCommand("mode", String.valueOf(1));
    }
    public void closeCurtain(){
        sendCommand("mode", String.valueOf(2));
    }
    public void stopCurtain(){
        sendCommand("mode", String.valueOf(3));
    }
}
