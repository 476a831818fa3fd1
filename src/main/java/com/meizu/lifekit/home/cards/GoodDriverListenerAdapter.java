package com.meizu.lifekit.home.cards;

import com.meizu.lifekit.devices.gooddriver.GoodDriverListener;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;

class GoodDriverListenerAdapter implements GoodDriverListener {

    final GoodDriverCardHelper owner;

    GoodDriverListenerAdapter(GoodDriverCardHelper owner){
        this.owner = owner;
    }


    @Override
    public void onOnline() {
        owner.online = true;
        owner.createHolder().icon.setAlpha(1f);
        owner.createHolder().nameText.setAlpha(1f);
        owner.createHolder().detectResultText.setAlpha(1f);
        owner.createHolder().errorCountText.setAlpha(0.5f);
        owner.createHolder().oilCostText.setAlpha(0.5f);
        owner.createHolder().oilWearText.setAlpha(0.5f);
    }

    @Override
    public void onDataUpdate(GoodDriverData data) {
        owner.data = data;
        if(owner.view != null) {
            owner.createHolder().oilCostText.setText(String.valueOf(data.getTotalCost()));
            owner.createHolder().errorCountText.setText(String.valueOf(data.getErrorCode()));
            owner.createHolder().oilWearText.setText(String.valueOf(data.getAverFuelMileCsp()));
        }
    }

    @Override
    public void onOffline() {
        owner.online = false;
        owner.createHolder().icon.setAlpha(0.3f);
        owner.createHolder().nameText.setAlpha(0.3f);
        owner.createHolder().detectResultText.setAlpha(0.3f);
        owner.createHolder().errorCountText.setAlpha(0.3f);
        owner.createHolder().oilCostText.setAlpha(0.3f);
        owner.createHolder().oilWearText.setAlpha(0.3f);
    }
}
