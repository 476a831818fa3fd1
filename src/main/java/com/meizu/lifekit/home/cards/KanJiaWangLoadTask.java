/*
 * Background loader for KanJiaWangCard. On a worker thread it resolves the device from the card's
 * command object, loading the command first if it is missing. It loads or creates the
 * KanJiaWangData row for the MAC, attaches the device and the Device row, requests the message
 * list, and saves the data. On the UI thread it then shows the nickname, either the message count
 * or the "no messages" view, and the opacity.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;
import android.view.View;

import com.meizu.lifekit.devices.jiafeigou.config.KanjiawangJfgManager;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.jiafeigou.KanJiaWangData;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.List;

import org.litepal.crud.DataSupport;

class KanJiaWangLoadTask extends AsyncTask<KanJiaWangHolder, Void, KanJiaWangData>{
    private String mac;
    private KanJiaWangHolder holder;
    private KanJiaWangData data;

    final KanJiaWangCard owner;

    public KanJiaWangLoadTask(KanJiaWangCard card,KanJiaWangHolder holder,String mac){
      super();
        this.owner=card;
        this.mac=mac;
        this.holder=holder;
    }

    @Override
    protected KanJiaWangData doInBackground(KanJiaWangHolder... params) {
        // This writes the card's shared jfgDevice, configManager and jfgCommand fields from the
        // worker thread.
        if(owner.jfgCommand!=null){
            owner.jfgDevice = owner.jfgCommand.getDevices().get(mac);

        }else {
            owner.configManager=KanjiawangJfgManager.getInstance(owner.context);
            owner.jfgCommand = owner.configManager.loadCommand();
            owner.jfgDevice = owner.jfgCommand.getDevices().get(mac);
        }
        Logger2.log(KanJiaWangCard.TAG, "device = " + owner.jfgDevice);
        List<KanJiaWangData> datas = DataSupport.where("devicecid=?", mac).find(KanJiaWangData.class);
        // Assumes a Device row exists for this MAC; deviceList.get(0) throws
        // IndexOutOfBoundsException otherwise.
        List<Device> deviceList=DataSupport.where("mac=?",mac).find(Device.class);

        if (!datas.isEmpty()){
            data= datas.get(0);
            Logger2.log(KanJiaWangCard.TAG," is not emptys ");
        } else {
            data = new KanJiaWangData();
            data.setDeviceCid(mac);
        }
        data.setJfgDevice(owner.jfgDevice);
        data.setDevice(deviceList.get(0));
        // requestMsgList hands MsgListCallback this same data object, so any count it sets lands
        // on it.
        owner.requestMsgList(mac, data);
        // An existing row is saved with saveThrows, which throws if LitePal fails. A new row uses
        // save, which reports failure only through its return value.
        if (!datas.isEmpty()) {
            data.saveThrows();
        } else {
            data.save();
        }
        return data;
    }

    @Override
    protected void onPostExecute(KanJiaWangData data) {
        showResult(data);
    }

    protected void showResult(KanJiaWangData data) {
        if (data != null) {
            holder.titleView.setText(data.getDevice().getNickname());
            // The card's msgCount is updated here, so a value of 0 selects the "no messages"
            // layout below.
            owner.msgCount =data.getMsgCount();
        }

        Logger2.log(KanJiaWangCard.TAG, "mMsgCount test = " + owner.msgCount);
        if (owner.msgCount > 0) {
            holder.noMsgView.setVisibility(View.GONE);
            holder.msgCountLayout.setVisibility(View.VISIBLE);
            holder.msgCountView.setText("" +owner.msgCount);
            holder.newMsgView.setVisibility(View.VISIBLE);
        } else {
            holder.newMsgView.setVisibility(View.GONE);
            holder.msgCountLayout.setVisibility(View.GONE);
            holder.noMsgView.setVisibility(View.VISIBLE);
        }
        // Full opacity needs a resolved device whose netType equals 1; a missing device dims the
        // card.
        if ((data.getJfgDevice() != null) && (data.getJfgDevice().netType == 1)) {
            owner.setViewsAlpha(holder, true);
        } else {
           owner. setViewsAlpha(holder, false);
        }
    }
}
