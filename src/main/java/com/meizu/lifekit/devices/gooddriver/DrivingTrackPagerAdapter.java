/*
 * Feeds a ViewPager with one page per month of driving data. It reuses the four item views held in
 * activity.pageViews, chosen by position modulo 4, and fills each with that month's totals. When a
 * page is selected, it records the chosen month and year on the activity and asks the activity's
 * worker handler to load that month's day data. Page selection reads the activity's own
 * monthDataList rather than this adapter's list, so the two lists must hold the same months in the
 * same order.
 */
package com.meizu.lifekit.devices.gooddriver;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.meizu.lifekit.entity.gooddriver.DrivingTrackMonthData;

import java.util.ArrayList;
import java.util.List;

class DrivingTrackPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Starts empty so getCount returns 0 before any data arrives; setMonthDataList may later store
     * null, which getCount also treats as zero pages.
     */
    private List<DrivingTrackMonthData> monthDataList = new ArrayList();
    final DrivingTrackActivity activity;


    DrivingTrackPagerAdapter(DrivingTrackActivity drivingTrackActivity) {
        activity = drivingTrackActivity;
    }

    public void setMonthDataList(List<DrivingTrackMonthData> list) {
        monthDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages share four views, so position 5 removes view 1; no more than four pages may be
        // attached at once, or two positions would fight over one view.
        container.removeView(activity.pageViews.get(position % 4));
    }

    @Override
    public int getCount() {
        if (monthDataList == null) {
            return 0;
        }
        return monthDataList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE, so after notifyDataSetChanged every page is destroyed
        // and built again with the new month data.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return monthDataList.get(position).getMonth() + "月";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DrivingTrackItemView itemView = activity.pageViews.get(position % 4);
        ViewParent parent = itemView.getParent();
        // A reused view may still sit in a parent from an earlier position, and addView throws for
        // a child that already has a parent, so it is detached first.
        if (!(parent == null || !(parent instanceof ViewGroup))) {
            ((ViewGroup) parent).removeView(itemView);
        }
        DrivingTrackMonthData drivingTrackMonthData = monthDataList.get(position);
        itemView.setTag(drivingTrackMonthData.getMonth());
        itemView.setTrackText(drivingTrackMonthData);
        container.addView(itemView);
        return itemView;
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
        if (activity.monthDataList == null) {
            return;
        }

        // The page index goes straight into the activity's list; for example, selecting page 2
        // reads activity.monthDataList.get(2).
        activity.currentMonthIndex = position;
        DrivingTrackMonthData monthInfo = activity.monthDataList.get(position);
        Log.d(DrivingTrackActivity.TAG, "onPageSelected mDayDataList " + monthInfo.toString());
        activity.selectMonth = monthInfo.getMonth();
        activity.selectYear = monthInfo.getYear();
        // Message 2102 makes DrivingTrackLoadHandler call loadDayDataFromDb on its looper, after
        // selectYear and selectMonth have been set above.
        activity.threadHandler.sendEmptyMessage(2102);

    }
}
