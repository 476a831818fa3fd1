/*
 * Accepts TCP connections on SmartConfigManager's server socket while that manager is running.
 * Each connection goes to a new ClientHandler on its own thread. The socket is recorded in a
 * shared list, and the handler removes it when done.
 */
package com.d.d;

import android.util.Log;

import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientAcceptor implements Runnable {

	
	/**
	 * Synchronized because the acceptor thread adds to it and each handler thread removes from it.
	 */
	public static final List<Socket> conList = Collections.synchronizedList(new ArrayList<Socket>());
	private SmartConfigCallback listener;
	private Thread clientThread;

	public ClientAcceptor(SmartConfigCallback listener){
		this.listener = listener;
	}
	
	public void run() {
		
		Socket s;
    	while(SmartConfigManager.running && SmartConfigManager.serverSocket != null){
    		try {
				// Blocks until a client connects; when SmartConfigManager.stop closes the socket
				// this throws, is printed, and the loop condition then ends the loop.
				s = SmartConfigManager.serverSocket.accept();
				if(s!=null){
					Log.e("client", "connected!!");
					conList.add(s);
					// Only the latest handler is kept in the static field; earlier ones keep
					// running on their own threads.
					SmartConfigManager.client = new ClientHandler(s, listener);
					clientThread = new Thread(SmartConfigManager.client);
					clientThread.start();
				}else{
					System.out.println("------------socket s = null--------------");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
