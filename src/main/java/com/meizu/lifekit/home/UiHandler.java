/*
 * Applies HomeFragment UI changes requested by the discovery, worker and scan code. It refreshes
 * the card adapter, forwards the refresh task to the worker thread, and shows or hides the
 * found-device banner. Every show request also schedules a hide 60 seconds later, and that hide
 * clears foundCards.
 */
package com.meizu.lifekit.home;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.home.NewHomeCard;

import java.lang.ref.WeakReference;

class UiHandler extends Handler {

    private Fragment fragment;

    private WeakReference<Fragment> fragmentRef;

    UiHandler(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        fragment = fragmentRef.get();
        // Messages that arrive after the fragment is collected or detached are dropped, since
        // every branch touches its views, handlers or activity.
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case 20481:
                ((HomeFragment) fragment).refreshCardAdapter();
                break;
            // The getActivity check skips posting while there is no host activity; when it posts,
            // refreshTask runs on workHandler's thread, not here.
            case 20513:
                if (fragment.getActivity() == null) {
                    break;
                }
                ((HomeFragment) fragment).workHandler.post(((HomeFragment) fragment).mHomeTask);
                break;
            // Hiding also empties foundCards, so found cards not saved or ignored before the
            // timeout are discarded.
            case 785:
                // hide found device layout
                ((HomeFragment) fragment).mFoundDeviceLayout.setVisibility(View.GONE);
                ((HomeFragment) fragment).mFoundDevices.clear();
                break;
            // The 60 second hide is queued before the count is checked, so it is scheduled even
            // when foundCards is empty, and each 768 queues another hide without removing earlier
            // ones.
            case 768:
                // show found device layout
                sendEmptyMessageDelayed(785, 60 * 1000);
                int count = ((HomeFragment) fragment).mFoundDevices.size();
                // One card shows its own details through showFoundCard; two or more switch to the
                // multi-device icon, hide the name, and format the tip with the count, e.g. 3
                // found cards put 3 into discovery_multi_device_tips.
                if (count > 0) {
                    if (count == 1) {
                        NewHomeCard card = ((HomeFragment) fragment).mFoundDevices.get(0);
                        ((HomeFragment) fragment).showFoundCard(card);
                    } else {
                        String msgtext = String.format(fragment.getString(R.string.discovery_multi_device_tips), count);
                        ((HomeFragment) fragment).mFoundDeviceIcon.setImageResource(R.drawable.ic_muti_device);
                        ((HomeFragment) fragment).mFoundDeviceTipsTV.setText(msgtext);
                        ((HomeFragment) fragment).mFoundDeviceNameTV.setVisibility(View.INVISIBLE);
                        ((HomeFragment) fragment).mFoundDeviceLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                Log.e(HomeFragment.TAG, "Message did not handler in mUiHandler");
                break;
        }
    }
}
