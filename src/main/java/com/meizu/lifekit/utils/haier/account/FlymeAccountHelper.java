/*
 * Reads and writes two saved accounts in private SharedPreferences: a session made of user id and
 * access token, and a profile made of icon, nickname, phone and email. Saving a profile also
 * notifies AccountNotifier and, if the profile has an icon, updates or creates the LitePal User
 * row. Both getters return null unless their required fields are non-empty.
 */
package com.meizu.lifekit.utils.haier.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.entity.flyme.FlymeAccount;
import com.meizu.lifekit.utils.account.AccountNotifier;


import org.litepal.crud.DataSupport;

public class FlymeAccountHelper {

    private static final String TAG = FlymeAccountHelper.class.getSimpleName();

    /**
     * 获取海尔账号
     */
    public static AccountSession getHaierAccount(Context context) {
        SharedPreferences sp = context.getSharedPreferences("haier_account", Context.MODE_PRIVATE);
        String userId = sp.getString("haier_userid", "");
        String accessToken = sp.getString("haier_token", "");
        // If only one of the two values was saved, this reads as no account.
        AccountSession session = null;
        if (!userId.equals("") && !accessToken.equals("")) {
            session = new AccountSession();
            session.setUserId(userId);
            session.setAccessToken(accessToken);

        }
        return session;
    }

    /**
     * 获取魅族账号
     */
    public static com.meizu.lifekit.utils.account.FlymeAccount getFlymeUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences("com_meizu_apps_lifekit_user_flyme", Context.MODE_PRIVATE);
        // The keys are FlymeAccount.FLYME_CLOLUMN_NAME entries, and their indexes must match those
        // in saveFlymeUser: 4 for icon, 3 for nickname, 5 for phone and 2 for email.
        String icon = sp.getString(FlymeAccount.FLYME_CLOLUMN_NAME[4], "");
        String nickName = sp.getString(FlymeAccount.FLYME_CLOLUMN_NAME[3], "");
        String phone = sp.getString(FlymeAccount.FLYME_CLOLUMN_NAME[5], "");
        String email = sp.getString(FlymeAccount.FLYME_CLOLUMN_NAME[2], "");
        // Fully qualified because the imported FlymeAccount is the entity type that only supplies
        // the key names.
        com.meizu.lifekit.utils.account.FlymeAccount session = null;
        // Phone and email are optional and may come back as empty strings.
        if (!icon.equals("") && !nickName.equals("")) {
            session = new com.meizu.lifekit.utils.account.FlymeAccount();
            session.setIcon(icon);
            session.setNickname(nickName);
            session.setPhone(phone);
            session.setEmail(email);
        }
        return session;
    }

    /**
     * 保存魅族账号
     */
    public static void saveFlymeUser(Context context, com.meizu.lifekit.utils.account.FlymeAccount info) {
        if (info != null) {
            // Listeners hear of the new info before it is stored.
            AccountNotifier.getInstance().onUserInfo(info);
            SharedPreferences sp = context.getSharedPreferences("com_meizu_apps_lifekit_user_flyme", Context.MODE_PRIVATE);
            // Each key gets its own editor and its own asynchronous apply().
            sp.edit().putString(FlymeAccount.FLYME_CLOLUMN_NAME[4], info.getIcon()).apply();
            sp.edit().putString(FlymeAccount.FLYME_CLOLUMN_NAME[3], info.getNickname()).apply();
            sp.edit().putString(FlymeAccount.FLYME_CLOLUMN_NAME[5], info.getPhone()).apply();
            sp.edit().putString(FlymeAccount.FLYME_CLOLUMN_NAME[2], info.getEmail()).apply();
            // Without an icon, the User table is left alone.
            if (!TextUtils.isEmpty(info.getIcon())) {
                if (DataSupport.count(User.class) != 0) {
                    User user = DataSupport.findFirst(User.class);
                    user.setAvatar(info.getIcon());
                    user.setUserName(info.getNickname());
                    user.setFlymePhone(info.getPhone());
                    user.setUpload(false);
                    // LitePal skips default-valued fields when updating, so setToDefault is what
                    // actually writes upload as false.
                    user.setToDefault("upload");
                    // Called with no conditions, updateAll changes every User row, not only the
                    // first one that was read.
                    user.updateAll();
                } else {
                    // For the first profile, a new User is created with fixed body and goal
                    // defaults alongside the name and avatar.
                    User user = new User();
                    user.setUserName(info.getNickname());
                    user.setAvatar(info.getIcon());
                    user.setFemale(false);
                    user.setAge(25);
                    user.setHeight(170);
                    user.setWeight(65);
                    user.setTarget(8000);
                    user.setWeightTarget(65);
                    user.setTarget(4352);
                    user.setSave(false);
                    user.setUpload(false);
                    user.save();
                }
            }
        }

    }

    /**
     * 保存海尔账号
     */
    public static void saveHaierAccount(Context context, AccountSession info) {
        if (info != null) {
            SharedPreferences sp = context.getSharedPreferences("haier_account", Context.MODE_PRIVATE);
            // commit() writes to disk synchronously, once for each key, so the caller blocks until
            // both values are stored.
            sp.edit().putString("haier_userid", info.getUserId()).commit();
            sp.edit().putString("haier_token", info.getAccessToken()).commit();

        }

    }

}
