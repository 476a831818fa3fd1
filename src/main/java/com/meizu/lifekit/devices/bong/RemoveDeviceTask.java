/*
 * Unbinds the device shown in BongActivity. On a background thread it deletes the device's home
 * cards by MAC, deletes its category rows through the content resolver, and turns off two key
 * options in the "Bong" preferences. Back on the main thread it uninitializes BongManager and
 * closes the activity, or shows a failure toast.
 */
package com.meizu.lifekit.devices.bong;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.evlera.android.sdk.BongManager;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.home.NewHomeCard;
import com.meizu.lifekit.utils.DeviceCategoryMap;

import org.litepal.crud.DataSupport;

class RemoveDeviceTask extends AsyncTask<Void, Void, Boolean> {
    final RemoveDeviceClickListener owner;

    RemoveDeviceTask(RemoveDeviceClickListener owner) {
        this.owner = owner;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // 1. remove device card
        final int result = DataSupport.deleteAll(NewHomeCard.class, "devicemac=?", owner.activity.deviceMac);
        // 2. remove categories info
        owner.activity.getContentResolver().delete(DeviceCategoryMap.DEVICE_URI,
                "devicemac=?", new String[]{owner.activity.deviceMac});
        // 3. turn off bong key options
        final SharedPreferences sharedPreferences = owner.activity.getSharedPreferences("Bong", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("yes_key_flash_on", false);
        editor.putBoolean("yes_key_unlock_screen", false);
        // apply writes in the background, so the task does not wait on the preference file.
        editor.apply();
        // Success rests on the card count alone; the category delete and preference changes above
        // stay applied even when no card matched.
        return result > 0;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (result) {
            BongManager.unitialize();
            owner.activity.finish();
        } else {
            Toast.makeText(owner.activity.getApplicationContext(), R.string.failed_to_remove_device, Toast.LENGTH_SHORT).show();
        }
    }
}
