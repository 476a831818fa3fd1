/*
 * Drives the home screen: it loads saved device cards from the LitePal database, groups them by
 * category into CardGroup sections for HomeCardAdapter, and starts the matching device activity
 * when a card is opened. While WiFi is connected it runs discovery through RouterManager polling,
 * the DevMgr TV scan, uSDK device-list notifications and the bound LifeKitService's auto update.
 * Newly found devices collect in mFoundDevices until the user adds or ignores them from the
 * found-device layout. Work is split between workHandler, whose looper belongs to mWorkerThread,
 * and uiHandler on the main thread, so card lists are built off the main thread and views change
 * on it. Setup spans onCreate, onActivityCreated and onStart; onStop stops the discovery begun in
 * onStart, and onDestroy unbinds the service, removes listeners and the receiver, and quits the
 * worker thread.
 */
package com.meizu.lifekit.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseFragment;
import com.meizu.lifekit.connection.magicbox.MagicBoxHelper;
import com.meizu.lifekit.connection.xlight.XlightEnabler;
import com.meizu.lifekit.devices.alink.cleaningrobot.CleaningRobotActivity;
import com.meizu.lifekit.devices.alink.curtain.CurtainActivity;
import com.meizu.lifekit.devices.alink.huntkeyOutlet.HuntKeyOutletActivity;
import com.meizu.lifekit.devices.bloodpressure.BloodPressureActivity;
import com.meizu.lifekit.devices.bong.BongNewActivity;
import com.meizu.lifekit.devices.broadlink.Air1Activity;
import com.meizu.lifekit.devices.broadlink.Sp2Activity;
import com.meizu.lifekit.devices.broadlink.SpMiniActivity;
import com.meizu.lifekit.devices.gooddriver.GoodDriverActivity;
import com.meizu.lifekit.devices.haier.AirBoxActivity;
import com.meizu.lifekit.devices.haier.AirConditionerActivity;
import com.meizu.lifekit.devices.haier.AirCube2Activity;
import com.meizu.lifekit.devices.haier.AirCubeActivity;
import com.meizu.lifekit.devices.haier.FridgeActivity;
import com.meizu.lifekit.devices.haier.OvenActivity;
import com.meizu.lifekit.devices.haier.PulsatorWashingActivity;
import com.meizu.lifekit.devices.haier.WaterHeaterActivity;
import com.meizu.lifekit.devices.jiafeigou.KanJiaWangActivity;
import com.meizu.lifekit.devices.konke.KonKeMiniProActivity;
import com.meizu.lifekit.devices.magicBox.MagicBoxActivity;
import com.meizu.lifekit.devices.mehome.MeHomeActivity;
import com.meizu.lifekit.devices.mzhome.routermini.RouterMiniActivity;
import com.meizu.lifekit.devices.ryfit.RyfitActivity;
import com.meizu.lifekit.devices.ryfit.RyfitManager;
import com.meizu.lifekit.devices.stepcount.StepCounterActivity;
import com.meizu.lifekit.devices.xlight.XlightActivity;
import com.meizu.lifekit.devices.fenvatia.FenvatiaActivity;
import com.meizu.lifekit.entity.haier.HaierDevicePosition;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.home.adapter.HomeCardAdapter;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.PageRegistry;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.network.NetworkChangeListener;
import com.meizu.lifekit.utils.network.NetworkMonitor;
import com.meizu.lifekit.utils.router.OperationCallback;
import com.meizu.lifekit.utils.router.RouterConnectionListener;
import com.meizu.lifekit.utils.router.RouterManager;
import com.meizu.lifekit.utils.updater.ali.AliUpdater;
import com.meizu.lifekit.utils.widget.RenameDialog;
import com.taobao.tae.sdk.callback.CallbackContext;
import com.yunos.lib.tvhelperengine.devmgr.DevMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Lifecycle order matters here: onCreate registers the WiFi receiver, binds LifeKitService and
 * hooks DevMgr, onActivityCreated then binds views, builds the handlers and adapter, and only
 * after that can onStart and onResume use mCardAdapter and workHandler. Helper classes such as
 * UiHandler, WorkThreadHandler and the various listeners receive this fragment and reach back into
 * its package-private fields and final methods.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Used as the log tag, as the worker thread's name and as the key passed when pausing and
     * resuming.
     */
    static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * Message codes sent to workHandler and uiHandler; each handler switches on them, so a value
     * must stay distinct from any other code the same handler accepts.
     */
    private static final int TASK_LOAD_HOME_CARDS = 24577;
    private static final int TASK_REFRESH_CARDS = 20481;
    /**
     * NEW_DEVICE_FOUND is removed from uiHandler when the user answers the prompt, so a queued
     * prompt cannot show the layout again; STOP_SCAN_DEVICE goes to workHandler.
     */
    private static final int NEW_DEVICE_FOUND = 785;
    private static final int STOP_SCAN_DEVICE = 1280;

    /**
     * Created in initData with workHandler and the uSDK manager, so the adapter can queue its own
     * work on the worker thread.
     */
    HomeCardAdapter mCardAdapter;

    // Views
    private ListView mCardListView;
    /**
     * Views below are looked up in bindViews; the found-device views form the add-or-ignore prompt
     * filled in by showFoundCard.
     */
    private RelativeLayout mPersonCenterLayout;
    RelativeLayout mFoundDeviceLayout;
    TextView mFoundDeviceTipsTV;
    TextView mFoundDeviceNameTV;
    ImageView mFoundDeviceIcon;
    WebView mBannerWebView;
    RelativeLayout mRlBanner;
    /**
     * Recreated on each showRouterPasswordDialog call and kept so the dialog's listener can reach
     * it.
     */
    RenameDialog mRouterPasswordDialog;

    // Data Source
    private List<CardGroup> mCardGroups;

    /**
     * Shared RouterManager instance; initData adds wifiListener and deviceStateListener to it, and
     * onDestroy removes the same two objects.
     */
    private RouterManager mStateManager;
    MagicBoxHelper mMagicBoxHelper;
    XlightEnabler connectionHelper;
    RyfitManager mRyfitClient;
    /**
     * Gates category 1793 in openCardDevice: while false, tapping that card shows a toast instead
     * of opening MagicBoxActivity.
     */
    boolean isMcBoxOnline = false;
    /**
     * Registered with NetworkMonitor only after auto update starts in enableAutoSearch, and
     * unregistered when it stops.
     */
    NetworkChangeListener networkListener = new BroadLinkUpdateListener(this);
    private WifiStateReceiver mWifiStateReceiver;
    private DevMgr.AdvancedDevMgrInterface mAdvancedDevMgrInter;
    /**
     * workHandler runs on mWorkerThread, uiHandler and mDeviceListHandler on the main looper; all
     * three are null until initData runs.
     */
    Handler workHandler;
    Handler uiHandler;
    Handler mDeviceListHandler;
    LifeKitService mLifeKitHomeService;
    LifeKitApplication app;
    uSDKDeviceManager mSdkManager;
    /**
     * MAC list and position records for appliances reached through the uSDK manager, filled by
     * collaborating classes.
     */
    List<String> mHaierMacs;
    List<HaierDevicePosition> mHaierPositions;

    private HandlerThread mWorkerThread;
    /**
     * Compared against a router card's MAC in openCardDevice to set isRouterOnline; starts empty,
     * so any non-empty MAC compares unequal until it is set.
     */
    String mRouterMac = "";
    /**
     * Devices discovered but not yet added or ignored; the list itself is the lock used by
     * addFoundCard and the add button, and being final keeps that lock object fixed.
     */
    final ArrayList<NewHomeCard> mFoundDevices = new ArrayList<>();
    /**
     * mCurrentDevice holds the single router chosen on the add button while the password dialog is
     * open.
     */
    ProgressDialog mLoadingDialog;
    NewHomeCard mCurrentDevice;
    Runnable mHomeTask = new PositionSaveTask(this);

    /**
     * Registers this page with PageRegistry and inflates with attachToRoot false, because the
     * fragment framework attaches the returned view itself.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        PageRegistry.getInstance().register(HomeFragment.class);
        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        return view;
    }

    /**
     * Configures the banner WebView; it needs mBannerWebView, which is why bindViews calls it only
     * after that view is looked up.
     */
    private void setupWebView() {
        WebSettings webSettings = mBannerWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        // Appends " lifekitapp" to the WebView's default user agent, keeping the default tokens in
        // front so the served page can still detect the engine.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " lifekitapp");
        mBannerWebView.setWebViewClient(new BannerWebViewClient(this));
    }

    /**
     * 刷新卡片的显示
     */
    final void refreshCardAdapter() {
        // Hands the adapter the list last assigned by loadHomeCards, then forces a redraw; it must
        // run on the main thread because it touches the ListView's adapter.
        mCardAdapter.setCardGroups(mCardGroups);
        mCardAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a card code to its detail activity and passes the identifier under the extra key that
     * activity reads, which differs by target: "mac", "deviceMac", "macAddress", "uuid",
     * "routerMac", "devicemac" and others. Renaming a key here without changing the target breaks
     * that screen. Codes not listed fall through the switch and nothing opens.
     */
    final void openCardDevice(int category, final String mac) {
        Log.v(TAG, " onCardItemClick deviceMac " + mac);
        switch (category) {
            case 515:
                Intent aircubeIntent = new Intent(getActivity(),
                        AirCubeActivity.class);
                aircubeIntent.putExtra("mac", mac);
                startActivity(aircubeIntent);
                break;
            case 513:
                Intent airBoxIntent = new Intent(getActivity(),
                        AirBoxActivity.class);
                airBoxIntent.putExtra("mac", mac);
                startActivity(airBoxIntent);
                break;
            case 520:
                Intent fridgeIntent = new Intent(getActivity(),
                        FridgeActivity.class);
                fridgeIntent.putExtra("mac", mac);
                startActivity(fridgeIntent);
                break;
            case 521:
                Intent waterHeaterIntent = new Intent(getActivity(),
                        WaterHeaterActivity.class);
                waterHeaterIntent.putExtra("mac", mac);
                startActivity(waterHeaterIntent);
                break;
            case 519:
                Intent ovenIntent = new Intent(getActivity(),
                        OvenActivity.class);
                ovenIntent.putExtra("mac", mac);
                startActivity(ovenIntent);
                break;
            case 514:
                Intent airConditionerIntent = new Intent(getActivity(),
                        AirConditionerActivity.class);
                airConditionerIntent.putExtra("mac", mac);
                // Only the air-conditioner screen also receives the code itself under "type".
                airConditionerIntent.putExtra("type", category);
                startActivity(airConditionerIntent);
                break;
            case 516:
                Intent airCubeIntent = new Intent(getActivity(),
                        AirCube2Activity.class);
                airCubeIntent.putExtra("mac", mac);
                startActivity(airCubeIntent);
                break;
            case 518:
                Intent pulsatorWashingIntent = new Intent(getActivity(),
                        PulsatorWashingActivity.class);
                pulsatorWashingIntent.putExtra("mac", mac);
                startActivity(pulsatorWashingIntent);
                break;
            case 2050:
                Intent huntKeyIntent = new Intent(getActivity(), HuntKeyOutletActivity.class);
                huntKeyIntent.putExtra("mac", mac);
                startActivity(huntKeyIntent);
                break;
            case 771:
                Intent sp2Intent = new Intent(getActivity(), Sp2Activity.class);
                sp2Intent.putExtra("deviceMac", mac);
                startActivity(sp2Intent);
                break;
            case 772:
                Intent spMiniIntent = new Intent(getActivity(), SpMiniActivity.class);
                spMiniIntent.putExtra("deviceMac", mac);
                startActivity(spMiniIntent);
                break;
            case 773:
                Intent air1Intent = new Intent(getActivity(), Air1Activity.class);
                air1Intent.putExtra("deviceMac", mac);
                startActivity(air1Intent);
                break;
            case 2561:
                Intent bpIntent = new Intent(getActivity(), BloodPressureActivity.class);
                bpIntent.putExtra("macAddress", mac);
                startActivity(bpIntent);
                break;
            case 2562:
                Intent bp2Intent = new Intent(getActivity(), BloodPressureActivity.class);
                bp2Intent.putExtra("macAddress", mac);
                startActivity(bp2Intent);
                break;
            case 1538:
                Intent bongIntent = new Intent(getActivity(), BongNewActivity.class);
                bongIntent.putExtra("deviceMac", mac);
                startActivity(bongIntent);
                break;
            case 1539:
                Intent bongIntent2 = new Intent(getActivity(), BongNewActivity.class);
                bongIntent2.putExtra("deviceMac", mac);
                startActivity(bongIntent2);
                break;
            case 1540:
                Intent bongIntent3 = new Intent(getActivity(), BongNewActivity.class);
                bongIntent3.putExtra("deviceMac", mac);
                startActivity(bongIntent3);
                break;
            case 1793:
                // Opens the box only when isMcBoxOnline is true; otherwise a short toast asks the
                // user to scan, and no activity starts.
                if (isMcBoxOnline) {
                    Intent magicBoxIntent = new Intent(getActivity(), MagicBoxActivity.class);
                    magicBoxIntent.putExtra("deviceMac", mac);
                    startActivity(magicBoxIntent);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.magic_box_scan), Toast.LENGTH_SHORT).show();
                }
                break;
            // Code 1 needs no identifier, so no extra is added.
            case 1:
                Intent stepCounterIntent = new Intent(getActivity(), StepCounterActivity.class);
                startActivity(stepCounterIntent);
                break;
            case 1024:
                Intent ryfitIntent = new Intent(getActivity(), RyfitActivity.class);
                ryfitIntent.putExtra("deviceMac", mac);
                startActivity(ryfitIntent);
                break;
            case 3329:
                Intent yihengMi3WiFiIntent = new Intent(getActivity(), FenvatiaActivity.class);
                yihengMi3WiFiIntent.putExtra("deviceMac", mac);
                startActivity(yihengMi3WiFiIntent);
                break;
            case 257:
                Intent routerMiniIntent = new Intent(getActivity(),
                        RouterMiniActivity.class);
                routerMiniIntent.putExtra("routerMac", mac);
                // Example: with mRouterMac "AA" and a card MAC "AA", isRouterOnline is true; with
                // the default empty mRouterMac it is false for any non-empty MAC.
                if (mac.equals(mRouterMac)) {
                    routerMiniIntent.putExtra("isRouterOnline", true);
                } else {
                    routerMiniIntent.putExtra("isRouterOnline", false);
                }
                startActivity(routerMiniIntent);
                break;
            case 2305:
                Intent goodDriverIntent = new Intent(getActivity(), GoodDriverActivity.class);
                goodDriverIntent.putExtra("good_driver_markcode", mac);
                startActivity(goodDriverIntent);
                break;
            case 2817:
                Intent kjwIntent = new Intent(getActivity(), KanJiaWangActivity.class);
                kjwIntent.putExtra("mac", mac);
                startActivity(kjwIntent);
                break;
            case 2049:
                Intent cleanrobotIntent = new Intent(getActivity(), CleaningRobotActivity.class);
                cleanrobotIntent.putExtra("uuid", mac);
                startActivity(cleanrobotIntent);
                break;
            case 2051:
                Intent curtainIntent = new Intent(getActivity(), CurtainActivity.class);
                curtainIntent.putExtra("uuid", mac);
                startActivity(curtainIntent);
                break;
            case 3073:
                Intent konkeMiniProIntent = new Intent(getActivity(), KonKeMiniProActivity.class);
                konkeMiniProIntent.putExtra("mac=?", mac);
                startActivity(konkeMiniProIntent);
                break;
            case 1280:
                Intent xlightIntent = new Intent(getActivity(), XlightActivity.class);
                xlightIntent.putExtra("devicemac", mac);
                startActivity(xlightIntent);
                break;
            case 3585:
                Intent mehomeIntent = new Intent(getActivity(), MeHomeActivity.class);
                mehomeIntent.putExtra("mac", mac);
                startActivity(mehomeIntent);
                break;
        }
    }

    /**
     * 添加扫描到的新设备,如果重复就不添加
     * @param homeCard 新发现的设备
     */
    final void addFoundCard(NewHomeCard homeCard) {
        // Runs under the mFoundDevices lock because discovery callbacks and the add button reach
        // the list from different threads. A card whose MAC is already present is dropped, so
        // repeated scan hits of one device keep the size unchanged. The new card's MAC must be
        // non-null, since equals is called on it.
        synchronized (mFoundDevices) {
            boolean deviceExist = false;
            for (NewHomeCard existCard : mFoundDevices) {
                if (homeCard.getDeviceMac().equals(existCard.getDeviceMac())) {
                    deviceExist = true;
                    break;
                }
            }
            if (!deviceExist) {
                mFoundDevices.add(homeCard);
            }
        }
    }

    /**
     * 在UI主线程显示新发现的设备
     * @param newCard 新发现的设备
     */
    final void showFoundCard(NewHomeCard newCard) {
        // Picks icon and name by device type for the prompt; a type not listed here keeps whatever
        // icon and name the views showed last, yet the layout still becomes visible below.
        switch (newCard.getDeviceType()) {
            case 520:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_haier_fridge);
                mFoundDeviceNameTV.setText(R.string.fridge_name);
                break;
            case 515:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_air_cube);
                mFoundDeviceNameTV.setText(R.string.air_cube_name);
                break;
            case 513:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_airbox);
                mFoundDeviceNameTV.setText(R.string.air_box_name);
                break;
            case 522:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_air_cabinet_conditioner);
                mFoundDeviceNameTV.setText(R.string.air_cabinet_conditioning_name);
                break;
            case 514:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_air_conditioner);
                mFoundDeviceNameTV.setText(R.string.air_conditioning_name);
                break;
            case 519:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_oven);
                mFoundDeviceNameTV.setText(R.string.oven_name);
                break;
            case 516:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_air_cube);
                mFoundDeviceNameTV.setText(R.string.air_cube_2_name);
                break;
            case 521:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_water_heater);
                mFoundDeviceNameTV.setText(R.string.water_heater_name);
                break;
            case 518:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_pulsator_washing);
                mFoundDeviceNameTV.setText(R.string.pulsator_washing_name);
                break;
            case 771:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_sp2_home);
                mFoundDeviceNameTV.setText(R.string.sp2_name);
                break;
            case 2050:
                mFoundDeviceIcon.setImageResource(R.drawable.icon_huntkey_outlet);
                mFoundDeviceNameTV.setText(R.string.huntkey_outlet);
                break;
            case 772:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_spmini_home);
                mFoundDeviceNameTV.setText(R.string.sp_mini_name);
                break;
            case 773:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_air1_home);
                mFoundDeviceNameTV.setText(R.string.air1_name);
                break;
            case 1280:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_xlight_home);
                mFoundDeviceNameTV.setText(R.string.xlight_name);
                break;
            case 1024:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_ryfit);
                mFoundDeviceNameTV.setText(R.string.ryfit_name);
                break;
            case 3329:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_ryfit);
                mFoundDeviceNameTV.setText(getString(R.string.fenvatia_name));
                break;
            case 1793:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_tmall_home);
                mFoundDeviceNameTV.setText(R.string.magic_box_name);
                break;
            case 257:
                mFoundDeviceIcon.setImageResource(R.drawable.icon_meizu_router_mini);
                mFoundDeviceNameTV.setText(R.string.router_default_name);
                break;
            case 2817:
                mFoundDeviceIcon.setImageResource(R.drawable.ic_launcher);
                mFoundDeviceNameTV.setText(R.string.kanjiawang_name);
                break;
        }
        // These three lines run for every type, so the prompt always shows the new-device tip and
        // both views.
        mFoundDeviceTipsTV.setText(getString(R.string.new_device));
        mFoundDeviceNameTV.setVisibility(View.VISIBLE);
        mFoundDeviceLayout.setVisibility(View.VISIBLE);
    }

    /***
     * 加载卡片,先查询数据库，再更新界面
     */
    final void loadHomeCards() {

        // Reads every saved card; loadHomeCards is requested by sending TASK_LOAD_HOME_CARDS to
        // workHandler, keeping this database query off the main thread.
        List<NewHomeCard> homeCards = DataSupport.findAll(NewHomeCard.class);
        final List<CardGroup> cardGroups = new ArrayList<>();

        // Each group is keyed by a category code, and the add button uses -100, the same value the
        // loop below rejects if a saved card carries it.
        CardGroup wifiGroup = new CardGroup(4096);
        CardGroup routerGroup = new CardGroup(1024);
        CardGroup bandGroup = new CardGroup(2560);
        CardGroup homeApplianceGroup = new CardGroup(512);
        CardGroup lifeCategory = new CardGroup(0);
        CardGroup carCategory = new CardGroup(2048);
        CardGroup healthGroup = new CardGroup(256);
        CardGroup mzAccountGroup = new CardGroup(8192);
        ButtonCard addButton = new ButtonCard(-100);

        // Two codes feed most groups, e.g. 1024 and 257 both go to routerGroup and 2560 and 264 to
        // bandGroup; cards with an unlisted category are logged as errors and left out of the
        // display.
        for (NewHomeCard newHomeCard : homeCards) {
            int category = newHomeCard.getDeviceCategory();
            switch (category) {
                case 1024:
                case 257:
                    routerGroup.addCard(newHomeCard);
                    break;
                case 2560:
                case 264:
                    bandGroup.addCard(newHomeCard);
                    break;
                case 4096:
                    wifiGroup.addCard(newHomeCard);
                    break;
                // A stored card with the button's own code is skipped, so the single add button
                // appended below stays the only one.
                case -100:
                    Log.w(TAG, "Find a Button Category Card!");
                    break;
                case 512:
                case 258:
                    homeApplianceGroup.addCard(newHomeCard);
                    break;
                case 256:
                case 266:
                    healthGroup.addCard(newHomeCard);
                    break;
                case 8192:
                    mzAccountGroup.addCard(newHomeCard);
                    break;
                case 0:
                    lifeCategory.addCard(newHomeCard);
                    break;
                case 2048:
                case 260:
                    carCategory.addCard(newHomeCard);
                    break;
                default:
                    Log.e(TAG, "Find A Null Category Device:\n" + newHomeCard.toString());
                    break;
            }
        }

        // Fixed display order: WiFi, router, band, health, appliance, car, life, account. Empty
        // groups are left out; e.g. one router card plus one category-512 card gives [router,
        // appliance, button].
        if (!wifiGroup.isEmpty())
            cardGroups.add(wifiGroup);
        if (!routerGroup.isEmpty())
            cardGroups.add(routerGroup);
        if (!bandGroup.isEmpty())
            cardGroups.add(bandGroup);
        if (!healthGroup.isEmpty())
            cardGroups.add(healthGroup);
        if (!homeApplianceGroup.isEmpty())
            cardGroups.add(homeApplianceGroup);
        if (!carCategory.isEmpty())
            cardGroups.add(carCategory);
        if (!lifeCategory.isEmpty())
            cardGroups.add(lifeCategory);
        if (!mzAccountGroup.isEmpty())
            cardGroups.add(mzAccountGroup);
        // The add button is appended unconditionally, so even with no saved cards the list holds
        // one entry.
        cardGroups.add(addButton);

        // mCardGroups is swapped on the main thread rather than here on the worker, so the adapter
        // is never handed a list while the UI reads the old one.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                mCardGroups = cardGroups;
            }
        });
        // Sent after the post above on the same uiHandler queue; both are queued for the same
        // time, so the assignment runs first and the refresh sees the new list.
        uiHandler.sendEmptyMessage(TASK_REFRESH_CARDS);
    }

    /**
     * Adds the built-in step counter card once. Example: on a fresh install the flag is false and
     * the stored version 0, so on a supported device a type-1 card is saved and both values are
     * written; the next launch finds the flag true and a non-zero version and skips it. If
     * getVersionCode yields 0, the stored version stays 0 and the first clause keeps matching.
     */
    private void addStepCounterCardIfNeeded() {
        FragmentActivity activity = getActivity();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
        boolean isStepCounterAdded = sharedPreferences.getBoolean("isStepCounterAdded", false);
        int previousVersionCode = sharedPreferences.getInt("lifekit_version_code", 0);
        int currentVersionCode = NetworkUtil.getVersionCode(activity);

        // Both conditions are checked before saving; on unsupported devices nothing is written, so
        // the check repeats each launch.
        if ((previousVersionCode == 0 || !isStepCounterAdded) && NetworkUtil.isStepCounterSupported()) {
            NewHomeCard stepCounterCard = new NewHomeCard();
            stepCounterCard.setDeviceType(1);
            stepCounterCard.setDeviceMac(NetworkUtil.getDeviceMac(activity));
            stepCounterCard.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(1));
            stepCounterCard.save();
            // apply writes the preferences asynchronously; the card itself was saved synchronously
            // above, before initData queues the first card load.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isStepCounterAdded", true);
            editor.putInt("lifekit_version_code", currentVersionCode);
            editor.apply();
        }
    }

    /**
     * Reuses RenameDialog as a password prompt; AdminPwdDialogListener2 receives the entry and can
     * reach mCurrentDevice, the router picked by the add button.
     */
    private void showRouterPasswordDialog() {
        mRouterPasswordDialog = new RenameDialog(getActivity(),
                false, new AdminPwdDialogListener2(this));
        mRouterPasswordDialog.setTitle(R.string.admin_pwd);
        mRouterPasswordDialog.setInputHint(R.string.enter_router_pwd);
        // Non-cancelable, so back or an outside tap cannot dismiss it; the user must finish
        // through the dialog's own buttons.
        mRouterPasswordDialog.setCancelable(false);
        mRouterPasswordDialog.show();
    }

    /**
     * Bind the ServiceConnection to LifeKitHomeService
     */
    private ServiceConnection serviceConnection = new HomeServiceConnection(this);

    /**
     * Must run before initData, which sets the adapter on mCardListView and loads the banner into
     * views found here.
     */
    protected void bindViews() {
        mCardListView = (ListView) findViewById(R.id.home_card_listview);
        mPersonCenterLayout = (RelativeLayout) findViewById(R.id.r_layout_person_center);
        mFoundDeviceLayout = (RelativeLayout) findViewById(R.id.r_layout_device_found);
        mFoundDeviceTipsTV = (TextView) findViewById(R.id.tv_device_found_tips);
        mFoundDeviceNameTV = (TextView) findViewById(R.id.tv_device_found_name);
        mBannerWebView = (WebView) findViewById(R.id.wv_activity_push);
        mRlBanner = (RelativeLayout) findViewById(R.id.rl_banner);
        ImageView closeIV = (ImageView) findViewById(R.id.iv_close_activity_banner);
        closeIV.setOnClickListener(this);
        // Called only after mBannerWebView is assigned above, since setupWebView reads its
        // settings.
        setupWebView();

        mFoundDeviceIcon = (ImageView) findViewById(R.id.iv_device_found);
        Button ignoreBTN = (Button) findViewById(R.id.btn_ignore_device);
        Button addBTN = (Button) findViewById(R.id.btn_add_device_to_home);
        addBTN.setOnClickListener(this);
        ignoreBTN.setOnClickListener(this);
    }

    /**
     * Runs last in onActivityCreated, after initData has built the adapter and handlers that the
     * click listeners rely on.
     */
    protected void setListeners() {
        mPersonCenterLayout.setOnClickListener(new TabClickListener(this));
        mCardListView.setOnItemClickListener(new CardItemClickListener(this));
    }

    /**
     * Builds handlers before anything that sends to them; the worker thread must be started before
     * getLooper, which otherwise returns null.
     */
    protected void initData() {
        loadBanner();
        initEmptyHook();

        mSdkManager = uSDKDeviceManager.getSingleInstance();
        // The thread is named with TAG and stopped with quitSafely in onDestroy, letting queued
        // messages finish.
        mWorkerThread = new HandlerThread(TAG);
        mWorkerThread.start();
        workHandler = new WorkThreadHandler(this, mWorkerThread.getLooper());
        uiHandler = new UiHandler(this);
        mDeviceListHandler = new DeviceMessageHandler(this);

        // Starts with an empty list so the adapter can draw before the first load completes.
        mCardGroups = new ArrayList<>();
        mCardAdapter = new HomeCardAdapter(getActivity(), mCardGroups, workHandler, mSdkManager);
        mCardListView.setAdapter(mCardAdapter);

        // Listeners are fields so onDestroy can remove the exact same instances.
        mStateManager = RouterManager.getInstance(getActivity());
        mStateManager.addInfoListener(wifiListener);
        mStateManager.addPasswordListener(deviceStateListener);
        addStepCounterCardIfNeeded();
        // Queued after addStepCounterCardIfNeeded, so the first card load already sees a newly
        // saved step counter card.
        workHandler.sendEmptyMessage(TASK_LOAD_HOME_CARDS);
        workHandler.sendEmptyMessage(1568);

    }

    /**
     * Skips the network request when there is no activity, or when AppConfig says the banner was
     * clicked or closed before.
     */
    public void loadBanner() {
        FragmentActivity context = getActivity();
        if (context == null) {
            return;
        }

        boolean clicked = AppConfig.isBannerClicked(context);
        boolean closed = AppConfig.isBannerClosed(context);
        if(clicked || closed) {
            return;
        }

        // The portal address comes from a string resource with "/lifekitapp/banner" appended;
        // BannerQueryCallback handles the reply.
        HttpClient2.getInstance(context).getString(context.getString(R.string.banner_portal_address) + "/lifekitapp/banner", new BannerQueryCallback(this));
    }

    /**
     * Calls bindViews, initData and setListeners in that order, because each depends on what the
     * previous one built.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        initData();
        setListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the TAE SDK's CallbackContext so its login and authorization
        // flows started from this page can complete.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // 点击事件统一在UI主线程
        switch (view.getId()) {
            // Hides the banner and stores "liftkit.banner.clicked" as true in the LifeKit_Setting
            // preferences.
            case R.id.iv_close_activity_banner:
                mRlBanner.setVisibility(View.GONE);
                FragmentActivity activity = getActivity();
                SharedPreferences sharedPreferences = activity.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("liftkit.banner.clicked", true);
                editor.apply();
                break;
            // 发现新设备之后忽略添加次设备
            case R.id.btn_ignore_device:
                // Drops any queued found-device message first, so the prompt just hidden cannot
                // reappear.
                uiHandler.removeMessages(NEW_DEVICE_FOUND);
                mFoundDeviceLayout.setVisibility(View.GONE);
                // Scanning stops and the found list is left as it is; monitoring is restarted only
                // when it is not already running, avoiding a second start.
                workHandler.sendEmptyMessage(STOP_SCAN_DEVICE);
                // 忽略之后重新扫描设备
                if (!NetworkMonitor.getInstance().isMonitoring()) {
                    NetworkMonitor.getInstance().startMonitoring();
                }
                break;
            // Hides the prompt, then decides under the mFoundDevices lock so discovery threads
            // cannot change the list mid-decision.
            case R.id.btn_add_device_to_home:
                uiHandler.removeMessages(NEW_DEVICE_FOUND);
                mFoundDeviceLayout.setVisibility(View.GONE);

                // Exactly one device is handled in place; any other size, including zero, goes to
                // PickFoundDeviceActivity with the current list.
                synchronized (mFoundDevices) {
                    // 只添加一个设备
                    if (mFoundDevices.size() == 1) {
                        // A router is not saved directly: if its MAC is not stored yet the
                        // password dialog opens, and in both cases the pending list is cleared.
                        if (mFoundDevices.get(0).getDeviceType() == 257) {
                            mCurrentDevice = mFoundDevices.get(0);
                            List<NewHomeCard> homeCards = DataSupport.findAll(NewHomeCard.class);

                            boolean deviceExist = false;
                            // Every stored card is compared by MAC; a match anywhere marks the
                            // router as already added, and no dialog opens.
                            if (homeCards.size() != 0) {
                                for (NewHomeCard existCard : homeCards) {
                                    if (existCard.getDeviceMac().equals(mFoundDevices.get(0).getDeviceMac())) {
                                        deviceExist = true;
                                    }
                                }
                            }
                            if (!deviceExist)
                                showRouterPasswordDialog();
                            mFoundDevices.clear();
                        } else {
                            // Any other single device is saved, then a reload is queued on the
                            // worker so the new card shows.
                            mFoundDevices.get(0).save();
                            workHandler.sendEmptyMessage(TASK_LOAD_HOME_CARDS);
                            mFoundDevices.clear();
                        }
                    } else {// 多个设备打开选择列表
                        // The list is passed as parcelables, then cleared so a later add press
                        // starts from an empty list.
                        Intent intent = new Intent(getActivity(),
                                PickFoundDeviceActivity.class);
                        intent.putParcelableArrayListExtra("device_found",
                                mFoundDevices);
                        startActivity(intent);
                        mFoundDevices.clear();
                    }
                }
                break;
            default:
                Log.e(TAG, "onClick event did not handle");
                break;
        }
    }

    /**
     * Registers the WiFi receiver on the application context, so onDestroy must unregister it from
     * that same app object.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (LifeKitApplication) getActivity().getApplication();
        // The filter covers both WiFi on/off changes and network connection changes.
        mWifiStateReceiver = new WifiStateReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        app.registerReceiver(mWifiStateReceiver, mFilter);

        Intent serviceIntent = new Intent(getActivity(), LifeKitService.class);
        // BIND_AUTO_CREATE creates the service if needed; HomeServiceConnection receives the
        // connection, and mLifeKitHomeService is null until it is set.
        getActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // 注册魔百盒设备变化监听器, 注册高级设备管理接口，设置高级设备管理接口监听器
        mAdvancedDevMgrInter = DevMgr.getAdvancedDevMgrInterface();
        // mAdvancedDevMgrListener is a field initialized before onCreate runs, so the same
        // instance can be unregistered in onDestroy.
        mAdvancedDevMgrInter.registerAdvancedListener(mAdvancedDevMgrListener);
        mAdvancedDevMgrInter.registerObserver(new DeviceMgrObserver(this));
    }

    private void initEmptyHook() {
    }


    /**
     * Registered with RouterManager as the password listener in initData and removed in onDestroy.
     */
    private OperationCallback deviceStateListener = new AdminLoginCallback(this);

    /**
     * Enable the auto search of BroadLink device and HaierSdkManager
     */
     final void enableAutoSearch() {
        // Starts router polling, the TV scan and uSDK device-list subscription, all delivered to
        // this fragment's listeners and mDeviceListHandler.
        Logger2.d(TAG, "enable all auto search!");
        // These steps run on every call; only the service auto update below is guarded against
        // starting twice.
        mStateManager.startPolling();
        mAdvancedDevMgrInter.scanTVDevice();
        // 启动Haier设备
        uSDKNotificationCenter.defaultCenter().subscribeDeviceListChanged(mDeviceListHandler,
                uSDKDeviceTypeConst.ALL_TYPE);
        // Needs a connected service that is not already updating, and the application must report
        // initialization; otherwise only the error is logged, or nothing happens when the service
        // is null or already running.
        if (mLifeKitHomeService != null && (!mLifeKitHomeService.isAutoUpdating())) {
            if (app.isBroadLinkInitialized()) {
                mLifeKitHomeService.startAutoUpdate();
                // 开启网络变化监听
                NetworkMonitor.getInstance().registerListener(networkListener);
                Log.i(TAG, "Enable BrdLnk AutoUpdate Successful!");
            } else
                Log.e(TAG, "Enable BrdLnK AutoUpdate Failed!");
        }
    }

    /**
     * Counterpart of enableAutoSearch, but it does not stop router polling or the TV scan.
     */
    final void disableAutoSearch() {
        Logger2.d(TAG, "disable all auto search,maybe WiFi has been disconnected!");
        // 停止Haier设备
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        // The network listener is removed only when auto update was running, matching where
        // enableAutoSearch registered it.
        if (mLifeKitHomeService != null && (mLifeKitHomeService.isAutoUpdating())) {
            NetworkMonitor.getInstance().unregisterListener();
            mLifeKitHomeService.stopAutoUpdate();
            Log.i(TAG, "Disable BrdLnk AutoUpdate Successful");
        }
    }

    /**
     * Router info callbacks; added in initData and removed in onDestroy.
     */
    private RouterConnectionListener wifiListener = new RouterInfoCallback(this);

    /**
     * Listens for devices added through DevMgr; registered in onCreate.
     */
    private DevMgr.AdvancedDevMgrListener mAdvancedDevMgrListener = new DeviceAddListener(this);

    /**
     * Releases what onCreate and initData set up: the Ryfit client if one exists, the service
     * binding, both RouterManager listeners, the DevMgr listener and the receiver.
     */
    @Override
    public void onDestroy() {
        if (mRyfitClient != null) {
            mRyfitClient.release();
        }
        // Uses the same serviceConnection object passed to bindService in onCreate, which
        // unbindService requires.
        getActivity().unbindService(serviceConnection);
        mStateManager.removeInfoListener(wifiListener);
        mStateManager.removePasswordListener(deviceStateListener);
        mAdvancedDevMgrInter.unregisterAdvancedListener(mAdvancedDevMgrListener);
        app.unregisterReceiver(mWifiStateReceiver);
        // quitSafely lets messages already due finish before the worker looper ends.
        mWorkerThread.quitSafely();
        super.onDestroy();
    }

    /**
     * Stops the magic box helper while the page is hidden; onResume starts it again when one
     * exists.
     */
    @Override
    public void onPause() {
        com.g.a.b_2.b(TAG);
        if (mMagicBoxHelper != null)
            mMagicBoxHelper.stop();
        super.onPause();
    }

    /**
     * Restarts the magic box helper, then prunes found devices that are already saved, and finally
     * redraws the cards.
     */
    @Override
    public void onResume() {
        super.onResume();
        com.g.a.b_2.a(TAG);
        if (mMagicBoxHelper != null)
            mMagicBoxHelper.start();

        // Iterator.remove is used so entries can be deleted while looping without a
        // ConcurrentModificationException.
        Iterator<NewHomeCard> iterator = mFoundDevices.iterator();
        while (iterator.hasNext()) {
            NewHomeCard foundCard = iterator.next();
            switch (foundCard.getDeviceType()) {
                // 魔百盒和路由器已存在于数据库中时，不再提示添加
                case 1793:
                case 257:
                    List<NewHomeCard> newCards = DataSupport.where("devicemac=?",
                            foundCard.getDeviceMac()).find(NewHomeCard.class);
                    // Only types 1793 and 257 are checked against the database by MAC; when one is
                    // already saved it leaves the list and the prompt is hidden.
                    if (newCards.size() != 0) {
                        iterator.remove();
                        mFoundDeviceLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }
        // 当页面又显示出来得时候，就需要刷新
        mCardAdapter.notifyDataSetChanged();
    }

    /**
     * Each start redraws the current cards, queues a reload from the database and runs the
     * updater.
     */
    @Override
    public void onStart() {
        super.onStart();
        mCardAdapter.notifyDataSetChanged();
        // Reloading here picks up cards saved by other screens, such as PickFoundDeviceActivity,
        // while this page was stopped.
        workHandler.sendEmptyMessage(TASK_LOAD_HOME_CARDS);
        AliUpdater updater = AliUpdater.getInstance(getActivity());
        updater.update();
        // Discovery starts only on WiFi; without it just an error is logged, and WifiStateReceiver
        // can react to later connection changes.
        if (NetworkUtil.isWifiConnected(getActivity())) {
            enableAutoSearch();
        } else {
            Logger2.e(TAG, "WiFi did not connected,enableAllAutoSearch Failed");
        }
    }

    /**
     * Mirrors the service part of disableAutoSearch so discovery started in onStart stops whenever
     * the page leaves the screen.
     */
    @Override
    public void onStop() {
        // Unsubscribing runs even when the service never connected, since the uSDK subscription in
        // enableAutoSearch does not depend on it.
        uSDKNotificationCenter.defaultCenter().unSubscribeDeviceListChanged();
        if (mLifeKitHomeService != null && (mLifeKitHomeService.isAutoUpdating())) {
            NetworkMonitor.getInstance().unregisterListener();
            mLifeKitHomeService.stopAutoUpdate();
            Log.i(TAG, "Disable BrdLnk AutoUpdate Successful");
        }
        super.onStop();
    }
}
