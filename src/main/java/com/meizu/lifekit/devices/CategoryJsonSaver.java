/*
 * Runnable that parses a category JSON array and upserts each category and its products into the
 * database; when the array is non-empty, categories it omits end up disabled, and an empty array
 * leaves stored data untouched.
 */
package com.meizu.lifekit.devices;

import com.meizu.lifekit.entity.pickdevice.CategoryDevice;
import com.meizu.lifekit.utils.common.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryJsonSaver implements Runnable {
    final CategorySyncManager owner;
    final String json;

    CategoryJsonSaver(CategorySyncManager owner, String json) {
        this.owner = owner;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONArray response = new JSONArray(json);
            // Disabling everything first means only the categories re-saved below, each with
            // enable set to 1, stay enabled; skipping this for an empty array keeps the old data
            // when the server returns nothing.
            if (response.length() > 0) {
                DeviceCatalog.disableAllCategories();
            }
            for (int i = 0; i < response.length(); ++i) {
                JSONObject device = response.getJSONObject(i);
                // A missing or empty "value" gives optString's "" and parseHex returns -1, so that
                // entry is skipped; "0x0100" gives 256.
                int value = DeviceCatalog.parseHex(device.optString("value"));//16进制转10进制
                if (value != -1) {
                    CategoryDevice categoryDevice = new CategoryDevice();
                    categoryDevice.setValue(value);
                    categoryDevice.setName(device.optString("name"));
                    categoryDevice.setWeight(device.optInt("weight"));
                    categoryDevice.setImageUrl(device.optString("image"));
                    categoryDevice.setMainImageUrl(device.optString("indexImage"));
                    categoryDevice.setEnglishName(device.optString("englishName"));
                    // optString stores the products array as its JSON text, which
                    // buildDeviceEntries later parses back with new JSONArray.
                    categoryDevice.setProducts(device.optString("products"));
                    categoryDevice.setEnable(1);
                    DeviceCatalog.saveCategoryDevice(categoryDevice);

                    JSONArray productsArray = device.optJSONArray("products");
                    owner.saveProductsFromArray(productsArray, value);
                }
            }
        } catch (JSONException e) {
            Logger2.debug(CategorySyncManager.TAG, "save category device data error = " + e.getMessage());
        }
    }
}
