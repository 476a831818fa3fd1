/*
 * Implements ImageLoadingListener for PickDeviceActivity by tagging the view passed to each callback.
 * The callback that also gets a Bitmap sets the tag to Integer 1; the other three set it to
 * Integer 0. A null view is skipped in every callback, and each call replaces the view's previous
 * tag.
 */
package com.meizu.lifekit.devices;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class PickDeviceImageListener implements ImageLoadingListener {

	final PickDeviceActivity activity;

	PickDeviceImageListener(PickDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		if (view != null) {
			view.setTag(Integer.valueOf(0));
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (view != null) {
			view.setTag(Integer.valueOf(1));
		}

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		if (view != null) {
			view.setTag(Integer.valueOf(0));
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		if (view != null) {
			view.setTag(Integer.valueOf(0));
		}
	}

}
