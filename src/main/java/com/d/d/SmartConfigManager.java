/*
 * Starts and stops one provisioning session. start5 opens a listening socket on port 8000 and
 * switches the broadcaster to its length-remapping mode when wlan0's MTU is below 1500. It then
 * launches StartTask to accept clients and broadcast. The static running flag and serverSocket are
 * shared with ClientAcceptor, whose loop ends once stop clears the flag and closes the socket.
 */
package com.d.d;

import android.annotation.SuppressLint;

import com.d.a.BroadcastManager;

import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;

public class SmartConfigManager {
	
	/**
	 * Static and kept across start5 calls; only bound when null.
	 */
	static ServerSocket serverSocket = null;
	BroadcastManager broadcaster;
	static volatile boolean running;
	private static SmartConfigManager instance = null;
	public static SmartConfigManager getInstance() {
		if(instance == null)
			instance = new SmartConfigManager();
		return instance;
	}
	
	 Thread connectListenerThread;
	 /**
	  * Set by ClientAcceptor to the most recent handler.
	  */
	 static  ClientHandler client;
	
	private SmartConfigManager() {
		running = true;
	}
	
	public void stop() {
		SmartConfigManager.running = false;
		try {
			if(serverSocket != null) {
				// Closing makes a pending accept in ClientAcceptor throw, which lets its loop end.
				serverSocket.close();
				serverSocket = null;
				
			}	
			broadcaster = BroadcastManager.getInstance();		   
		   	
		   	broadcaster.stop();
			   	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("NewApi")
	public void start5(String name, String password, int bssidHex, SmartConfigCallback callback) {
		SmartConfigManager.running = true;
		// A socket left from an earlier start5 is kept, so a second call does not bind again.
		if(serverSocket == null) {
			try {
				serverSocket = new ServerSocket();
				// Address reuse must be set before bind, so port 8000 can be bound again soon
				// after a previous socket closed.
				serverSocket.setReuseAddress(true);
				serverSocket.bind(new InetSocketAddress(8000));
				   	
			} catch (Exception e) {
				e.printStackTrace();
				if(serverSocket != null) {
					try {
						serverSocket.close();
					} catch (Exception ce) {
						ce.printStackTrace();
					}
					// With serverSocket null, ClientAcceptor's loop ends at once and no clients
					// are served, while broadcasting still goes ahead.
					serverSocket = null;
				}
			}
			   	
		}
		   
		// Must be set before StartTask runs, since the task calls startBroadcast through this
		// field.
		broadcaster = BroadcastManager.getInstance();
	   	
	   	try{
	   		NetworkInterface  nif = NetworkInterface.getByName("wlan0");
	   		// If there is no wlan0 interface, the mode and callback are skipped.
	   		if(nif != null && nif.getMTU() < 1500){
	   			broadcaster.setBroadcastMode(true);
	   			callback.onMtu(nif.getMTU());
	   		}		   	
	   	}catch(SocketException se){
	   		se.printStackTrace();
	   	}
	   			
		new Thread(new StartTask(this, callback, bssidHex, name, password)).start();
	}
}
