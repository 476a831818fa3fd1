/*
 * Front manager that routes each device and packet call to one of its sub-managers. The
 * sub-manager is picked by the type field of the device address or the packet header. Profile
 * changes go to every non-null sub-manager, and connection maps are merged from them. Only slot 0,
 * a BleManager, is filled, and its events come back through a GeneralConnListener.
 */
package com.meizu.lifekit.connection.ble;

import android.annotation.SuppressLint;
import android.util.Log;

import com.meizu.lifekit.connection.packet.Packet;
import com.meizu.lifekit.connection.packet.PacketListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GeneralConnManager extends ConnectionManager 
implements PacketListener {
	/**
	 * Maps a type value to a servers slot: types 0 and 1 pick slot 1, types 2 and 3 pick slot 0,
	 * and any other type throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] serverIndex = {1, 1, 0, 0};
	private final ConnectionManager[] servers;
	
	public GeneralConnManager() {
		super();
		// Three slots, but only slot 0 is filled below; the others stay null, which is why the
		// loops check for null.
		servers = new ConnectionManager[3];
		servers[0] = new BleManager();
		Log.d("GeneralConnManager", "GeneralConnManager NEW  BleManager()");
		ConnectionManager cm = servers[0];
		if(cm == null){
			Log.d("GeneralConnManager","server is null");
		}else{
		// Registering on slot 0 lets that sub-manager's add, remove and state events reach this
		// manager's own listeners.
		servers[0].addListener(new GeneralConnListener(this));
		}
	}
	
	private ConnectionManager pickServer(DeviceAddress device) {
		return servers[serverIndex[device.type]];
	}
	private ConnectionManager pickServerFor(Packet connection) {
		return servers[serverIndex[connection.getHeader().type]];
	}
	final void onServerState(int state) {
		switch (state) {
		case 0:
			switch (servers[0].getState()) {
			default:
				return;
			}
		default:
			break;
		}
	}
	
	@Override
	public void setProfile(int flag) {
		for (ConnectionManager c : servers)
			if (c != null)
				c.setProfile(flag);
	}

	@Override
	public void connectTo(DeviceAddress device) {
		pickServer(device).connectTo(device);
	}
	
	@Override
	public void onPacket(Packet packet) {
		pickServerFor(packet).onPacket(packet);
	}

	@Override
	public boolean onRequest(Packet packet, OperationListener listener) {
		return pickServerFor(packet).onRequest(packet, listener);
	}
	
	@Override
	public void removeProfile(int flag) {
		for (ConnectionManager c : servers)
			if (c != null)
				c.removeProfile(flag);
	}
	
	@Override
	public boolean onResponse(Packet packet, OperationListener listener) {
		return pickServerFor(packet).onResponse(packet, listener);
	}

	@Override
	public BaseConnection getConnection(DeviceAddress device) {
		// A null device yields null instead of failing when device.type is read.
		return device != null ? pickServer(device).getConnection(device) : null;
	}
	
	@SuppressLint("UseSparseArrays")
	@Override
	public Map<Integer, List<BaseConnection>> getConnectionMap(
			  int profile) {
		Map<Integer, List<BaseConnection>> result = 
				new HashMap<Integer, List<BaseConnection>>();
		// The result always holds empty lists for keys 0 to 9, and only the list under the
		// requested profile is filled below.
		for (int i = 0; i < 10; i++)
			result.put(i, new ArrayList<BaseConnection>());
		
		for (ConnectionManager c : servers) {
			if (c != null) {
				Map<Integer, List<BaseConnection>> sub_result = 
						c.getConnectionMap(profile);
				// Each sub-manager adds only its list for the requested profile; for example,
				// profile 3 merges every sub-manager's list under key 3.
				if (sub_result != null)
					result.get(profile).addAll(sub_result.get(profile));
			}
		}
		return result;
	}

}
