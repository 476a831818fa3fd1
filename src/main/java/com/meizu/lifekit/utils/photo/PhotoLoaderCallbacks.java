/*
 * Connects the activity to PhotoListLoader. onCreateLoader builds a loader for the activity's
 * current directory, ignoring the id and bundle, and each finished load replaces the activity's
 * list and adapter.
 */
package com.meizu.lifekit.utils.photo;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;

import java.util.Collections;

class PhotoLoaderCallbacks implements LoaderManager.LoaderCallbacks<PhotoResult> {
    final PhotoPreviewActivity activity;

    PhotoLoaderCallbacks(PhotoPreviewActivity activity) {
        this.activity = activity;
    }

    public void onPhotosLoaded(Loader<PhotoResult> loader, PhotoResult result) {
        if (result != null) {

            try {
                // A result without a list still installs an adapter, showing an empty grid.
                if (result.photos == null) {
                    result.photos = Collections.emptyList();
                }

                if (activity.photos != null) {
                    // The old list is cleared before being replaced; it is the same object the old
                    // adapter shows.
                    activity.photos.clear();
                }
                activity.photos = result.photos;
                activity.adapter = new PhotoAdapter(result.photos);
                // The listener is set before setAdapter so that holders created afterwards report
                // taps to the activity.
                activity.adapter.setClickListener(activity);

                activity.recyclerView.setAdapter(activity.adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Loader<PhotoResult> onCreateLoader(int id, Bundle args) {
        return new PhotoListLoader(activity, activity.directory);
    }

    public void onLoadFinished(Loader<PhotoResult> loader, PhotoResult result) {
        onPhotosLoaded(loader, result);
    }

    public void onLoaderReset(Loader<PhotoResult> loader) {

    }
}
