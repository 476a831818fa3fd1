/*
 * Singleton that decides when the device category list is stale, requests it and stores the
 * result. refreshCategoriesIfStale checks the network, a stored timestamp and the app version code
 * in shared preferences. fetchCategories sends the request to CategoryFetchCallback, which calls
 * saveCategoryJson to queue a CategoryJsonSaver on TaskExecutor, and that saver calls
 * saveProductsFromArray for each category. The preferences editor is shared with the callback,
 * which writes the success time.
 */
package com.meizu.lifekit.devices;

import android.content.Context;
import android.content.SharedPreferences;

import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.entity.pickdevice.ProductDeviceInfo;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.timing.HttpRequestManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategorySyncManager {

    static final String TAG = CategorySyncManager.class.getSimpleName();

    private Context context;
    private SharedPreferences prefs;
    /**
     * Package-visible so CategoryFetchCallback writes "current_time" through the same editor; each
     * write here is followed by apply().
     */
    SharedPreferences.Editor prefsEditor;

    private static CategorySyncManager instance;

    private CategorySyncManager(Context context) {
        // Keeping only the application context stops the singleton from holding on to the caller's
        // activity.
        this.context = context.getApplicationContext();
        initPrefs();
    }

    /**
     * Double-checked locking: the first call creates the instance from its context, and later
     * callers get that same instance whatever context they pass.
     */
    public static CategorySyncManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CategorySyncManager.class) {
                if (instance == null) {
                    instance = new CategorySyncManager(context);
                }
            }
        }
        return instance;
    }

    void saveCategoryJson(String response) {
        TaskExecutor.getInstance().execute(new CategoryJsonSaver(this, response));
    }

    /**
     * A null array, as when a category has no "products" array, saves nothing; null elements are
     * skipped inside saveProductFromJson.
     */
    void saveProductsFromArray(JSONArray array, int categoryValue) {
        if (array != null) {
            for (int j = 0; j < array.length(); j++) {
                saveProductFromJson(array.optJSONObject(j), categoryValue);
            }
        }
    }

    private void saveProductFromJson(JSONObject productObj, int categoryValue) {
        if (productObj != null) {
            ProductDeviceInfo productDeviceInfo = new ProductDeviceInfo();
            productDeviceInfo.setCategoryValue(categoryValue);
            productDeviceInfo.setProductUuid(productObj.optString("uuid"));
            productDeviceInfo.setProductName(productObj.optString("title"));
            productDeviceInfo.setProductEnglishName(productObj.optString("englishTitle"));
            productDeviceInfo.setImgUrl(productObj.optString("img"));
            productDeviceInfo.setImgV1Url(productObj.optString("img_v1"));
            productDeviceInfo.setProductWeight(productObj.optInt("weight"));

            // Integer.decode accepts the "0x"-prefixed text directly, so "0x0304" becomes 772;
            // this number is the key that saveProductDeviceInfo upserts on.
            productDeviceInfo.setProductValue(Integer.decode(productObj.optJSONObject("detailProductID").optString("value")));
            DeviceCatalog.saveProductDeviceInfo(productDeviceInfo);
        }
    }

    private void initPrefs() {
        prefs = context.getSharedPreferences("category_save_time", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }

    private void fetchCategories() {
        HttpRequestManager.getInstance(context)
                .fetch("http://category-server.example/api/category/all", new CategoryFetchCallback(this));
    }

    public void refreshCategoriesIfStale() {
        if (NetworkUtil.isNetworkAvailable(context)) {
            long currentTime = System.currentTimeMillis();
            // A missing timestamp defaults to 0, so the elapsed time is huge and the first call
            // made with a network fetches.
            long lastTime = prefs.getLong("current_time", 0);
            int lastSavedVersionCode = prefs.getInt("version_code", 0);
            int newVersionCode = NetworkUtil.getVersionCode(context);

            // 数据库数据为空或者超过更新周期后查询服务器刷新数据
            if (DeviceCatalog.isCategoryDataEmpty() || (currentTime - lastTime) > 86400000L
                    || newVersionCode > lastSavedVersionCode) {
                // 86400000 ms is 24 hours; for example, a last save 90,000,000 ms ago exceeds it
                // and triggers this request.
                fetchCategories();
                if(newVersionCode > lastSavedVersionCode) {
                    // The new version code is stored as soon as the request is sent, before any
                    // response, so later checks no longer count this version change whatever the
                    // response is.
                    prefsEditor.putInt("version_code", newVersionCode);
                    prefsEditor.apply();
                }
            }
        }
    }
}
