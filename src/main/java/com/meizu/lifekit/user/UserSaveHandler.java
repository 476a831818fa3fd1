/*
 * Persists the profile edited in InfoSettingActivity: on message 13056 it copies that activity's
 * user fields into the first local User row, or creates a row when the table is empty, on whatever
 * looper it is given.
 */
package com.meizu.lifekit.user;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.device2.Logger2;

import java.lang.ref.WeakReference;

import org.litepal.crud.DataSupport;

class UserSaveHandler extends Handler {
    /**
     * Weak so that a queued message does not keep a closed activity alive; once the activity is
     * collected, each message does nothing.
     */
    private WeakReference<Activity> activityRef;
    private Activity activity;

    /**
     * The second argument must be an InfoSettingActivity, because handleMessage casts it to reach
     * the user field.
     */
    public UserSaveHandler(Looper looper, Activity fragment) {
        super(looper);
        activityRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity = activityRef.get();
        if (activity == null)
            return;

        switch (msg.what) {
            // Other message codes are ignored.
            case 13056: {
                Logger2.logVerbose(InfoSettingActivity.logTag, "User list size == " + DataSupport.count(User.class));
                // Name, avatar and phone are left untouched, since bindFlymeAccount writes those.
                // The update branch copies the upload flag from the edited user, while a new row
                // always starts with upload false.
                if (DataSupport.count(User.class) != 0) {
                    User updatedUser = DataSupport.findFirst(User.class);
                    updatedUser.setFemale(((InfoSettingActivity) activity).user.isFemale());
                    updatedUser.setAge(((InfoSettingActivity) activity).user.getAge());
                    updatedUser.setHeight(((InfoSettingActivity) activity).user.getHeight());
                    updatedUser.setWeight(((InfoSettingActivity) activity).user.getWeight());
                    updatedUser.setTarget(((InfoSettingActivity) activity).user.getTarget());
                    updatedUser.setUpload(((InfoSettingActivity) activity).user.isUpload());
                    updatedUser.setWeightTarget(((InfoSettingActivity) activity).user.getWeightTarget());
                    updatedUser.setSave(true);
                    // saveThrows raises an exception on a failed write, while save on the new row
                    // below only returns false.
                    updatedUser.saveThrows();
                } else {
                    User newUser = new User();
                    newUser.setFemale(((InfoSettingActivity) activity).user.isFemale());
                    newUser.setAge(((InfoSettingActivity) activity).user.getAge());
                    newUser.setHeight(((InfoSettingActivity) activity).user.getHeight());
                    newUser.setWeight(((InfoSettingActivity) activity).user.getWeight());
                    newUser.setTarget(((InfoSettingActivity) activity).user.getTarget());
                    newUser.setWeightTarget(((InfoSettingActivity) activity).user.getWeightTarget());
                    newUser.setSave(true);
                    newUser.setUpload(false);
                    newUser.save();
                }
                break;
            }
        }
    }
}
