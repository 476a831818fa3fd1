/*
 * Shows driving statistics for one device: a pager of cumulative month totals and a list of
 * individual trips for the selected year. onCreate reads the device MAC from the intent, sets the
 * current year and month, and starts a HandlerThread whose DrivingTrackLoadHandler receives the
 * first request. The database loaders fill loadedMonthData and loadedDayData and post a code to
 * DrivingTrackUiHandler after each load. updateMonthPager and updateDayList then copy those lists
 * into the lists bound to the adapters. Trip records without a start or end time are deleted from
 * the database during loading.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.base.BaseActivity;
import com.meizu.lifekit.devices.stepcount.PagerTabStrip2;
import com.meizu.lifekit.entity.gooddriver.DrivingTrackDayData;
import com.meizu.lifekit.entity.gooddriver.DrivingTrackMonthData;
import com.meizu.lifekit.entity.gooddriver.GoodDriverData;
import com.meizu.lifekit.utils.device2.DisplayUtil;
import com.meizu.lifekit.utils.device2.ViewUtils;
import com.meizu.lifekit.utils.widget.PickerDialog;
import com.meizu.statsapp.UsageStatsProxy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.DataSupport;

public class DrivingTrackActivity extends BaseActivity implements View.OnClickListener {


    static final String TAG = DrivingTrackActivity.class.getSimpleName();
    ImageView titleIcon;
    protected TextView yearText;

    private ViewPager viewPager;

    private DrivingTrackPagerAdapter monthPagerAdapter;
    /**
     * Read by animateItemIn. It is assigned in initViews and must be set before any list row is
     * animated.
     */
    private ListView listView;
    private DrivingTrackAdapter dayListAdapter;

    private Handler dataHandler;
    Handler threadHandler;
    List<DrivingTrackItemView> pageViews = new ArrayList<DrivingTrackItemView>();
    List<DrivingTrackMonthData> monthDataList = new ArrayList<DrivingTrackMonthData>();
    /**
     * Built by the database loaders and copied into monthDataList and dayDataList by the update
     * methods.
     */
    private List<DrivingTrackMonthData> loadedMonthData = new ArrayList<DrivingTrackMonthData>();
    private List<DrivingTrackDayData> dayDataList = new ArrayList<DrivingTrackDayData>();
    private List<DrivingTrackDayData> loadedDayData = new ArrayList<DrivingTrackDayData>();
    /**
     * Months are 1-based here; onCreate replaces both defaults with the current month and year.
     */
    int selectMonth = 9;
    int selectYear = 2015;

    private PickerDialog yearPicker;
    private HandlerThread workerThread;
    private String deviceMac = "";
    int currentMonthIndex = 0;


    /**
     * Fades, slides up and scales a list row in, staggered by position. When the visible row count
     * is at least position - 1, the delay becomes 500 + 200 * (position + 1) ms minus the time
     * already spent here. For example, with rows 0 to 2 visible and position 4, 3 >= 3 gives a
     * delay near 1500 ms, so alpha starts at 1500, translation at 1550 and scale at 1600. The set
     * runs only when last - first <= position - 1 (here 2 <= 3); otherwise the row is shown at
     * once.
     */
    public void animateItemIn(int position, final View view) {

        long startTime = SystemClock.uptimeMillis() ;

        int startDelay = 200;
        // The row starts transparent so it stays hidden through the delay; the else branch below
        // restores full opacity when no animation runs.
        view.setAlpha(0.f);
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofFloat(view, View.TRANSLATION_Y, 200, 0).setDuration(400);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.f, 1.f)
                .setDuration(550);

        ObjectAnimator scaleAnimator = ObjectAnimator
                .ofFloat(view, View.SCALE_X, 0.8f, 1.f)
                .setDuration(400);

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        boolean isNeedAllDelay = lastVisiblePosition - firstVisiblePosition + 1 >= position - 1;
        if (isNeedAllDelay) {
            // Math.max keeps the delay from going negative if building the animators took longer
            // than the computed wait.
            startDelay = Math.max(0, (int) (-SystemClock.uptimeMillis() + startTime + 500 + 200 * (position + 1)));
        }

        AnimatorSet set = new AnimatorSet();
        set.play(alphaAnimator).after(startDelay);
        set.play(objectAnimator).after(startDelay + 50);
        set.play(scaleAnimator).after(startDelay + 100);


        boolean hasAnim = lastVisiblePosition - firstVisiblePosition <= position - 1;
        if (hasAnim) {
            set.start();
        } else {
            // shown at once without animation
            view.setAlpha(1.f);
        }
    }


    /**
     * Builds one entry per month, from January through selectMonth. The query uses month <= ?, so
     * each entry is a running total: with selectMonth 3, the March entry sums every valid trip
     * from January to March of selectYear. A new list is assigned before filling instead of
     * clearing the old one.
     */
    final void loadMonthDataFromDb() {
        Log.d(TAG, "loadMonthDataInDbToUi mSelectYear " + selectYear + " mSelectMonth " + selectMonth);
        loadedMonthData = new ArrayList<DrivingTrackMonthData>();
        for (int month = 1; month <= selectMonth; month++) {
            List<GoodDriverData> dataList = DataSupport.where("mac = ? and year = ? and month <= ?", deviceMac, String.valueOf(selectYear),
                    String.valueOf(month)).order("date").find(GoodDriverData.class);
            float totalKm = 0;
            float totalCosts = 0;
            DrivingTrackMonthData monthData = new DrivingTrackMonthData();
            if (dataList == null || dataList.isEmpty()) {
                Log.d(TAG, "query list is empty");
            } else {
                Log.d(TAG, " list size " + dataList.size());
                for (GoodDriverData data : dataList) {
                    // Records with a zero start or end time are deleted from the database and left
                    // out of the totals, so later queries no longer return them.
                    if(data.getStarttime() != 0L && data.getEndtime()!= 0L) {
                        Log.d(TAG, "query list " + data.toString());
                        totalKm += data.getTotalMile();
                        totalCosts += data.getTotalCost();
                    } else {
                        Log.d(TAG,"invalid data, rm it" + data.toString());
                        data.delete();
                    }
                }
            }

            monthData.setYear(selectYear);
            monthData.setMonth(month);
            monthData.setTotalCost(totalCosts);
            monthData.setTotalKm(totalKm);
            Log.d(TAG, "query month data" + monthData.toString());
            loadedMonthData.add(monthData);
        }
        Log.d(TAG, "loadMonthDataInDbToUi mMonthDataList size " + monthDataList.size());

        // Month results are posted before the day query starts; both loads then run one after the
        // other on the calling thread.
        dataHandler.sendEmptyMessage(1211);
        loadDayDataFromDb();
    }

    /**
     * Loads every valid trip of selectYear up to and including selectMonth as list rows. Rows are
     * built from the end of the date-ordered result, so the newest trip comes first. Every row is
     * tagged with selectMonth, while its date text uses the record's own month and day, as in "3 -
     * 14".
     */
    final void loadDayDataFromDb() {
        Log.d(TAG, "loadDayDataInDbToUi  year " + selectYear + " month: " + selectMonth);
        List<GoodDriverData> dataList = DataSupport.where("mac = ? and year = ? and month <= ?", deviceMac, String.valueOf(selectYear),
                String.valueOf(selectMonth)).order("date").find(GoodDriverData.class);
        loadedDayData = new ArrayList<DrivingTrackDayData>();
        if (dataList == null || dataList.isEmpty()) {
            Log.d(TAG, "query list is empty");
        } else {
            Log.d(TAG, " list size " + dataList.size());
            for (int i = dataList.size() - 1 ; i >= 0; i--) {
                GoodDriverData data = dataList.get(i);
                if(data.getStarttime() != 0L && data.getEndtime()!= 0L) {
                    DrivingTrackDayData dayData = new DrivingTrackDayData();
                    dayData.setMonth(selectMonth);
                    dayData.setDateStr(data.getMonth() + " - " + data.getDay());
                    dayData.setDrivingTime(data.getStarthour() + " - " + data.getEndhour());
                    dayData.setOilCost(data.getTotalCost());
                    dayData.setTotalMile(data.getTotalMile());
                    dayData.setAvgOilCost(data.getAverFuelMileCsp());
                    dayData.setRapidAcc(data.getFastSpeedAcc());
                    dayData.setRapidBrake(data.getFastBrake());
                    dayData.setIdle(data.getIdleTime());
                    Log.d(TAG, "query day data " + dayData.toString());
                    loadedDayData.add(dayData);
                } else {
                    Log.d(TAG,"invalid data, rm it" + data.toString());
                    data.delete();
                }
            }
        }
        dataHandler.sendEmptyMessage(1210);
    }


    /**
     * Styles the tab strip with a transparent indicator and white text, creates four item pages,
     * and wires both adapters; the pager adapter also receives page-change events.
     */
    private void initViews() {
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        yearText = (TextView) findViewById(R.id.tv_title);
        ViewUtils.postLayout(titleIcon, 40, 40, 40, 40);

        viewPager = (ViewPager) findViewById(R.id.driving_track_viewpager);
        PagerTabStrip2 pagerTabStrip = (PagerTabStrip2) findViewById(R.id.driving_tabstrip);
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setBackgroundColor(this.getResources().getColor(R.color.transparent));
        pagerTabStrip.setTabIndicatorColor(this.getResources().getColor(R.color.transparent));
        pagerTabStrip.setTextColor(getResources().getColor(R.color.default_white));

        pagerTabStrip.setTextSpacing(DisplayUtil.dipToPx(this, 20.0f));
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        for (int i = 0; i < 4; i++) {
            DrivingTrackItemView itemView = new DrivingTrackItemView(this);
            if (pageViews != null) {
                pageViews.add(itemView);
            }
        }
        monthPagerAdapter = new DrivingTrackPagerAdapter(this);
        viewPager.setAdapter(monthPagerAdapter);
        viewPager.setOnPageChangeListener(monthPagerAdapter);
        listView = (ListView) findViewById(R.id.lv_driving_track);
        dayListAdapter = new DrivingTrackAdapter(this,this);
        listView.setAdapter(dayListAdapter);
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleIcon.setOnClickListener(this);
        yearText.setOnClickListener(this);
    }


    /**
     * Copies loadedMonthData into the bound list and jumps to the last page, which is the selected
     * month: with selectMonth 9 there are nine entries and index 8 is shown.
     */
    final void updateMonthPager() {
        if (viewPager != null) {
            if (!monthDataList.isEmpty()) {
                monthDataList.clear();
            }
            monthDataList.addAll(loadedMonthData);
            monthPagerAdapter.setMonthDataList(monthDataList);
            // refresh UI
            currentMonthIndex = monthDataList.size() - 1;
            monthPagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(currentMonthIndex);
        }
    }

    /**
     * Replaces the adapter's rows with the most recent day load; it does nothing until initViews
     * has created the adapter.
     */
    final void updateDayList() {
        if (dayListAdapter != null) {
            if (!dayDataList.isEmpty()) {
                dayDataList.clear();
            }
            dayDataList.addAll(loadedDayData);
            dayListAdapter.setDays(dayDataList);
            dayListAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_title:
            case R.id.tv_title:
                // The picker is built once and reused, so its initial selection is the selectYear
                // at the first tap. It offers the current year and the nine before it, newest
                // first.
                if (yearPicker == null) {
                    int year = Calendar.getInstance().get(Calendar.YEAR);
                    List<String> items = new ArrayList<String>();
                    for (int i = 0; i < 10; i++) {
                        items.add(String.valueOf(year - i));
                    }
                    yearPicker = new PickerDialog(this);
                    yearPicker.setValues(items, String.valueOf(selectYear)).setUnit(getString(R.string.year))
                            .setPickListener(new DrivingTrackPickerListener(this)).setOnDismissListener(new RetractIconDismissListener(this));
                }
                yearPicker.show();
                titleIcon.setImageResource(R.drawable.ic_title_drop);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving_track);
        initViews();
        bindClickListeners();

        // The UI handler must exist before the first request is queued, because the loaders post
        // their results to it.
        dataHandler = new DrivingTrackUiHandler(this);
        workerThread = new HandlerThread(TAG);
        // The thread is started before getLooper is called below, because a HandlerThread returns
        // a looper only once it is running.
        workerThread.start();

        // deviceMac is read before the request is queued because every database query filters on
        // it; a missing extra leaves it null.
        deviceMac = getIntent().getStringExtra("good_driver_markcode");

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        selectYear = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so adding 1 gives the 1 to 12 range that the month queries
        // use.
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        yearText.setText(String.valueOf(selectYear));
        Log.d(TAG, " initData mDeviceMac = " + deviceMac);
        threadHandler = new DrivingTrackLoadHandler(this, workerThread.getLooper());
        // Queues request 2101 on the worker looper, where DrivingTrackLoadHandler handles it off
        // the main thread.
        threadHandler.sendEmptyMessage(2101);

    }

    @Override
    protected void onStart() {
        super.onStart();
        UsageStatsProxy.getInstance(this,true).onPageStart(TAG);
    }

    @Override
    protected void onStop() {
        UsageStatsProxy.getInstance(this, true).onPageStop(TAG);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (workerThread != null) {
            workerThread.quit();
        }
        super.onDestroy();
    }

}
