/*
 * Guides the user through adding a router. onCreate registers the activity with RouterManager as
 * an info listener and a password listener, then starts polling. Results arrive in onInfoError,
 * which offers a retry, or in onInfoReceived, which parses the router's JSON and checks the home
 * cards and the removed-device list. From these it either asks for the admin password, reports an
 * earlier removal, or reports the router as already added. showConnectSuccess saves the card,
 * Device and RouterMiniDevice records, and both success paths post a delayed message carrying the
 * router mac to the handler.
 */
package com.meizu.lifekit.devices.mzhome.routermini;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.RemovedDevice;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniDevice;
import com.meizu.lifekit.entity.mzhome.routerMini.RouterMiniInfo;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.router.OperationCallback;
import com.meizu.lifekit.utils.router.RouterConnectionListener;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.widget.RenameDialog;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class RouterMiniGuideActivity extends Activity implements View.OnClickListener, RouterConnectionListener {
    private static final String TAG = RouterMiniGuideActivity.class.getSimpleName();
    Button                      bbtnRetry;
    TextView                    tvTips;
    RenameDialog                dPasswordDialog;
    ImageView                   ivConnectStatus;
    RouterManager               mRouterManager;
    /**
     * Holds the router info only on the path that opens the password dialog; the other paths leave
     * it unset.
     */
    RouterMiniInfo              mRouterMiniInfo;
    ProgressDialog              bProgressDialog;
    private TextView            mTitleText;
    private ImageView           mBackButton;
    private View                mTitleBar;
    /**
     * Added as the password listener in onCreate and removed in onDestroy, so both calls must use
     * this same instance.
     */
    private OperationCallback mRouterListener = new RouterMiniGuideCallback(this);

    private Handler mHandler;

    /**
     * Package-private so other classes in this package can call it. It takes the mac from
     * getBrlanmac2 and the name from getRoutername, and puts type 257 on the card, the device and
     * the RouterMiniDevice, the same value the statistics events send.
     */
    void showConnectSuccess(RouterMiniInfo routerMiniInfo) {
        tvTips.setText(String.format(getString(R.string.router_connected_success), routerMiniInfo.getSsid1()));
        bbtnRetry.setVisibility(View.GONE);
        ivConnectStatus.setImageResource(R.drawable.img_router_connected_success);

        // add the router to the home cards
        String routermac = routerMiniInfo.getBrlanmac2();
        String routername = routerMiniInfo.getRoutername();
        NewHomeCard newHomeCard = new NewHomeCard();
        newHomeCard.setDeviceType(257);
        newHomeCard.setDeviceMac(routermac);
        newHomeCard.setDeviceCategory(256);
        AppConfig.saveHomeCard(newHomeCard);

        // save the router as a device
        Device router = new Device(getString(R.string.router_default_name), routername, 256, 1, 257, 262, 19);
        router.setMac(routermac);
        // When the router reports an empty name, the nickname falls back to the default router
        // name. The RouterMiniDevice name below uses the same fallback.
        if (routername.equals("")) {
            router.setNickname(getString(R.string.router_default_name));
        }
        DeviceUtil.saveDevice(router);

        // keep a RouterMiniDevice record for the router
        RouterMiniDevice routerMiniDevice = new RouterMiniDevice();
        routerMiniDevice.setDevice(router);
        routerMiniDevice.setMac(routermac);
        if (!routername.equals("")) {
            routerMiniDevice.setName(routername);
        } else {
            routerMiniDevice.setName(getString(R.string.router_default_name));
        }
        routerMiniDevice.setType(257);
        RouterManager.saveDevice(routerMiniDevice);

        // Message what 1 carries the router mac and reaches RouterMiniGuideHandler after 3000 ms,
        // so the success text is visible first. onDestroy clears the message if the activity goes
        // away sooner.
        Message msg = Message.obtain(mHandler, 1, routerMiniInfo.getBrlanmac2());
        mHandler.sendMessageDelayed(msg, 3000);
    }

    private void initViews() {
        initTitleBar();
        tvTips = (TextView) findViewById(R.id.tv_tips);
        ivConnectStatus = (ImageView) findViewById(R.id.iv_connect_status);
        tvTips.setText(R.string.searching_router);
    }

    private void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleText = (TextView) mTitleBar.findViewById(R.id.tv_title);
        mBackButton = (ImageView) mTitleBar.findViewById(R.id.iv_back);
        bbtnRetry = (Button) findViewById(R.id.bt_retry);

        mTitleText.setText(R.string.router_guide_activity_title);
        mBackButton.setOnClickListener(this);
        bbtnRetry.setOnClickListener(this);
    }

    private void showPasswordDialog() {
        // The dialog cannot be cancelled, so the flow waits for an answer, which
        // RouterMiniPasswordCallback receives.
        dPasswordDialog = new RenameDialog(RouterMiniGuideActivity.this,false,new RouterMiniPasswordCallback(this));
        dPasswordDialog.setTitle(R.string.admin_pwd);
        dPasswordDialog.setInputHint(R.string.enter_router_pwd);
        dPasswordDialog.setCancelable(false);
        dPasswordDialog.show();
    }

    /**
     * Shows the retry button and the error image, and records a failed add for deviceType 257 in
     * usage statistics.
     */
    @Override
    public void onInfoError() {
        bbtnRetry.setVisibility(View.VISIBLE);
        tvTips.setText(R.string.router_connected_failed);
        ivConnectStatus.setImageResource(R.drawable.img_router_connected_error);

        Map<String, String> params = new HashMap<>();
        params.put("deviceType", String.valueOf(257));
        params.put("isAddSuccess", String.valueOf(false));
        UsageStatsProxy.getInstance(this, true).onEvent("addDeviceByUser", TAG, params);
    }

    @Override
    public void onInfoReceived(String routerMiniInfoString) {
        Gson jsonParser = new Gson();
        RouterMiniInfo routerMiniInfo = jsonParser.fromJson(routerMiniInfoString, RouterMiniInfo.class);
        List<NewHomeCard> allDevices = DataSupport.where("devicemac=?", routerMiniInfo.getBrlanmac2()).
                find(NewHomeCard.class);
        List<RemovedDevice> blackList = DataSupport.findAll(RemovedDevice.class);
        String deleteName = "";
        boolean isInBlackList = false;
        // A router whose mac is in RemovedDevice counts as removed. If several entries match, the
        // name from the last one is shown.
        if (blackList.size() != 0) {
            for (RemovedDevice r : blackList) {
                if (r.getDeviceMac().equals(routerMiniInfo.getBrlanmac2())) {
                    deleteName = r.getDeviceName();
                    isInBlackList = true;
                }
            }
        }
        // The order of the branches matters: a removed router is reported as removed even when a
        // home card exists for it. Two or more cards with no removed entry match no branch, so the
        // screen keeps its searching text.
        if (allDevices.size() == 0 && !isInBlackList) {
            mRouterMiniInfo = routerMiniInfo;
            showPasswordDialog();
        } else if (isInBlackList) {
            bbtnRetry.setVisibility(View.GONE);
            tvTips.setText(String.format(getString(R.string.router_added_to_blacklist), deleteName));
            ivConnectStatus.setImageResource(R.drawable.img_router_connected_error);
            ivConnectStatus.setVisibility(View.VISIBLE);
        } else if (allDevices.size() == 1) {
            tvTips.setText(String.format(getString(R.string.router_connected_success), routerMiniInfo.getSsid1()));
            bbtnRetry.setVisibility(View.GONE);
            ivConnectStatus.setVisibility(View.VISIBLE);
            ivConnectStatus.setImageResource(R.drawable.img_router_connected_success);

            Map<String, String> params = new HashMap<>();
            params.put("deviceType", String.valueOf(257));
            params.put("isAddSuccess", String.valueOf(true));
            UsageStatsProxy.getInstance(this, true).onEvent("addDeviceByUser", TAG, params);
            Message msg = Message.obtain(mHandler, 1, routerMiniInfo.getBrlanmac2());
            mHandler.sendMessageDelayed(msg, 3000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Retry hides the status image and resets the tip before polling again. The listeners
            // added in onCreate stay registered.
            case R.id.bt_retry:
                ivConnectStatus.setVisibility(View.INVISIBLE);
                tvTips.setText(R.string.searching_router);
                mRouterManager.startPolling();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "start");
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_router_mini_guide);
        mHandler = new RouterMiniGuideHandler(this);
        initViews();

        // Listeners are added before startPolling so the first result has somewhere to go.
        mRouterManager = RouterManager.getInstance(RouterMiniGuideActivity.this);
        mRouterManager.addInfoListener((RouterConnectionListener) this);
        mRouterManager.addPasswordListener(mRouterListener);
        mRouterManager.startPolling();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, including the delayed success message, so
        // the handler does not act after destruction. The listener removals mirror the adds in
        // onCreate.
        mHandler.removeCallbacksAndMessages(null);
        mRouterManager.removeInfoListener((RouterConnectionListener) this);
        mRouterManager.removePasswordListener(mRouterListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        com.g.a.b_2.b(TAG);
        com.g.a.b_2.a(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.g.a.b_2.a(TAG);
        com.g.a.b_2.b(this);
        Log.i(TAG, "end");
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }
}
