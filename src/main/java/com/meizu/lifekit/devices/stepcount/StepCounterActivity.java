/*
 * Shows the step counts for one day per page in a ViewPager, with a 24-column hourly bar chart for
 * the page in view. Past days come from the local database, filtered by the selected step source,
 * and today's live StepCount from that source is always appended as the last entry. Loading and
 * syncing work is posted as numbered messages (2201, 2202, 2203) to a handler on a background
 * HandlerThread, and results come back as 1201 or 1202 on the UI handler. The fields stepCounts,
 * recentStepCounts, currentIndex and lastIndex are shared between those paths. Step updates are
 * received only between onResume and onPause, and account events only between onStart and onStop.
 */
package com.meizu.lifekit.devices.stepcount;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.stats.agent.PageStatsHelper;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity2;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.DeviceUtil;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.DeviceCategoryMap;
import com.meizu.lifekit.utils.common.DisplayUtil;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.meizu.lifekit.utils.account.AccountListener;
import com.meizu.lifekit.utils.account.ActionBarOverflowHelper;
import com.meizu.lifekit.utils.account.FlymeAccount;
import com.meizu.lifekit.utils.account.AccountNotifier;
import com.meizu.lifekit.utils.haier.account.DeviceSyncManager;
import com.meizu.lifekit.utils.step.CompositeStepSource;
import com.meizu.lifekit.utils.step.StepCountHelper;
import com.meizu.lifekit.utils.step.StepLevelConfig;
import com.meizu.lifekit.utils.step.StepListener;
import com.meizu.lifekit.utils.step.StepManager;
import com.meizu.lifekit.utils.step.StepSource;
import com.meizu.lifekit.utils.timing.StepUploader;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class StepCounterActivity extends BaseActivity2 implements StepCountListener, AccountListener, StepListener {

    /**
     * Used as the log tag, the worker thread name and the page name in usage statistics.
     */
    static final String TAG = StepCounterActivity.class.getSimpleName();
    ViewPager viewPager = null;
    List<StepCount> stepCounts = new ArrayList<>();
    private List<StepCount> recentStepCounts = new ArrayList<>();
    /**
     * sourceId chooses the StepSource and also filters the database rows by their source column.
     * currentIndex is the page in view and indexes stepCounts.
     */
    int targetSteps, sourceId = 0, currentIndex = 0;
    private int lastIndex = 0;
    String accessToken;
    StepSource stepManager;
    Handler workHandler, uiHandler;
    /**
     * Set to true when a sync starts, so repeated calls to syncStepData only log until it is
     * cleared.
     */
    volatile boolean syncing;
    TextView todayText;
    private StepBarChartViewNew barChartView;
    private StepManager stepService;
    List<View> pageViews = new ArrayList<>();
    private StepPagerAdapter pagerAdapter;
    private HandlerThread workerThread;
    /**
     * Set in onCreate and cleared by the next refreshPages call.
     */
    private boolean needsReset;
    private TextView titleText, deviceStatusText;
    private int stepViewType;
    private ImageView titleIcon;

    /**
     * Finds today's page by its tag, which is today's date key. A page that is not currently
     * attached to the pager is not found, so the update is logged and dropped.
     */
    private void refreshTodayView(int currentSteps, StepCount stepCount) {
        if (viewPager != null) {
            View todayPage = viewPager.findViewWithTag(stepManager.getStepCount().getDateKey());
            if (todayPage != null && todayPage instanceof StepCountView) {
                StepCountView todayView = (StepCountView) todayPage;
                todayView.showTodaySteps(currentSteps, stepCount);
            } else {
                Log.e(TAG, "Can not find today(DateKey: " + stepManager.getStepCount().getDateKey() + ")" + " view,Set today step text failed!");
            }
        }
    }

    void loadStepCounts(long lastTimeStamp) {
        // Takes rows dated before the start of lastTimeStamp's day for this source, oldest first.
        stepCounts = DataSupport.where("date < ? and source = ?", String.valueOf(TimeFormatter.getDayStart(lastTimeStamp)), String.valueOf(sourceId)).order("date").find(StepCount.class);
        stepCounts = StepCountHelper.fillYesterdayGap(stepCounts, lastTimeStamp);
        // The helper may produce an entry for today's date key, so it is removed here to keep only
        // one page for today.
        if (stepCounts.size() > 0 && stepCounts.get(stepCounts.size() - 1).getDateKey().equals(stepManager.getStepCount().getDateKey())) {
            stepCounts.remove(stepCounts.size() - 1);
        }
        // Today is always the last element, so lastIndex and currentIndex both point at today's
        // page.
        stepCounts.add(stepManager.getStepCount());
        lastIndex = stepCounts.size() - 1;
        currentIndex = lastIndex;
        // A list holding only today means there is no local history, so the worker is asked with
        // 2201 to fetch it, but only when an access token exists.
        if (stepCounts.size() <= 1) {
            if (!TextUtils.isEmpty(accessToken)) {
                workHandler.obtainMessage(2201, lastTimeStamp).sendToTarget();
            } else {
                Log.w(TAG, "TextUtils.isEmpty(mXAccessToken)");
            }
        } else {
            Log.w(TAG, "mStepCountList.size()" + stepCounts.size());
        }
        uiHandler.sendEmptyMessage(1201);
    }

    /**
     * When lastTimeStamp falls on today, syncTimeStamp is moved one day (86400000 ms) ahead before
     * startSync. For example, a timestamp from this morning becomes the same time tomorrow with
     * isToday true. The callback keeps the original lastTimeStamp. With no token, 1202 is posted
     * to the UI handler instead.
     */
    void syncStepData(long lastTimeStamp) {

        if (!syncing) {
            if (!TextUtils.isEmpty(accessToken)) {
                boolean isToday = false;
                long syncTimeStamp = lastTimeStamp;
                syncing = true;
                //上次是今天
                if (TimeFormatter.getDayStart(System.currentTimeMillis()) == TimeFormatter.getDayStart(lastTimeStamp)) {
                    isToday = true;
                    syncTimeStamp += 86400000L;
                }
                stepService.startSync(isToday, syncTimeStamp, new SevenDayLoadCallback(this, lastTimeStamp));
            } else {
                uiHandler.sendEmptyMessage(1202);
            }
        } else {
            Log.w(TAG, "mSyncFlg == true");
        }
    }

    /**
     * Builds one value per hour from 0 to 23. Any hour above 50000 steps is drawn as 50000, and a
     * CalibrateStepsTask is started for that hour. For example, 62000 steps in hour 9 shows a
     * 50000 column.
     */
    void updateChart(StepCount stepCount) {
        float[] stepArray = new float[24];
        for (int i = 0; i < 24; i++) {
            int steps = stepCount.getStepsOfHour(i);
            if (steps > 50000) {
                new CalibrateStepsTask(stepCount, i).execute();
                steps = 50000;
            }
            stepArray[i] = steps;
        }
        if (barChartView != null) {
            barChartView.setColumnValues(stepArray);
        } else {
            Log.v(TAG, " mColumnChartView == null，set columns failed!," + "");
        }
    }

    /**
     * With needReset, the page list is switched to recentStepCounts, which loadWeekStepCounts
     * builds. Otherwise the current list is handed to the adapter again. currentIndex must be a
     * valid index into the resulting list, because the chart reads stepCounts.get(currentIndex).
     */
    void refreshPages(boolean needReset) {
        if (viewPager != null) {
            if (needReset) {
                if (stepCounts != null && stepCounts.size() > 0) {
                    stepCounts.clear();
                }
                stepCounts = recentStepCounts;
                pagerAdapter.setStepCounts(stepCounts);
            } else {
                pagerAdapter.setStepCounts(stepCounts);
            }
            if (needsReset) {
                needsReset = false;
            }
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentIndex);
            updateChart(stepCounts.get(currentIndex));
        }
    }

    /**
     * Builds the recent-days list and then asks the UI handler to rebuild the pages in reset mode
     * (1201 with 1 as its obj).
     */
    void loadWeekStepCounts(long timeStamp) {
        List<StepCount> serverStepList = StepCountHelper.queryWeekSteps(timeStamp, sourceId);
        if (serverStepList.isEmpty()) {
            // With no rows, two placeholder days marked as uploaded are inserted as the first and
            // last entries before fillWeekGaps runs. If timeStamp is at noon on day D, they are
            // the start of D-7 (604800000 ms earlier) and the start of D-1.
            long mFirstDay = TimeFormatter.getDayStart(timeStamp - 604800000L);
            long mLastDay = TimeFormatter.getDayStart(timeStamp - 86400000L);

            StepCount beforeStepCount = new StepCount();
            beforeStepCount.setDate(mFirstDay);
            beforeStepCount.setUpload(true);
            serverStepList.add(0, beforeStepCount);

            StepCount afterStepCount = new StepCount();
            afterStepCount.setDate(mLastDay);
            afterStepCount.setUpload(true);
            serverStepList.add(afterStepCount);

            List<StepCount> dateList = StepCountHelper.fillWeekGaps(serverStepList,
                    timeStamp);
            List<StepCount> todayList = stepCounts;
            if (todayList != null && dateList != null) {
                // The current list, whose last entry is today's live count, is appended after the
                // filled days.
                dateList.addAll(todayList);
            }
            recentStepCounts = dateList;
        } else {
            List<StepCount> dateList = StepCountHelper.fillWeekGaps(serverStepList,
                    timeStamp);
            // As in loadStepCounts, an entry carrying today's date key is removed before today's
            // live entry is appended.
            if (dateList.size() > 0 && dateList.get(dateList.size() - 1).getDateKey().equals(stepManager.getStepCount().getDateKey())) {
                dateList.remove(dateList.size() - 1);
            }
            List<StepCount> todayList = stepCounts;
            if (dateList != null && todayList != null) {
                dateList.addAll(todayList);
            }
            recentStepCounts = dateList;
        }
        // The view is set to the eighth page whatever the list length, while lastIndex follows the
        // real size.
        currentIndex = 7;
        lastIndex = recentStepCounts.size() - 1;
        uiHandler.obtainMessage(1201, 1).sendToTarget();
    }

    private void initViews() {
        todayText = (TextView) findViewById(R.id.tv_today);
        viewPager = (ViewPager) findViewById(R.id.step_counter_viewpager);
        PagerTabStrip tabStrip = ((PagerTabStrip2) findViewById(R.id.step_counter_tabstrip));
        tabStrip.setDrawFullUnderline(false);
        tabStrip.setBackgroundColor(getResources()
                .getColor(R.color.transparent));
        tabStrip.setTabIndicatorColor(getResources().getColor(R.color.transparent));
        tabStrip.setTextSpacing(DisplayUtil.dpToPx(this, 16.0F));
        //设置文字颜色
        tabStrip.setTextColor(getResources().getColor(R.color.default_white));
        tabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // Six reusable page views are created, each reporting taps and selections back to this
        // activity.
        for (int i = 0; i < 6; i++) {
            StepCountView view = new StepCountView(this, stepViewType);
            view.setOnStepListener(this);
            if (pageViews != null) {
                pageViews.add(view);
            }
        }
        RelativeLayout layoutContainer = (RelativeLayout) findViewById(R.id.step_counter_bar_chat_layout);
        barChartView = new StepBarChartViewNew(this);
        layoutContainer.addView(barChartView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        pagerAdapter = new StepPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // The adapter also handles page changes.
        viewPager.setOnPageChangeListener(pagerAdapter);
        todayText.setOnClickListener(new ScrollToLatestClickListener(this));
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.main_bg_color)));
            ActionBarOverflowHelper.setOverflowButtonDrawable(actionBar, getResources().getDrawable(R.drawable.ic_sb_more_white));
        }
    }

    /**
     * Posts 2203 to the worker and stops the step service before leaving the page.
     */
    final void finishPage() {
        workHandler.sendEmptyMessage(2203);
        stepService.stop();
        onBackPressed();
    }

    /**
     * Live updates redraw the page and chart only while today's page is showing; other days stay
     * unchanged.
     */
    private void refreshCurrentStep() {

        StepCount currentStepCount = stepManager.getStepCount();
        int currentSteps = stepManager.getTotalSteps();
        if (currentIndex == lastIndex) { // 如果当前就在今日界面，则同步更新当前步数
            refreshTodayView(currentSteps, currentStepCount);
            updateChart(currentStepCount);
        }

    }

    /**
     * The rank query result is delivered to DayViewUpdateCallback for the given day.
     */
    public void openStepDetail(StepCount stepCount) {
        // 在步数插件页面退出的时候，强制同步最新的数据
        StepUploader.INSTANCE.queryDailyRank(this, stepCount, new DayViewUpdateCallback(this, stepCount));

    }

    @Override
    public void onUserInfo(FlymeAccount account) {
    }

    /**
     * Despite its name, this receives a token. A non-empty token is stored, and every page
     * switches to the logged-in state. If the first page is showing, the worker gets 2201 with
     * that day's date and arg1 set to 1.
     */
    @Override
    public void onError(String token) {
        if (!TextUtils.isEmpty(token)) {
            this.accessToken = token;
            if (pageViews != null) {
                for (View view : pageViews) {
                    StepCountView stepCountView = ((StepCountView) view);
                    stepCountView.setLogged(true);
                    stepCountView.refreshLoginState();
                }
            }
            if (currentIndex == 0 && stepManager != null) {
                long timestamp = stepCounts.get(currentIndex).getDate();
                Message msg = workHandler.obtainMessage(2201);
                msg.obj = timestamp;
                msg.arg1 = 1;
                msg.sendToTarget();
            }
        }
    }

    @Override
    public void onSelectionChanged(boolean state) {
        // A false state means the user is not logged in. That starts account authorization if the
        // network is available, or shows a toast if not. A true state opens the ranking page.
        UsageStatsProxy.getInstance(this, true).onEvent("openStepRankPage", TAG, "");
        if (state == false) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                Logger2.debug(TAG, "flyme login");
                DeviceSyncManager.getInstance((Context) this).authorizeAccount(this, false, new LoginCookieCallback(this));
            } else {
                Toast.makeText(this, R.string.network_disconnect, Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(this, StepRankingActivity.class);
            StepCount stepCount = stepCounts.get(currentIndex);
            // Today's entry is uploaded first, and the live StepCount object is passed rather than
            // the list element.
            if (TimeFormatter.isToday(stepCount.getDate())) {
                StepUploader.INSTANCE.uploadStepCount(this, stepCount);
                intent.putExtra("step_data", stepManager.getStepCount());//保持传输的一致性，传同一对象
            } else {
                intent.putExtra("step_data", stepCount);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onStepChanged() {
        refreshCurrentStep();
    }

    @Override
    public void onStepDataUpdated() {
        // Any new source data triggers a full reload through message 2202.
        workHandler.obtainMessage(2202).sendToTarget();
    }

    @Override
    public void onTap() {
        UsageStatsProxy.getInstance(this, true).onEvent("clickStepShareBtn", TAG, "");
        Intent intent = new Intent(this, StepInfoShareActivity.class);
        StepCount stepCount = stepCounts.get(currentIndex);
        // The label is the page's date key, or the localized "today" string for today's page. The
        // same label is used to choose the displayed step number.
        String tagButtom = stepCounts.get(currentIndex).getDateKey();
        if (TimeFormatter.isToday(stepCounts.get(currentIndex).getDate())) {
            tagButtom = getString(R.string.today);
            intent.putExtra("step_data", stepManager.getStepCount());//保持传输的一致性，传同一对象
        } else {
            intent.putExtra("step_data", stepCount);
        }
        intent.putExtra("stepNum", StepLevelConfig.getDisplaySteps(tagButtom, stepCount, stepManager));
        intent.putExtra("dateKey", tagButtom);
        startActivity(intent);
    }

    @Override
    public void initTitleBar() {
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        titleText.setText(R.string.pedometer);
        deviceStatusText = (TextView) findViewById(R.id.tv_device_status);
        deviceStatusText.setVisibility(View.GONE);
        titleIcon.setVisibility(View.VISIBLE);
        setTitleAction(R.drawable.ic_history_data, new OpenHistoryClickListener(this));
        // The "step source" item is listed only when a bong device exists, so the positions of the
        // later items change. The click listener therefore receives the device, which may be null.
        Device device = DeviceUtil.queryBongDevice();
        List<String> data = new ArrayList<>();
        data.add(getString(R.string.person_center_settings));
        if (device != null) {
            data.add(getString(R.string.step_count_source));
        }
        data.add(getString(R.string.disable_step_counter));
        data.add(getString(R.string.help));
        setMoreMenu(data, new TitleBarItemClickListener(this, device));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 5001: result of the step source selection page
        if (requestCode == 5001 && Activity.RESULT_OK == resultCode) {
            // Re-reads the chosen source, swaps the StepSource and reloads all data through 2202.
            sourceId = AppConfig.getStepSource(this);
            stepManager = CompositeStepSource.getInstance().selectSource(sourceId);
            workHandler.obtainMessage(2202).sendToTarget();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_step_counter);
        // The step source must be chosen before any loading, because every load reads today's
        // count from stepManager.
        sourceId = AppConfig.getStepSource(this);
        stepManager = CompositeStepSource.getInstance().selectSource(sourceId);
        stepService = StepManager.getInstance((Context) this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // This extra starts the step service, saves a home card of device type 1 for this
            // phone's MAC address, and records the step counter as added and enabled in
            // preferences.
            boolean enabledFromNotification = bundle.getBoolean("ENABLE_STEPER", false);
            if (enabledFromNotification) {
                stepService.start();
                NewHomeCard newHomeCard = new NewHomeCard();
                newHomeCard.setDeviceType(1);
                newHomeCard.setDeviceMac(NetworkUtil.getMacAddress(this));
                newHomeCard.setDeviceCategory(DeviceCategoryMap.commandBufferSizes.get(1));
                newHomeCard.save();
                SharedPreferences preferences = getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isStepCounterAdded", true);
                editor.putBoolean("IsStepCounterEnable", true);
                editor.apply();
            }
        }
        User userInfo = DataSupport.findFirst(User.class);
        // Without a saved user, the daily target defaults to 8000 steps.
        targetSteps = userInfo != null ? userInfo.getTarget() : 8000;
        stepViewType = 1;
        initActionBar();
        initViews();
        // Both handlers must exist before 2202 is sent, because the loading methods post to each
        // of them.
        uiHandler = new ActivityUiHandler(this);
        workerThread = new HandlerThread(TAG);
        workerThread.start();
        workHandler = new WorkerHandler(this, workerThread.getLooper());
        needsReset = true;
        accessToken = AppConfig.getAccessToken(this);
        workHandler.sendEmptyMessage(2202);
    }

    @Override
    protected void onDestroy() {
        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        if (workerThread != null) {
            // quitSafely lets messages already due in the queue finish before the looper stops.
            workerThread.quitSafely();
            workerThread = null;
        }
        if (stepCounts != null) {
            stepCounts.clear();
            stepCounts = null;
        }
        if (recentStepCounts != null) {
            recentStepCounts.clear();
            recentStepCounts = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        PageStatsHelper.onPageEnd(TAG);
        PageStatsHelper.onPause(this);
        // Runs the daily rank query for today's live count before listening stops.
        openStepDetail(stepManager.getStepCount());
        stepManager.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatsHelper.onPageStart(TAG);
        PageStatsHelper.onResume(this);
        stepManager.addListener(this);
        // Only today's page, the last one, is refreshed and uploaded on resume.
        if (currentIndex == stepCounts.size() - 1) {
            StepCount currentStepCount = stepManager.getStepCount();
            // populate current step count
            refreshTodayView(stepManager.getTotalSteps(), currentStepCount);
            // populate hourly step count
            updateChart(currentStepCount);
            StepUploader.INSTANCE.uploadStepCount(this, currentStepCount);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this, true).onPageStart(TAG);
        // Account callbacks such as onError are received only while the activity is started.
        AccountNotifier.getInstance().addListener(this);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        AccountNotifier.getInstance().removeListener(this);
        super.onStop();
    }

}
