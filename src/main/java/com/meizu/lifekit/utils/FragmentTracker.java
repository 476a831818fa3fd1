/*
 * Keeps a static list of support Fragments. addFragment lazily creates the list, appends to it and
 * logs the new size. removeFragments drops every entry whose class matches exactly.
 */
package com.meizu.lifekit.utils;

import android.support.v4.app.Fragment;

import com.meizu.lifekit.utils.device2.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FragmentTracker {
    private static final String TAG = FragmentTracker.class.getSimpleName();
    private static FragmentTracker instance;
    private static List<Fragment> fragments;

    public static FragmentTracker getInstance() {
        if (instance == null) {
            // Creation is double-checked under the class lock. The list is static, so every caller
            // works on the same one.
            synchronized (FragmentTracker.class) {
                if (instance == null) {
                    instance = new FragmentTracker();
                }
            }
        }
        return instance;
    }

    public void addFragment(Fragment fragment) {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        fragments.add(fragment);
        Logger2.logVerbose(TAG, "Support Fragment Size == " + fragments.size());
    }

    public void removeFragments(Class<?> cls) {
        // Matches are gathered first and removed in one removeAll call, because removing inside
        // the for-each loop would throw ConcurrentModificationException.
        if (fragments == null) {
            return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        for (Fragment fragment : fragments) {
            if (fragment.getClass().equals(cls)) {
                fragmentList.add(fragment);
            }
        }
        fragments.removeAll(fragmentList);
    }
}
