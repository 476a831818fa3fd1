/*
 * Applies driving-device events to a GoodDriverCardHelper. Start and stop set the helper's online
 * flag and the card's opacity. Data updates store the new data and write raw values into the
 * texts. Every getViewHolder call looks the views up again in the helper's one inflated view, so
 * each call reaches the same widgets.
 */
package com.meizu.lifekit.home.cards;

import com.meizu.lifekit.devices.gooddriver.GoodDriverListener;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;

class GoodDriverListenerAdapter implements GoodDriverListener {

    final GoodDriverCardHelper owner;

    GoodDriverListenerAdapter(GoodDriverCardHelper owner){
        this.owner = owner;
    }


    @Override
    public void onStart() {
        owner.online = true;
        owner.getViewHolder().icon.setAlpha(1f);
        owner.getViewHolder().nameText.setAlpha(1f);
        owner.getViewHolder().detectResultText.setAlpha(1f);
        owner.getViewHolder().errorCountText.setAlpha(0.5f);
        owner.getViewHolder().oilCostText.setAlpha(0.5f);
        owner.getViewHolder().oilWearText.setAlpha(0.5f);
    }

    @Override
    public void onDataUpdate(GoodDriverData data) {
        owner.data = data;
        // Unlike bindView, values here are written unformatted with String.valueOf, and the error
        // code goes to the count line.
        if(owner.view != null) {
            owner.getViewHolder().oilCostText.setText(String.valueOf(data.getTotalCost()));
            owner.getViewHolder().errorCountText.setText(String.valueOf(data.getErrorCode()));
            owner.getViewHolder().oilWearText.setText(String.valueOf(data.getAverFuelMileCsp()));
        }
    }

    @Override
    public void onStop() {
        owner.online = false;
        owner.getViewHolder().icon.setAlpha(0.3f);
        owner.getViewHolder().nameText.setAlpha(0.3f);
        owner.getViewHolder().detectResultText.setAlpha(0.3f);
        owner.getViewHolder().errorCountText.setAlpha(0.3f);
        owner.getViewHolder().oilCostText.setAlpha(0.3f);
        owner.getViewHolder().oilWearText.setAlpha(0.3f);
    }
}
