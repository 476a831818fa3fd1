/*
 * Keeps HomeFragment2's tab row in step with the pager. On each page selection it recolors the
 * tabs, records currentTab and slides the underline under the selected tab. It also reloads the
 * device page's banner when page 0 is shown.
 */
package com.meizu.lifekit.home;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.device2.DisplayUtil;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment2 fragment;

    HomePageChangeListener(HomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.resetTabColors();
        fragment.tabViews.get(position).setTextColor(fragment.getResources().getColor(R.color.hight_tab_text_color));
        fragment.currentTab = position;
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) fragment.tabLine.getLayoutParams();
        // Centers the underline: pad is half of the tab width minus 16, then 4dp converted to
        // pixels is subtracted; a tab 100 wide at left 200 gives pad 42 and a margin of 242 minus
        // 4dp.
        int pad = (fragment.tabViews.get(fragment.currentTab).getWidth() - 16) / 2;
        layoutParam.leftMargin = fragment.tabViews.get(fragment.currentTab).getLeft() + pad - DisplayUtil.dpToPx(fragment.getActivity(), 4);
        fragment.tabLine.setLayoutParams(layoutParam);
        if (position == 0) {
            fragment.deviceFragment.loadBanner();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
