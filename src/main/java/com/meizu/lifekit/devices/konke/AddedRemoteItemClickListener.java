/*
 * Handles taps on the added-remote list. In edit mode a tap toggles that row's flag in the
 * adapter's selection array and keeps the activity's selectedCount in step with it. It also
 * switches the select-all label, enables the delete bar only while something is chosen, and shows
 * the count in the title. Outside edit mode the tap opens the air conditioner or TV remote screen
 * for that item and closes the list.
 */
package com.meizu.lifekit.devices.konke;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.konke.air.KonkeRemoteItem;

class AddedRemoteItemClickListener implements AdapterView.OnItemClickListener {

    final AddedRemoteActivity activity;

    AddedRemoteItemClickListener(AddedRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter.isEditMode()) {
            // The row's check image is looked up by a tag equal to its position, so the adapter
            // has to tag each image that way.
            ImageView image = (ImageView) parent.findViewWithTag(position);
            // Selection entries are 1 for chosen and 0 for not chosen, indexed by list position.
            if (activity.adapter.getSelection()[position] == 1) {
                image.setImageResource(R.drawable.konke_circle_unchoose);
                activity.adapter.getSelection()[position] = 0;
                activity.selectedCount -= 1;
                // After any deselection not every row is chosen, so the label goes back to
                // select-all.
                activity.selectAllButton.setText(R.string.tv_select_all);
            } else {
                image.setImageResource(R.drawable.konke_circle_choose);
                activity.adapter.getSelection()[position] = 1;
                activity.selectedCount += 1;
                // With 3 devices, the third pick makes selectedCount 3, which equals the list
                // size, so the label becomes reverse selection.
                if (activity.selectedCount == activity.addedDevices.size()) {
                    activity.selectAllButton.setText(R.string.reverse_selection);
                }
            }
            // At zero selected the delete bar is dimmed to half alpha and stops taking clicks.
            if (activity.selectedCount == 0) {
                activity.deleteLayout.setAlpha(0.5f);
                activity.deleteLayout.setClickable(false);
            } else {
                activity.deleteLayout.setAlpha(1.0f);
                activity.deleteLayout.setClickable(true);
            }
            //修改标题显示删除数量
            activity.titleView.setText(String.format(activity.getString(R.string.konke_remoter_selected_num), activity.selectedCount));
        } else {
            Intent intent = new Intent();
            // The position indexes addedDevices directly, so the adapter rows must be in the same
            // order as this list.
            KonkeRemoteItem item = activity.addedDevices.get(position);
            if ("0".equals(item.getType())) {
                intent.setClass(activity, AirConditionerRemoteActivity.class);
                // The air conditioner screen receives the whole konke object, while the TV screen
                // receives only the hub's mac.
                intent.putExtra("mKonke", activity.konke);
                intent.putExtra("konkeAirMacKey", item.getMac());
            } else {
                intent.setClass(activity, TvRemoteActivity.class);
                intent.putExtra("mac", activity.konke.getMac());
                intent.putExtra("konkeTvMacKey", item.getMac());
            }
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
