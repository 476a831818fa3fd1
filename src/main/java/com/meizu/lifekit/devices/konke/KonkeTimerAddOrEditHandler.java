/*
 * Receives the save result for the timer add/edit screen, then either returns the timer to the
 * caller or shows a failure toast. Message 2 carries the outcome in msg.obj, read as a boolean
 * from its string form. For a new timer, a stored timer counter is increased before the screen
 * finishes with the timer as RESULT_OK data.
 */
package com.meizu.lifekit.devices.konke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meizu.lifekit.R;

import java.lang.ref.WeakReference;

class KonkeTimerAddOrEditHandler extends Handler
{
    private WeakReference<Activity> activityRef;
    /**
     * Looked up again from the weak reference on every message; it does not keep the activity
     * alive between messages.
     */
    private KonkeTimerAddOrEditActivity addOrEditActivity;

    public KonkeTimerAddOrEditHandler(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        addOrEditActivity = (KonkeTimerAddOrEditActivity) activityRef.get();
        if (addOrEditActivity != null)
        {
            switch (msg.what)
            {
                case 2:
                    // msg.obj must not be null. Only text equal to "true", ignoring case, counts
                    // as success: "TRUE" succeeds, while "1" or "false" shows the failure toast.
                    if (Boolean.parseBoolean(msg.obj.toString()))
                    {
                        if (addOrEditActivity.isNew)
                        {
                            SharedPreferences sharedPreferences = addOrEditActivity.getSharedPreferences("LifeKit_Setting",
                                    Context.MODE_PRIVATE);
                            // The counter defaults to 1 when it was never stored, so the first new
                            // timer writes 2. commit() writes synchronously, before the screen
                            // closes.
                            int i = sharedPreferences.getInt("mKonkeTimerNum", 1);
                            i++;
                            sharedPreferences.edit().putInt("mKonkeTimerNum", i).commit();
                        }
                        Intent intent = new Intent();
                        // The caller gets the timer back under "mKonkeTimer", the same key
                        // KonkeTimerItemClickListener uses to pass it in.
                        intent.putExtra("mKonkeTimer", addOrEditActivity.timer);
                        addOrEditActivity.setResult(Activity.RESULT_OK, intent);
                        addOrEditActivity.finish();
                    } else
                    {
                        Toast.makeText(addOrEditActivity, R.string.konke_operate_fail, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }
}
