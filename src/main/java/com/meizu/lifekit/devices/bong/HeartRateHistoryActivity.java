/*
 * Shows heart-rate history as a ViewPager of daily graphs plus a WebView month view. onCreate sets
 * up the pager strip, 16 graph views, the device MAC and SparseArray caches keyed by packed year
 * and month. It then queues a background load of the current month on TaskExecutor through
 * HeartRateDataLoader; HeartRateHandler is created for that loading. setDataAndUpdateView merges
 * each month's newData into the pager and reloads the web page. The WebView runs JavaScript with a
 * bridge exposed as "LifeKit".
 */
package com.meizu.lifekit.devices.bong;

import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.meizu.lifekit.R;
import com.meizu.lifekit.base.TitleBarActivity;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.devices.bong.view.HeartRateGraphView;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.devices.stepcount.PagerTabStrip2;
import com.meizu.lifekit.entity.bong.BongHeartRateData;
import com.meizu.lifekit.utils.common.DisplayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HeartRateHistoryActivity extends TitleBarActivity {

    private ViewPager viewPager;

    private HeartRatePagerAdapter pagerAdapter;

    // 年份左移4位后与月份合成一个键
    int packKey(int year, int month) {
        // A month of 1..12 fits in the low 4 bits, so each year/month pair gets a distinct key.
        // Example: 2015 and 3 give 2015*16+3 = 32243.
        return (year << 4) | month;
    }

    /**
     * synchronized only guards queuing; the load itself runs on the executor's thread.
     */
    synchronized void loadHeartRateData(String mac, int year, int month) {
        TaskExecutor.getInstance().execute(new HeartRateDataLoader(this, mac, year, month));
    }

    List<BongHeartRateData> historyData = new ArrayList<>();
    List<HeartRateGraphView> graphViews;
    WebView webView;

    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());

    JsonObject monthHistory;

    String monthHistoryJson;
    List<BongHeartRateData> cachedData;
    List<BongHeartRateData> newData;
    SparseArray<List<BongHeartRateData>> heartRateByDay;
    SparseArray<List<BongHeartRateData>> heartRateByMonth;
    SparseArray<String> monthHistoryJsonByKey;

    HeartRateHandler loadHandler;
    int year;
    int month;
    String deviceMac;

    @Override
    public void initTitleBar() {
        setTitleRes(R.string.history_data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_heart_rate_history);
        viewPager = (ViewPager) findViewById(R.id.view_pager_heart_rate);
        PagerTabStrip pagerTabStrip = (PagerTabStrip2) findViewById(R.id.pager_tab_heart_rate);
        pagerTabStrip.setDrawFullUnderline(false);
        pagerTabStrip.setBackgroundColor(getResources().getColor(R.color.transparent));
        pagerTabStrip.setTabIndicatorColor(getResources().getColor(R.color.transparent));
        pagerTabStrip.setTextSpacing(DisplayUtils.dp2px(this, 16));
        pagerTabStrip.setTextColor(getResources().getColor(R.color.default_white));
        pagerTabStrip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        webView = (WebView) findViewById(R.id.wv_month_heart_rate);
        webView.setBackgroundColor(getResources().getColor(R.color.main_bg_color));

        pagerAdapter = new HeartRatePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);

        graphViews = new ArrayList<>();
        // The 16 graph views are created once, up front.
        for(int i = 0; i < 16; i++) {
            graphViews.add(new HeartRateGraphView(this));
        }

        deviceMac = getIntent().getStringExtra("deviceMac");
        // Falls back to the manager's device only when the extra is absent (null), not when it is
        // an empty string.
        if(deviceMac == null) {
            deviceMac = BongManager2.getInstance().getDeviceMac();
        }

        loadHandler = new HeartRateHandler(this);
        heartRateByDay = new SparseArray<>();
        heartRateByMonth = new SparseArray<>();
        monthHistoryJsonByKey = new SparseArray<>();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new MonthHistoryJsBridge(this), "LifeKit");
        webView.setWebViewClient(new HeartRateHistoryWebViewClient(this));
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        loadHeartRateData(deviceMac, year, month);
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Expects newData set by the loader. Older months are prepended, so new items come before the
     * existing ones. On the first load (count equals newData size) the last page is selected;
     * otherwise index newData.size() keeps the previously first page in view. Example: 5 existing
     * and 3 new gives 8 pages, and page 3 is selected.
     */
    public void setDataAndUpdateView() {
        historyData.addAll(0, newData);
        pagerAdapter.setDataList(historyData);
        if(newData.size() == pagerAdapter.getCount()) {
            viewPager.setCurrentItem(newData.size() - 1);
        } else {
            viewPager.setCurrentItem(newData.size());
        }

        // With a single page, the previous month is also loaded, and January wraps to December of
        // the year before; the year and month fields themselves are left unchanged.
        if(pagerAdapter.getCount() == 1) {
            if(month == 1) {
                loadHeartRateData(deviceMac, year - 1, 12);
            } else {
                loadHeartRateData(deviceMac, year, month - 1);
            }
        }
        // The bundled month page is reloaded after every merge so the WebView reflects the new
        // data.
        webView.loadUrl("file:///android_asset/html/bong/index.html");
    }
}
