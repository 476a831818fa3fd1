/*
 * On a tap, records the selected index, redraws the rows so the check mark moves, reports the
 * position, then dismisses the dialog after a short countdown.
 */
package com.meizu.lifekit.utils.widget;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {

    final ListPickerDialog dialog;
    final ListPickerAdapter adapter;

    ListItemClickListener(ListPickerDialog  dialog, ListPickerAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.selectedIndex = position;
        adapter.notifyDataSetChanged();
        // The dialog's listener must be non-null here.
        dialog.listener.onItemSelected(position);
        // 100 ms total with 1 ms ticks; only the finish dismisses.
        ListDismissTimer timer = new ListDismissTimer(this, 100, 1);
        timer.start();
    }
}
