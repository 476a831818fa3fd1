/*
 * Opens a non-blocking NIO connection while being constructed, then runs that connection's receive
 * loop on its own daemon thread once started. send, close and isConnected delegate to the
 * connection from the caller's thread.
 */
package com.galdarix.uhome.tcp.connection;

import com.galdarix.uhome.tcp.callback.TcpCallback;
import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.usdk.log.SdkLogger;

import java.io.IOException;
import java.net.InetSocketAddress;

public class ConnectThread extends Thread{
	
	private AbstractConnection connection;	
	private String host;
	private int port;
	private TcpCallback callback;
	
	public ConnectThread(String host, int port, TcpCallback callback) throws IOException{
		this.host = host;
		this.port = port;
		this.callback = callback;
		// Connecting here means a failed connect throws IOException from the constructor, before
		// any thread exists.
		connect();
	}

	private void connect() throws IOException{
		setDaemon(true);
		
		InetSocketAddress address = new InetSocketAddress(host, port);

		SdkLogger.info("TCP conntect thread init now!");
		connection = new NioConnection(address);
		connection.setCallback(callback);
		connection.connect();
	}
	
	
	public void close(){
        if (connection != null) {
            connection.close();
        }
	}
	
	public void send(Packet p) {
	    connection.send(p);
	}

	public boolean isConnected() {
		if(connection == null){
			return false;
		}
	    return connection.isConnected();
	}

	@Override
	public void run() {
		try {
			// Blocks until the connection closes; any Throwable is printed and ends the thread.
			connection.receiveLoop();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
