/*
 * Orders connections by the text form of their address, which places connections with the same
 * address next to each other for GroupRefresher's duplicate pass.
 */
package com.meizu.lifekit.connection.xlight;

import com.meizu.lifekit.connection.ble.BaseConnection;

import java.util.Comparator;

class ConnNameComparator implements Comparator<BaseConnection> {

    final GroupRefresher owner;

    ConnNameComparator(GroupRefresher owner) {
        this.owner = owner;
    }

    @Override
    public int compare(BaseConnection lhs, BaseConnection rhs) {
        return lhs.getAddress().toString().compareTo(rhs.getAddress().toString());
    }
}
