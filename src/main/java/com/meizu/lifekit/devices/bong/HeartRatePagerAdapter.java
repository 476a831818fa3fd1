/*
 * Adapter that gives the heart-rate ViewPager one graph page per BongHeartRateData day, and that
 * also moves HeartRateHistoryActivity between months as pages are selected. Pages reuse a pool of
 * HeartRateGraphView instances from activity.graphViews, chosen by position modulo 16, and each
 * view is tagged with its date so stale placements can be recognised. Selecting the first page
 * when it is the 1st of a month loads the previous month through loadHeartRateData. Selecting a
 * page from another month updates the activity's year and month and reloads the chart page in the
 * WebView.
 */
package com.meizu.lifekit.devices.bong;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.view.HeartRateGraphView;
import com.meizu.lifekit.entity.bong.BongHeartRateData;
import com.meizu.lifekit.utils.common.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

class HeartRatePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * setDataList stores the caller's list itself, not a copy.
     */
    private List<BongHeartRateData> mBongHeartRateDataList;
    final HeartRateHistoryActivity activity;

    public HeartRatePagerAdapter(HeartRateHistoryActivity activity) {
        this.activity = activity;
        mBongHeartRateDataList = new ArrayList<BongHeartRateData>();
    }

    public void add(BongHeartRateData object) {
        mBongHeartRateDataList.add(object);
        notifyDataSetChanged();
    }

    /**
     * Inserting at idx, such as 0, shifts every existing page position up by the size of the
     * inserted list.
     */
    public void addAll(int idx, List<BongHeartRateData> object) {
        mBongHeartRateDataList.addAll(idx, object);
        notifyDataSetChanged();
    }

    public void addAll(List<BongHeartRateData> object) {
        mBongHeartRateDataList.addAll(object);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Positions 16 apart share one view, so the view is removed only if its tag still holds
        // the date at dateIndex in activity.historyData. A view already rebound to another
        // position stays attached.
        HeartRateGraphView hrView = activity.graphViews.get(position % 16);
        int dateIndex = position % getCount();
        String bindDate = (String) hrView.getTag();
        if (!TextUtils.isEmpty(bindDate) && bindDate.equals(activity.historyData.get(dateIndex).getDate())) {
            container.removeView(hrView);
        }
    }

    @Override
    public int getCount() {
        return mBongHeartRateDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is month then day with localized unit strings; month 3, day 7 gives "3" +
        // bong_month + "7" + bong_day.
        BongHeartRateData data = mBongHeartRateDataList.get(position);
        return data.getMonth() + activity.getString(R.string.bong_month) + data.getDay() + activity.getString(R.string.bong_day);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 20 maps to pool view 4, the same view used by positions 4 and 36.
        HeartRateGraphView hrView = activity.graphViews.get(position % 16);
        Logger2.e(activity.tag,"instantiateItem,position:" + position + " date:" + mBongHeartRateDataList.get(position).getDate() + " (position % CACHE_VIEW_COUNT): " + position % 16);
        // A pooled view may still sit in a parent from an earlier position, and addView throws if
        // the child already has a parent, so it is detached first.
        ViewParent vp = hrView.getParent();
        if (vp != null) {
            if (vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(hrView);
            }
        }
        BongHeartRateData item = mBongHeartRateDataList.get(position);
        String dateStr = item.getDate();
        JSONObject heartJSon = item.getHeartRateJson();
        // Averages the 24 hourly avgHeartRate entries into 12 two-hour slots, where hours 2k and
        // 2k+1 feed slot k. With both hours present, such as 70 and 80, the slot is (70+80)/2 =
        // 75; with one, it is that value; with neither, it stays 0. Integer division truncates.
        int[] heartData = new int[12];
        for (int index = 0; index < 24; index += 2) {
            int curIndex = index / 2;
            JSONObject heartObj = heartJSon.optJSONObject(String.valueOf(index));
            JSONObject nextObj = heartJSon.optJSONObject(String.valueOf(index + 1));
            int count = 0;
            int curHeart = 0;
            int nextHeart = 0;
            if (heartObj != null) {
                count = 1;
                curHeart = heartObj.optInt("avgHeartRate");
            }
            if (nextObj != null) {
                count++;
                nextHeart = nextObj.optInt("avgHeartRate");
            }
            if (count != 0) {
                heartData[curIndex] = (curHeart + nextHeart) / count;
            }
        }
        // The date tag lets destroyItem and the findViewWithTag call below tell which day this
        // view currently shows.
        hrView.setTag(dateStr);
        hrView.setData(heartData);
        // Any other view in the container that carries this date tag is removed, so one date is
        // never attached twice.
        View view = container.findViewWithTag(dateStr);
        if (null != view) {
            container.removeView(view);
        }
        container.addView(hrView);
        return hrView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // At position 0, loading happens only on the 1st of a month. January 1 steps to December
        // of the previous year, and any other 1st steps back one month; for example, the 1st of
        // March loads February.
        if (position == 0) {
            BongHeartRateData item = mBongHeartRateDataList.get(position);
            if (item.getDay() == 1) {
                if (item.getMonth() == 1) {
                    //年份-1，月-设置为12
                    activity.year--;
                    activity.month = 12;
                    activity.loadHeartRateData(activity.deviceMac, activity.year, activity.month);
                } else {
                    //月-1
                    activity.month--;
                    activity.loadHeartRateData(activity.deviceMac, activity.year, activity.month);
                }
            }
        } else {
            // For other positions, moving into a different month adjusts year across the
            // December/January boundary in either direction. It then reloads the chart page, whose
            // onPageFinished fetches the new month's JSON through the bridge.
            int month = mBongHeartRateDataList.get(position).getMonth();
            if (month != activity.month) {
                if (activity.month == 12 && month == 1) {
                    activity.year++;
                }
                if (activity.month == 1 && month == 12) {
                    activity.year--;
                }
                activity.month = month;
                //加载心率图表
                activity.webView.loadUrl("file:///android_asset/html/bong/index.html");
            }
        }
    }

    public void setDataList(List<BongHeartRateData> historyData) {
        this.mBongHeartRateDataList = historyData;
        notifyDataSetChanged();
    }
}
