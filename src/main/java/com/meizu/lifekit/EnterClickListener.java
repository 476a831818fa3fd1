/*
 * On click, stores FirstTimeUsing = false in the LifeKit_Setting preferences, then opens
 * LifeKitActivity and finishes the welcome activity, which it reaches through the adapter.
 */
package com.meizu.lifekit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

class EnterClickListener implements View.OnClickListener {
    final WelcomePagerAdapter adapter;

    EnterClickListener(WelcomePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences newToUseSp = adapter.activity.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor newToUseEditor = newToUseSp.edit();
        newToUseEditor.putBoolean("FirstTimeUsing", false);
        // apply writes asynchronously, so the flag is persisted in the background while the next
        // activity starts.
        newToUseEditor.apply();

        Intent intent = new Intent(adapter.activity, LifeKitActivity.class);
        adapter.activity.startActivity(intent);
        adapter.activity.finish();
    }
}
