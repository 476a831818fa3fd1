/*
 * Item-click listener for the home card list; it opens the device of the tapped card through the
 * fragment.
 */
package com.meizu.lifekit.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.entity.home.NewHomeCard;

class CardItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment fragment;

    CardItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NewHomeCard card = fragment.mCardAdapter.getCard(position);
        int type = card.getDeviceType();
        String mac = card.getDeviceMac();
        // Cards without a mac are ignored, so tapping them does nothing.
        if (!TextUtils.isEmpty(mac)) {
            fragment.openCardDevice(type, mac);
        }
    }
}
