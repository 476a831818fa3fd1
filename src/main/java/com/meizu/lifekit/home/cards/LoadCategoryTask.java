/*
 * Looks up a CategoryDevice by its value column in the background. On the main thread it then
 * shows the device's main image through the shared ImageLoader with the owner's listener, and sets
 * its name. The execute arguments are unused; all inputs come from the constructor.
 */
package com.meizu.lifekit.home.cards;

import android.os.AsyncTask;

import com.meizu.lifekit.entity.pickdevice.CategoryDevice;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.litepal.crud.DataSupport;

class LoadCategoryTask extends AsyncTask<CategoryViewHolder, Void, CategoryDevice> {
    final CategoryCardHelper owner;
    private CategoryDevice device = null;
    private CategoryViewHolder holder;
    private String value;

    public LoadCategoryTask(CategoryCardHelper owner, CategoryViewHolder viewHolder, String value) {
        this.owner = owner;
        this.holder = viewHolder;
        this.value = value;
    }

    protected CategoryDevice loadCategoryDevice(CategoryViewHolder... params) {
        // The value is bound as a query parameter; when several rows match, only the first is
        // used.
        List<CategoryDevice> devices = DataSupport.where("value=?", this.value).find(CategoryDevice.class);
        if (!devices.isEmpty()) {
            device = devices.get(0);
        }

        return device;
    }

    protected void applyDevice(CategoryDevice device) {
        // When nothing matched, the holder keeps the image and name it had before.
        if (device != null) {
            ImageLoader.getInstance().displayImage(device.getMainImageUrl(), holder.icon, owner.imageListener);
            holder.name.setText(device.getName());
        }
    }

    @Override
    protected CategoryDevice doInBackground(CategoryViewHolder... params) {
        return loadCategoryDevice(params);
    }

    @Override
    protected void onPostExecute(CategoryDevice device) {
        applyDevice(device);
    }
}
