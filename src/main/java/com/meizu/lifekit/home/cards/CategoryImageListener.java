/*
 * Sets an image view's tag to 1 once Universal Image Loader finishes loading into it, and to 0
 * when loading starts, fails or is cancelled. A tag of 1 therefore means the view currently shows
 * a successfully loaded image.
 */
package com.meizu.lifekit.home.cards;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CategoryImageListener implements ImageLoadingListener {
    final CategoryCardHelper owner;

    CategoryImageListener(CategoryCardHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        view.setTag(0);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        view.setTag(1);
    }


    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        view.setTag(0);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        view.setTag(0);
    }
}
