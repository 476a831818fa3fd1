/*
 * Holds the absolute path of one image shown in the grid.
 */
package com.meizu.lifekit.utils.photo;

public class PhotoItem {
    String path;

    public static PhotoItem fromPath(String path) {
        PhotoItem photo = new PhotoItem();
        photo.path = path;
        return photo;
    }
}
