/*
 * Serves welcome pages from the shared list by position, attaching a view to the container when
 * its position is instantiated and removing it when destroyed. The page view itself is the key
 * object, so isViewFromObject compares by identity.
 */
package com.meizu.lifekit;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;

    private List<View> pages;

    public WelcomePagerAdapter(WelcomeActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(this.pages.get(position));
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 inserts the page view as the container's first child.
        container.addView(this.pages.get(position), 0);
        // Position 2, the third page, gets an EnterClickListener on bt_enter. A new listener is
        // set each time that page is instantiated.
        if (position == 2) {
            Button enterBtn = (Button) this.pages.get(position).findViewById(R.id.bt_enter);
            enterBtn.setOnClickListener(new EnterClickListener(this));
        }
        return this.pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
