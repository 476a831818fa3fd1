/*
 * Process-wide AccountListener that passes each onUserInfo and onError call on to every registered
 * listener in the order they were added.
 */
package com.meizu.lifekit.utils.account;

import java.util.ArrayList;
import java.util.List;

public class AccountNotifier implements AccountListener{

    private static final String TAG = AccountNotifier.class.getSimpleName();

    private static AccountNotifier instance = null;

    /**
     * getInstance takes no arguments, so every caller shares one listener list.
     */
    public static AccountNotifier getInstance() {
        if (instance == null) {
            synchronized (AccountNotifier.class) {
                if (instance == null) {
                    instance = new AccountNotifier();
                }
            }
        }

        return instance;
    }

    /**
     * Created on the first addListener, so notifications before any registration do nothing.
     */
    private List<AccountListener> listeners;

    private AccountNotifier() {}

    @Override
    public void onUserInfo(FlymeAccount userInfo) {
        if(listeners != null) {
            for(AccountListener listener:listeners) {
                listener.onUserInfo(userInfo);
            }
        }

    }

    public void addListener(AccountListener l) {
        if(listeners == null) {
            listeners = new ArrayList<AccountListener>();
        }
        // Duplicates are not filtered: a listener added twice is called twice per event, and
        // removeListener drops one occurrence per call.
        listeners.add(l);
    }

    @Override
    public void onError(String error) {
        if(listeners != null) {
            for(AccountListener listener:listeners) {
                listener.onError(error);
            }
        }
    }

    public void removeListener(AccountListener l) {
        if(listeners != null && listeners.size() > 0) {
            listeners.remove(l);
        }
    }
}
