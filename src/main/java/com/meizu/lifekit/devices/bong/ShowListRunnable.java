/*
 * Delays a call to BongActivity.showList, with a list captured at construction, until run is
 * invoked.
 */
package com.meizu.lifekit.devices.bong;

import java.util.List;

class ShowListRunnable implements Runnable {
    final BongActivity activity;
    final List list;

    ShowListRunnable(BongActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        activity.showList(list);
    }
}
