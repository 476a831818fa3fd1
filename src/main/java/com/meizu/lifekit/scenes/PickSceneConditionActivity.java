/*
 * Lets the user pick one of four condition rows (click, timer, Wi-Fi connected, Wi-Fi
 * disconnected, going by their ids). The activity is the click listener for all four rows, and any
 * of them opens EditSceneActivity. onCreate must inflate the layout before bindViews, and
 * bindViews must run before setClickListeners, which uses the bound fields.
 */
package com.meizu.lifekit.scenes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.utils.account.StatusBarUtil;

/**
 * Implements View.OnClickListener so that one onClick method can dispatch on the clicked view's
 * id.
 */
public class PickSceneConditionActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout clickActiveLayout;
    private LinearLayout timerActiveLayout;
    private LinearLayout wifiConnectedLayout;
    private LinearLayout wifiDisconnectedLayout;

    protected void bindViews(){
        clickActiveLayout =(LinearLayout)findViewById(R.id.click_active_layout);
        timerActiveLayout =(LinearLayout)findViewById(R.id.timer_active_layout);
        wifiConnectedLayout =(LinearLayout)findViewById(R.id.wifi_connected_active_layout);
        wifiDisconnectedLayout =(LinearLayout)findViewById(R.id.wifi_disconnected_active_layout);
    }

    protected void setClickListeners(){
        clickActiveLayout.setOnClickListener(this);
        timerActiveLayout.setOnClickListener(this);
        wifiConnectedLayout.setOnClickListener(this);
        wifiDisconnectedLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every case builds the same explicit intent with no extras, so EditSceneActivity gets
        // identical input whichever row was tapped; any other id matches no case and does nothing.
        switch (v.getId()){
            case R.id.click_active_layout:{
                Intent intent = new Intent(PickSceneConditionActivity.this,EditSceneActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.timer_active_layout:{
                Intent intent = new Intent(PickSceneConditionActivity.this,EditSceneActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.wifi_connected_active_layout:{
                Intent intent = new Intent(PickSceneConditionActivity.this,EditSceneActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.wifi_disconnected_active_layout:{
                Intent intent = new Intent(PickSceneConditionActivity.this,EditSceneActivity.class);
                startActivity(intent);
                break;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_scene_condition);
        StatusBarUtil.setStatusBarDarkIcon(getWindow(), true);
        // Order matters: the fields must be bound before listeners are set on them.
        bindViews();
        setClickListeners();
    }


}
