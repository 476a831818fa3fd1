/*
 * Click handler for one tab: it jumps the pager straight to that tab's page without animation, and
 * the page change listener then updates the colors and the underline.
 */
package com.meizu.lifekit.home;

import android.view.View;

class TabClickListener2 implements View.OnClickListener {
    final HomeFragment2 fragment;
    final int index;

    TabClickListener2(HomeFragment2 fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(index, false);
    }
}
