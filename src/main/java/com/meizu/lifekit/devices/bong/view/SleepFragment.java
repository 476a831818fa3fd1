/*
 * The band page's sleep tab. The band's sleep records are not synced by this app, so the tab
 * shows its empty state.
 */
package com.meizu.lifekit.devices.bong.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meizu.lifekit.R;

public class SleepFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bong_sleep, container, false);
    }
}
