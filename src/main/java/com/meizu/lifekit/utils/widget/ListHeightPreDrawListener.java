/*
 * Before a row's first draw, stores the row's measured height in the dialog and sizes the dialog's
 * list to five row heights and the row's width.
 */
package com.meizu.lifekit.utils.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class ListHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final View view;
    final ListPickerAdapter adapter;

    ListHeightPreDrawListener(ListPickerAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // measured once: setting the list's height lays it out again and would call this again
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        adapter.dialog.itemHeight = view.getMeasuredHeight();
        int width = view.getMeasuredWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width,
                adapter.dialog.itemHeight * 5);
        adapter.dialog.listView.setLayoutParams(lp);
        return true;
    }
}
