/*
 * Loader that lists the image files directly inside one directory and caches the last PhotoResult.
 * onStartLoading redelivers the cache and forces a new scan only when nothing is cached or content
 * has changed. deliverResult goes through setResult, which drops results after a reset and passes
 * them on only while the loader is started.
 */
package com.meizu.lifekit.utils.photo;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoListLoader extends AsyncDataLoader {

    private String directory;
    private PhotoResult result;

    public PhotoListLoader(Context context, String directory) {
        super(context);
        this.directory = directory;
    }

    public void setResult(PhotoResult result) {
        if (!isReset()) {
            this.result = result;
            if (isStarted())
                super.deliverResult(result);
        }
    }

    @Override
    public Object loadInBackground() {
        return scanPhotos();
    }

    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
    }

    @Override
    public void deliverResult(Object o) {
        setResult((PhotoResult) o);
    }

    public PhotoResult scanPhotos() {
        List<PhotoItem> list = new ArrayList<PhotoItem>();
        File workSpaceFile = new File(directory);
        // A missing directory is created first; if listing still fails, listFiles returns null and
        // the result holds an empty list.
        if (!workSpaceFile.exists()) {
            workSpaceFile.mkdirs();
        }
        File[] files = workSpaceFile.listFiles();
        if (files != null) {
            for (File file : files) {
                final String path = file.getAbsolutePath();
                String fileName = FileNames.getFileName(path);
                // Only the name's extension decides inclusion, so a.JPG counts as an image while a
                // file named photo with no extension does not.
                String mimeType = MimeUtils.getMimeType(fileName);
                if (mimeType != null && mimeType.startsWith("image/")) {
                    list.add(PhotoItem.fromPath(path));
                }
            }
        }

        // Reverses the order listFiles returned; no sorting by name or date is done.
        Collections.reverse(list);
        PhotoResult result = new PhotoResult();
        result.setPhotos(list);

        return result;
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        result = null;
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            setResult(result);
        }
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }
}
