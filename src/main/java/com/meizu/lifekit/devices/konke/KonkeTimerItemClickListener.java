/*
 * In select mode, a tap toggles the row and updates the selected count, the select-all button
 * label and the title. Outside select mode, if a network is connected, it opens the tapped timer
 * in the add/edit screen; otherwise it shows a no-network toast.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.NetworkUtil;

import java.io.Serializable;

class KonkeTimerItemClickListener implements AdapterView.OnItemClickListener
{
    final KonkeTimerActivity activity;

    KonkeTimerItemClickListener(KonkeTimerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (activity.adapter.isEditMode())
        {
            // toggleChoice returns 1 when the row becomes selected. With 3 timers, selecting the
            // third brings selectedCount to 3 and the button switches to reverse selection; any
            // deselect sets it back to select all.
            if (1 == activity.adapter.toggleChoice(parent, position))
            {
                activity.selectedCount += 1;
                if (activity.selectedCount == activity.timerList.size())
                {
                    activity.selectAllButton.setText(
                            R.string.reverse_selection);
                }
            } else
            {
                activity.selectedCount -= 1;
                activity.selectAllButton.setText(R.string.tv_select_all);
            }
            activity.titleText.setText(String.format(activity.getString(R.string.konke_remoter_selected_num),
                    activity.selectedCount));
        } else
        {
            if (!NetworkUtil.isNetworkConnected(activity))
            {
                Toast.makeText(activity, R.string.konke_no_network, Toast.LENGTH_SHORT).show();
            } else
            {
                Intent i = new Intent(activity, KonkeTimerAddOrEditActivity.class);
                i.putExtra("mKonkeTimer", (Serializable) activity.timerList.get(position));
                // Stores the tapped position in editIndex, then starts the editor for a result
                // with request code 2, passing the timer under "mKonkeTimer".
                activity.editIndex = position;
                activity.startActivityForResult(i, 2);
            }
        }
    }
}
