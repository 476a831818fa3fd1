/*
 * Supplies the fragments for the BongNewActivity pager and updates its tab strip when a page is
 * selected. setPages replaces both lists and notifies the pager. getItem and getPageTitle index
 * the lists by position, so the two lists need the same order and size. The activity is held
 * weakly, so the adapter does not keep it alive.
 */
package com.meizu.lifekit.devices.bong;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.List;

class BongPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> pageFragments;
    private List<String> pageTitles;
    private WeakReference<BongNewActivity> activityRef;

    public BongPagerAdapter(FragmentManager fm, BongNewActivity activity) {
        super(fm);
        activityRef = new WeakReference<>(activity);
    }

    public void setPages(List<Fragment> fragments, List<String> titles) {
        pageFragments = fragments;
        pageTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setPages is called, so the pager shows no pages before then.
        return pageFragments == null ? 0 : pageFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pageFragments.get(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        BongNewActivity activity = activityRef.get();
        if (activity != null) {
            activity.resetTabColors();
            activity.tabViews.get(position).setTextColor(
                    activity.getResources().getColor(R.color.hight_tab_text_color));
            activity.selectedTab = position;

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    activity.tabLine.getLayoutParams();
            // Centers the underline under the tab: for a tab 100 px wide with its left edge at
            // 300, leftDelta is (100 - 20) / 2 = 40 and leftMargin is 340 minus 4 dp in pixels.
            int leftDelta = (activity.tabViews.get(activity.selectedTab).getWidth() - 20) / 2;
            params.leftMargin = activity.tabViews.get(activity.selectedTab).getLeft()
                    + leftDelta - DisplayUtil.dpToPx(activity, 4.0F);
            activity.tabLine.setLayoutParams(params);

            // The action button always shows on page 0, shows on page 1 only when the band
            // supports heart rate, and is hidden on every other page.
            if (position == 0)
                activity.setActionButtonVisibility(View.VISIBLE);
            else if (1 == position && activity.bongController.isHeartRateSupported())
                activity.setActionButtonVisibility(View.VISIBLE);
            else
                activity.setActionButtonVisibility(View.GONE);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }
}
