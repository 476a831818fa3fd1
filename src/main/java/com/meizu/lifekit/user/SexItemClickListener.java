/*
 * Applies a choice from the sex popup: the clicked position picks a string from sexStringIds, the
 * male string sets female to false and any other string sets it to true, then the popup closes and
 * scrollToTopTask is posted to the list.
 */
package com.meizu.lifekit.user;

import android.view.View;
import android.widget.AdapterView;

import com.meizu.lifekit.R;

class SexItemClickListener implements AdapterView.OnItemClickListener {
    final InfoSettingActivity activity;

    SexItemClickListener(InfoSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selected = activity.getString(InfoSettingActivity.sexStringIds[position]);
        if (selected.equals(activity.getString(R.string.info_setting_item_sex_male))) {
            activity.sexTextView.setText(R.string.info_setting_item_sex_male);
            activity.user.setFemale(false);
        } else {
            activity.sexTextView.setText(R.string.info_setting_item_sex_female);
            activity.user.setFemale(true);
        }
        activity.sexPopup.dismiss();
        // post runs the task on a later pass of the main looper, after this click handling has
        // returned.
        activity.sexListView.post(activity.scrollToTopTask);

    }
}
