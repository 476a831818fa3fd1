/*
 * Lets the user turn the band's smart lock on or off with one button whose label follows
 * BongManager2's current state. onActivityCreated binds the button and the keyguard service.
 * onStart re-reads whether a lock-screen password exists, and onClick uses that to pick a path:
 * disable after a confirmation dialog, verify the password in a confirm-password activity, or send
 * the user to security settings. Smart lock is enabled only when that activity returns RESULT_OK
 * with a non-null intent.
 */
package com.meizu.lifekit.devices.bong.view;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.bong.sync.BongManager2;
import com.meizu.lifekit.utils.device2.ToastUtil;
import com.meizu.lifekit.utils.widget.ConfirmDialog;

public class SmartUnlockFragment extends Fragment
        implements View.OnClickListener {

    public static final String TAG = SmartUnlockFragment.class.getSimpleName();
    Button mEnableButton;
    /**
     * Links the password confirmation result back to onActivityResult. Both the primary intent and
     * the fallback intent use this code.
     */
    private final static int REQUEST_ENABLE_KEYGUARD_PWD = 1010;
    private KeyguardManager mKeyguardManager;
    /**
     * Refreshed in onStart rather than on click, so a password the user has just set in security
     * settings counts once they come back.
     */
    private boolean mPasswordSet;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Looked up in the activity's view hierarchy, which holds this fragment's inflated layout
        // by this lifecycle point.
        mEnableButton = (Button) getActivity().findViewById(R.id.btn_enable_smart_unlock);
        mEnableButton.setOnClickListener(this);
        if (BongManager2.getInstance().isSmartLockEnabled())
            mEnableButton.setText(R.string.lock_phone_with_pwd);
        else
            mEnableButton.setText(R.string.unlock_phone_without_pwd);
        // Must be set here because onStart reads it, and onActivityCreated runs before onStart.
        mKeyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            default:
                break;
            case REQUEST_ENABLE_KEYGUARD_PWD:
                // Needs both the success code and returned data. A cancel, or a result without an
                // intent, only shows the cancel toast and leaves smart lock off.
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    ToastUtil.show(getActivity(), R.string.keyguard_pwd_validate_pass);
                    BongManager2.getInstance().enableSmartLock();
                    mEnableButton.setText(R.string.lock_phone_with_pwd);
                } else {
                    ToastUtil.show(getActivity(), R.string.keyguard_pwd_validate_cancel);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enable_smart_unlock: {
                boolean smartLockEnabled = BongManager2.getInstance().isSmartLockEnabled();
                // Disabling happens only if the dialog is confirmed, through
                // DisableSmartUnlockListener. The early return skips the password path.
                if (smartLockEnabled) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setTitle(R.string.alert);
                    confirmDialog.setMessageRes(R.string.confirm_disable_smart_lock);
                    confirmDialog.setConfirmListener(new DisableSmartUnlockListener(this));
                    confirmDialog.show();
                    return;
                }

                // Without a secure keyguard there is nothing to confirm, so the user gets a toast
                // and is sent to security settings.
                if (mPasswordSet) {
                    Intent intent = new Intent();
                    intent.setAction("meizu.intent.action.CONFIRM_PASSWORD");
                    try {
                        // Throws ActivityNotFoundException when no activity handles the custom
                        // action, and that switches to the explicit settings component below with
                        // the same request code.
                        startActivityForResult(intent, REQUEST_ENABLE_KEYGUARD_PWD);
                    } catch (ActivityNotFoundException e) {
                        Log.e(TAG, e.getMessage());
                        // Fall back to the settings app's password confirmation screen
                        Intent fallbackIntent = new Intent();
                        fallbackIntent.setComponent(new ComponentName("com.android.settings",
                                "com.meizu.settings.security.ConfirmPasswordMeizu"));
                        startActivityForResult(fallbackIntent, REQUEST_ENABLE_KEYGUARD_PWD);
                    }
                } else {
                    Log.w(TAG, "KeyGuard password unset!");
                    ToastUtil.show(getActivity(), R.string.keyguard_pwd_unset);
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return layoutInflater.inflate(R.layout.fragment_bong_unlock, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPasswordSet = mKeyguardManager.isKeyguardSecure();
    }
}
