/*
 * Tracks the last visible row and, once scrolling stops with the footer in view, asks the activity
 * for the next page from the time of the last loaded message.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.view.View;
import android.widget.AbsListView;

import com.meizu.lifekit.R;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final KjwMessageActivity activity;

    MessageScrollListener(KjwMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is the idle scroll state.
        if (scrollState == 0) {//滚动停止
            // The footer sits right after the adapter rows, so it is last visible exactly when
            // lastVisiblePosition equals getCount. With 10 items the footer is row 10, and row 9
            // holds the newest-loaded message.
            if (activity.adapter.getCount() > 0 && activity.lastVisiblePosition == activity.adapter.getCount()) {
                activity.pageOffset += activity.pageSize;
                MessageItem item = (MessageItem) activity.adapter.getItem(activity.lastVisiblePosition - 1);
                activity.showLoading(item.getMsgData().time);
            } else if (activity.lastVisiblePosition == activity.adapter.getCount()) {
                activity.footerText.setVisibility(View.VISIBLE);
                activity.footerText.setText(R.string.kanjiawang_no_data);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Index of the bottom visible row, counting the footer.
        activity.lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
    }
}
