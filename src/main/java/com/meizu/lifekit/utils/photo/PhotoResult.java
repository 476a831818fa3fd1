/*
 * Carries the scanned photo list from the loader to the callbacks.
 */
package com.meizu.lifekit.utils.photo;

import java.util.List;

public class PhotoResult {
    List<PhotoItem> photos;

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
    }
}
