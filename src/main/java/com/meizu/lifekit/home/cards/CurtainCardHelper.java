/*
 * Builds a curtain card bound to one curtain by MAC and keeps it current through the curtain
 * controller's state callbacks. Construction inflates the layout, loads the digit font, registers
 * this card's listener with the controller, and then looks up the card's views. The listener calls
 * updateView on each status or command result. A static map records the newest card listener per
 * MAC, so when a newer card registers for the same curtain, the older card's listener comes off
 * the controller. update asks the controller to refresh, re-registering first if this card is no
 * longer the registered one.
 */
package com.meizu.lifekit.home.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainController;
import com.meizu.lifekit.devices.alink.curtain.control.CurtainStateListener;
import com.meizu.lifekit.entity.alink.curtain.CurtainData;

import java.util.HashMap;
import java.util.Map;

public class CurtainCardHelper {

    private Context context;
    private View view;

    private String mac;
    private CurtainController curtainDevice;

    /**
     * One listener per card instance; its identity is what cardListeners is compared against.
     */
    private CurtainStateListener listener = new CurtainListenerAdapter(this);
    private String tag = "CurtainAdapterHelper";
    /**
     * Taken from the controller at registration, and changed by CurtainListenerAdapter on
     * failures. It stays null if the controller was never valid.
     */
    CurtainData curtainData;
    private CurtainViewHolder holder;
    /**
     * Static, so every card uses the font loaded last; each constructor loads it again.
     */
    private static Typeface typeface;
    // the listener of the latest card of each curtain; an earlier card's is taken off its controller
    private static final Map<String, CurtainStateListener> cardListeners = new HashMap<>();
    public CurtainCardHelper(Context context, String mac) {
        this.context = context;
        this.mac = mac;
        view = LayoutInflater.from(this.context).inflate(R.layout.card_curtain, null);
        // initTypeface also calls initCurtainDevice, so registration with the controller happens
        // here, before bindViews creates the holder.
        initTypeface();
        bindViews();
    }

    private void initTypeface() {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINPro-Regular.otf");
        initCurtainDevice();
    }

    private void initCurtainDevice() {
        curtainDevice = CurtainController.getInstance(mac);
        if (curtainDevice.isValid()) {
            // put returns the listener stored earlier for this MAC, which is taken off the
            // controller before this card's is added. When this same card re-registers from
            // update, put returns its own listener, so it is removed and re-added rather than
            // added twice.
            curtainDevice.removeStateListener(cardListeners.put(mac, listener));
            curtainDevice.addStateListener(listener);
            curtainData = curtainDevice.getCurtainData();
        }
    }

    final void updateView() {
        Log.e(tag,"refreshView");
        holder.nameText.setText(curtainDevice.getNickname());
        // When offline, the percentage text keeps its last value and only the opacity drops to
        // 0.5.
        if (curtainData.isOnline()) {
            holder.percentageText.setText(String.valueOf(curtainData.getOpenedPersentage()));
            setOnlineAlpha();
        } else {
            setOfflineAlpha();
        }
    }


    private void setOnlineAlpha(){
        holder.nameText.setAlpha(1f);
        holder.icon.setAlpha(1f);
        holder.percentageText.setAlpha(1f);
        holder.unitText.setAlpha(1f);
        holder.openedTitleText.setAlpha(1f);
    }

    private void setOfflineAlpha(){
        holder.nameText.setAlpha(0.5f);
        holder.icon.setAlpha(0.5f);
        holder.percentageText.setAlpha(0.5f);
        holder.unitText.setAlpha(0.5f);
        holder.openedTitleText.setAlpha(0.5f);
    }

    public String getDeviceMac() {
        return mac;
    }

    public void bindViews() {
        holder = new CurtainViewHolder(this);
        holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
        holder.nameText = (TextView) view.findViewById(R.id.tv_name);
        holder.percentageText = (TextView) view.findViewById(R.id.tv_curtain_opened_persentage);
        /*Font*/
        holder.percentageText.setTypeface(typeface);
        holder.unitText = (TextView) view.findViewById(R.id.tv_unit);
        holder.openedTitleText = (TextView) view.findViewById(R.id.tv_opened_title);
    }


    public View getView() {
        return view;
    }

    public void update() {
        Log.e(tag,"refreshData");
        // The identity check catches another card for this MAC having registered since. In that
        // case this card registers again, which takes that other card's listener off the
        // controller.
        if(curtainDevice.isValid() && cardListeners.get(mac) == listener){
            curtainDevice.refresh();
        }else {
            initCurtainDevice();
            if(curtainDevice.isValid()){
                curtainDevice.refresh();
            }
        }
    }
}
