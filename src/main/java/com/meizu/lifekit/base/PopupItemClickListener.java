/*
 * Handles taps on popup items: it closes the popup first, then forwards the tap with its position
 * and id to the listener given to setSettingItems, if any.
 */
package com.meizu.lifekit.base;

import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener{
    final BaseActivity2 activity;
    PopupItemClickListener(BaseActivity2 activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideSettingPopup();
        if (activity.itemClickListener!=null){
            activity.itemClickListener.onItemClick(parent,view,position,id);
        }
    }


}
