/*
 * Click listener that switches the hosting LifeKitActivity to tab index 1, so the fragment must be
 * attached to that activity for the cast to succeed.
 */
package com.meizu.lifekit.home;

import android.view.View;

import com.meizu.lifekit.LifeKitActivity;

class TabClickListener implements View.OnClickListener {

    final HomeFragment fragment;

    TabClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((LifeKitActivity) fragment.getActivity()).switchTab(1);
    }
}
