/*
 * Handles the save action on the big-photo screen. It takes the photo of the page currently shown
 * and asks ImageLoader to load it, and SaveImageListener receives the resulting bitmap.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.view.View;

import com.meizu.lifekit.entity.jiafeigou.KanjiawangPic;
import com.nostra13.universalimageloader.core.ImageLoader;

class SaveClickListener implements View.OnClickListener{

    final KjwViewBigPhotoActivity activity;

    SaveClickListener(KjwViewBigPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.viewPager != null && activity.photoList != null) {
            // The pager index is used directly as an index into photoList, which matches the
            // adapter's one-page-per-photo layout.
            int currentItem = activity.viewPager.getCurrentItem();
            KanjiawangPic pic = activity.photoList.get(currentItem);
            ImageLoader.getInstance().loadImage(pic.getPicUri(), new SaveImageListener(this));
        }
    }
}
