/*
 * Shows a band's step screen: a 24-column bar chart and a step count view for today, and uploads
 * the resulting StepCount along with a daily rank query. BongSportData from EventBus or from the
 * manager's cache in onStart is drawn by showSportData, and onSportData is a public entry to the
 * same drawing. StepListener passes manager callbacks on to SportDataHandler. StepCountView
 * reports taps and selection changes through the StepCountListener methods, which open the share,
 * ranking or login screens.
 */
package com.meizu.lifekit.devices.bong.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.BongNewActivity;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.bong.sync.BongSportListener;
import com.meizu.lifekit.devices.stepcount.StepBarChartViewNew;
import com.meizu.lifekit.devices.stepcount.StepCountListener;
import com.meizu.lifekit.devices.stepcount.StepCountView;
import com.meizu.lifekit.devices.stepcount.StepInfoShareActivity;
import com.meizu.lifekit.devices.stepcount.StepRankingActivity;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.entity.bong.BongSportData;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.step.BongSourceManager;
import com.meizu.lifekit.utils.step.StepCountHelper;
import com.meizu.lifekit.utils.step.StepManager;
import com.meizu.lifekit.utils.timing.StepUploader;
import com.meizu.statsapp.UsageStatsProxy;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class StepFragment extends Fragment implements StepCountListener {
    private static final String TAG = StepFragment.class.getSimpleName();

    private StepBarChartViewNew barChart;
    private StepCount stepCount;
    /**
     * Package-private so that SessionLoginListener can mark it logged in.
     */
    StepCountView stepCountView;
    private DateFormat dateFormat;
    private BongManager2 bongManager;
    private String deviceMac;
    private BongSportListener listener;

    /**
     * Must exist before StepListener is registered, because its callbacks post to it.
     */
    SportDataHandler handler;

    /**
     * Each key from "0" to "23" of the step JSON fills one column, and optInt gives 0 for a
     * missing key; for example {"8":1200} leaves every column at 0 except column 8, which is 1200.
     */
    private void showSportData(BongSportData bongData) {
        float[] sportDatas = new float[24];
        JSONObject resultJson = bongData.getStepJson();
        for (int i = 0; i < sportDatas.length; i++) {
            sportDatas[i] = resultJson.optInt(String.valueOf(i));
        }
        barChart.setColumnValues(sportDatas);
        TimeFormatter.formatDate(TimeFormatter.parseDate(bongData.getDate(), "yyyy-MM-dd"));
        // The StepCount comes from BongSourceManager set up for the band's product id and replaces
        // any earlier one, so onTap and the ranking screen use the latest day drawn.
        stepCount = BongSourceManager.getInstance().setSensorType(bongManager.getProductId()).getStepCount();

        stepCount.setDataJson(bongData.getStepJsonStr());
        BDLocation location = StepManager.getInstance(getActivity()).getLocation();
        // Location is attached only when a province is known, because the province is converted
        // into a province code.
        if (location != null && !TextUtils.isEmpty(location.getProvince())) {
            stepCount.putLocation(location.getLatitude(), location.getLongitude(), StepCountHelper.getProvinceCode
                    (location
                            .getProvince()), location.getCityCode(), location.getAddrStr());
        }
        stepCountView.setSteps(bongData.getTotalStepInThisDay(), stepCount);
        // Every draw also queries the daily rank and uploads the count.
        saveStepCount(stepCount);
    }


    public void refreshSteps() {
        startStepAnimation();
    }

    /**
     * Rank query results come back through a DeviceCallbackAdapter bound to this fragment; both
     * calls pass the application context.
     */
    public void saveStepCount(StepCount count) {
        StepUploader stepUploader = StepUploader.INSTANCE;
        stepUploader.queryDailyRank(LifeKitApplication.getInstance(), count, new DeviceCallbackAdapter(this));
        stepUploader.uploadStepCount(LifeKitApplication.getInstance(), count);
    }

    public void onSportData(BongSportData bongData) {
        showSportData(bongData);
    }

    @Override
    public void onSelectionChanged(boolean isOnRankClick) {
        Logger2.info(TAG, "onRankClick:" + isOnRankClick);
        UsageStatsProxy.getInstance(getActivity(), true).onEvent("openStepRankPage", "BongStepFragment", "");
        // false starts a Flyme login, which needs a network connection; true opens the ranking
        // page with the current stepCount.
        if (!isOnRankClick) {
            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                Toast.makeText(getActivity(), R.string.network_disconnect, Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            Logger2.debug(TAG, "Flyme Login");
            DeviceSyncManager.getInstance((Context) getActivity()).authorizeAccount(getActivity(), false,
                    new SessionLoginListener(this));
        } else {
            Intent intent = new Intent(getActivity(), StepRankingActivity.class);
            intent.putExtra("step_data", stepCount);
            startActivity(intent);
        }
    }


    /**
     * The null check allows calls before onActivityCreated has looked up the view.
     */
    public void stopStepAnimation() {
        if (stepCountView != null) {
            stepCountView.stopAnimation();
        }
    }

    public void startStepAnimation() {
        if (stepCountView != null) {
            stepCountView.startAnimation();
        }
    }

    public void restartStepAnimation() {
        startStepAnimation();
    }

    @Override
    public void onTap() {
        UsageStatsProxy.getInstance(getActivity(), true).onEvent("clickStepShareBtn", "BongStepFragment", "");
        // Without data yet, a placeholder StepCount dated today is created and kept, so the share
        // screen always gets a count and a date key.
        if (stepCount == null) {
            stepCount = new StepCount();
            stepCount.setDate(TimeFormatter.formatDay(System.currentTimeMillis()));
        }
        String dateKey = stepCount.getDateKey();
        Intent shareIntent = new Intent(getActivity(), StepInfoShareActivity.class);
        shareIntent.putExtra("step_data", stepCount);
        shareIntent.putExtra("stepNum", stepCount.getTotalSteps());
        shareIntent.putExtra("dateKey", dateKey);
        startActivity(shareIntent);
    }

    /**
     * The cast requires a BongNewActivity host. The listener is registered after the handler
     * exists, and the login state and step target are read only once, here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stepCountView = (StepCountView) getActivity().findViewById(R.id.view_step_count);

        barChart = (StepBarChartViewNew) getActivity().findViewById(R.id.view_step_bar_chart);
        stepCountView.setRankType(1);
        ((BongNewActivity) getActivity()).setPedometerFragment(this);
        deviceMac = ((BongNewActivity) getActivity()).getDeviceMac();
        bongManager = BongManager2.getInstance();

        handler = new SportDataHandler(this);

        EventBus.getDefault().register(this);

        listener = new StepListener(this);
        bongManager.addSportListener(listener);
        stepCountView.setOnStepListener(this);
        boolean isLogged = AppConfig.hasAccessToken(getActivity());
        stepCountView.setLogged(isLogged);
        int sportTarget = StepCountHelper.getStepTarget(getActivity());
        stepCountView.setSportTarget(sportTarget);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bong_step, null);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        bongManager.removeSportListener(listener);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(BongSportData bongData) {
        // The comparison starts from deviceMac, so a post without a MAC is only logged.
        if (deviceMac.equals(bongData.getDeviceMac())) {
            showSportData(bongData);
        } else {
            Log.e(TAG, "not same band!" + false + "-->(mDeviceMac.equals(bongData.getDeviceMac())");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the rank query and upload again on every resume once a count exists.
        if (stepCount != null) {
            saveStepCount(stepCount);
        }
    }

    /**
     * Unlike the heart-rate screen, this runs even when the manager is busy. Cached data is reused
     * only when it matches deviceMac and today's date; otherwise today's data is requested.
     */
    @Override
    public void onStart() {
        super.onStart();
        BongSportData bongData = bongManager.getTodaySportData();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;//0-11
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (bongData == null) {
            bongManager.requestSportData(year, month, day);
        } else if (bongData.getDeviceMac().equals(deviceMac) && bongData.getYear() == year &&
                bongData.getMonth() == month && bongData.getDay() == day) {
            showSportData(bongData);
        } else {
            bongManager.requestSportData(year, month, day);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
