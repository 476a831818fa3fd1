/*
 * Reacts to the transport finishing. On a true result it stops the whole BusinessManager and then
 * tells the optional state listener; a false result is ignored.
 */
package com.meizu.nebula;

import com.meizu.nebula.transport.ConnectionStateListener;

class BusinessConnectionListener implements ConnectionStateListener {
    final BusinessManager manager;

    BusinessConnectionListener(BusinessManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onFinished(boolean state) {
        if (state) {
            manager.stop();
            if (manager.config.getStateListener() != null) {
                manager.config.getStateListener().onConnectionChanged(state);
            }
        }
    }
}
