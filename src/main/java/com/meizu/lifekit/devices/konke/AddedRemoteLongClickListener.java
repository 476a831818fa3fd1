/*
 * Long-pressing a row in the added-remote list turns the activity's adapter into edit mode and
 * marks the pressed row as the first selection. It writes straight into the activity's adapter,
 * selection array, selected count and title bar views, so those must already be set up. If edit
 * mode is already on, the press is consumed and nothing changes.
 */
package com.meizu.lifekit.devices.konke;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.meizu.lifekit.R;

class AddedRemoteLongClickListener implements AdapterView.OnItemLongClickListener
{
    final AddedRemoteActivity activity ;

    AddedRemoteLongClickListener(AddedRemoteActivity activity)
    {
        this.activity = activity ;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!activity.adapter.isEditMode())
        {
            activity.deleteLayout.setVisibility(View.VISIBLE);
            activity.adapter.setEditMode(true);
            activity.adapter.notifyDataSetChanged();
            // The check image is found by a tag equal to the row position, so the adapter must tag
            // each row's image with its position.
            ImageView imageView = (ImageView) parent.findViewWithTag(position);
            imageView.setImageResource(R.drawable.konke_circle_choose);
            // Marks the row as selected (value 1) in the adapter's array. The count then goes up,
            // so after the first long press from zero the title shows one selected.
            activity.adapter.getSelection()[position] = 1;
            activity.selectedCount += 1;
            activity.titleView.setText(String.format(activity.getString(R.string.konke_remoter_selected_num),
                    activity.selectedCount));
            activity.selectAllButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.VISIBLE);
            activity.backIcon.setVisibility(View.GONE);
            return true;
        }
        return true;
    }
}
