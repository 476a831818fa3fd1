/*
 * Switches BongNewActivity's pager to the page fixed at construction, jumping there directly
 * because smooth scrolling is off.
 */
package com.meizu.lifekit.devices.bong;

import android.view.View;

class PageClickListener implements android.view.View.OnClickListener {
    final BongNewActivity activity;
    final int pageIndex;

    PageClickListener(BongNewActivity activity, int pageIndex) {
        this.activity = activity;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(pageIndex, false);
    }
}
