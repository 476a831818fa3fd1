/*
 * When not already in select mode, long-pressing a timer row selects only that row and increases
 * the count. It shows the delete bar, cancel and select-all buttons, and hides back and add. The
 * press is consumed in both branches.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;

class KonkeTimerItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final KonkeTimerActivity activity;

    KonkeTimerItemLongClickListener(KonkeTimerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!activity.adapter.isEditMode())
        {
            activity.adapter.selectOnly(position);
            // selectedCount is incremented rather than set, so the title shows one selected only
            // if the count was 0 on entry.
            activity.selectedCount += 1;
            activity.deleteLayout.setVisibility(View.VISIBLE);
            activity.titleText.setText(String.format(activity.getString(R.string.konke_remoter_selected_num),
                    activity.selectedCount));
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.selectAllButton.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.GONE);
            activity.addButton.setVisibility(View.GONE);
            return true;
        }
        return true;
    }
}
