/*
 * Feeds the day pager with one StepCountView per stored day and reacts to page changes. Page views
 * come from a pool of six in activity.pageViews, reused by position % 6. Each view is tagged with
 * its day's date key, and removal checks that tag. Selecting a page updates the chart, and
 * depending on where the page sits in the list, it can request a server sync through workHandler,
 * open a detail view, or show the today text.
 */
package com.meizu.lifekit.devices.stepcount;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.common.TimeFormatter;

import java.util.ArrayList;
import java.util.List;

class StepPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    final StepCounterActivity activity;
    /**
     * The adapter keeps its own list reference, set by setStepCounts. Some methods read
     * activity.stepCounts instead, so both must describe the same days by index.
     */
    private List<StepCount> stepCounts = new ArrayList<>();

    StepPagerAdapter(StepCounterActivity stepCounterActivity) {
        this.activity = stepCounterActivity;
    }

    public void setStepCounts(List<StepCount> stepCounts) {
        this.stepCounts = stepCounts;
        // This forces the pager to rebuild its pages from the new list.
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pool views are shared: position 7 reuses the view at index 1, which may already show a
        // newer page. The view is removed only if its tag still matches the day being destroyed,
        // so a page that is already reused stays attached.
        View view = this.activity.pageViews.get(position % 6);
        // The modulo needs getCount to be non-zero; with an empty list it would divide by zero.
        int newPosition = position % getCount();
        String tag = (String) view.getTag();
        if (!TextUtils.isEmpty(tag) && tag.equals(this.activity.stepCounts.get(newPosition).getDateKey())) {
            container.removeView(view);
        }
    }

    @Override
    public int getCount() {
        return this.stepCounts == null ? 0 : this.stepCounts.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE marks every page as changed, so notifyDataSetChanged
        // re-instantiates all visible pages with fresh data.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The current day shows the "today" string, and any other day is formatted with the
        // step_date_format pattern.
        return TimeFormatter.isToday(this.stepCounts.get(position % getCount()).getDate()) ? this.activity.getString(R.string.today) : TimeFormatter.format(this.stepCounts.get(position % getCount()).getDate(), this.activity.getString(R.string.step_date_format));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        StepCountView view = (StepCountView) this.activity.pageViews.get(position % 6);
        ViewParent parent = view.getParent();
        // A pooled view can only have one parent, so it is detached from wherever it was before
        // being re-added.
        if (parent != null && (parent instanceof ViewGroup)) {
            ((ViewGroup) parent).removeView(view);
        }
        int newPosition = position % getCount();
        StepCount count = this.stepCounts.get(newPosition);
        // The tag is the day's date key, which DayViewUpdateCallback and destroyItem use to find
        // this page.
        view.setTag(count.getDateKey());
        view.setSportTarget(this.activity.targetSteps);
        // The view is treated as logged in exactly when accessToken is non-empty.
        view.setLogged(!TextUtils.isEmpty(this.activity.accessToken));
        view.setData(count.getTotalSteps(), count);
        // Any other view already in the container with the same date key is removed first, so a
        // day never appears twice.
        View tempView = container.findViewWithTag(count.getDateKey());
        if (tempView != null) {
            container.removeView(tempView);
        }
        container.addView(view);
        return view;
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
        // The page's index selects the record from activity.stepCounts and is saved as
        // currentIndex.
        int index = position % getCount();
        if (this.activity.stepCounts != null) {
            this.activity.currentIndex = index;
            StepCount count = this.activity.stepCounts.get(index);
            this.activity.updateChart(count);
            // Reaching the first page asks the worker thread to sync from the server for that
            // day's date, using message 2201, which WorkerHandler turns into syncStepData. Without
            // a token, the user is only asked to log in.
            if (index == 0) {
                if (this.activity.stepManager != null) {
                    long dateMillis = count.getDate();
                    if (!TextUtils.isEmpty(this.activity.accessToken)) {
                        Toast.makeText(this.activity, R.string.download_server_step, Toast.LENGTH_SHORT).show();
                        this.activity.workHandler.obtainMessage(2201, Long.valueOf(dateMillis)).sendToTarget();
                    } else {
                        Toast.makeText(this.activity, R.string.please_login_to_download_history_data, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // The last page is the live day, so its detail comes from stepManager's current count
            // rather than the stored record.
            if (this.activity.currentIndex == this.activity.stepCounts.size() - 1) {
                if (this.activity.stepManager != null) {
                    this.activity.openStepDetail(this.activity.stepManager.getStepCount());
                }
                this.activity.todayText.setVisibility(View.GONE);
            } else {
                // The today text is visible only with at least two pages after the current one.
                // With 7 days, indices 0 to 4 show it and indices 5 and 6 hide it.
                if (this.activity.currentIndex < this.activity.stepCounts.size() - 2) {
                    this.activity.todayText.setVisibility(View.VISIBLE);
                } else {
                    this.activity.todayText.setVisibility(View.GONE);
                }
                // A past day opens its detail only if it has a non-zero province id and its rank
                // is either 0 or was updated on that same day.
                if (count.getProvinceID() != 0 && (count.getRank() == 0 || TimeFormatter.isSameDay(count.getDate(), count.getRankUpdateTime()))) {
                    this.activity.openStepDetail(count);
                }
            }
        }
    }
}
