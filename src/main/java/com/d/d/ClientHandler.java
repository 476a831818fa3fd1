/*
 * Serves one HTTP-style exchange on an accepted socket. It reads a single chunk of the request and
 * replies with 202 Accepted headers. After a pause it sends a 200 OK with an empty JSON object,
 * passes the request body to the callback, then closes the connection. The runing flag ends the
 * loop after one exchange or once the peer has closed.
 */
package com.d.d;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ClientHandler implements Runnable {

	Socket s = null;
	/**
	 * One read fills at most 2048 bytes; anything past that in the request is not read.
	 */
	byte[] receiveBuffer = new byte[2048];
	boolean runing = true;
	String  Reply = null;
	int 	replySize = 0;
	private SmartConfigCallback listener = null;
	private InputStream is = null;
	
	public ClientHandler(Socket s, SmartConfigCallback listener){
		this.listener = listener;
		this.s = s;
		try {
			this.is = s.getInputStream();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the byte count of a single read, -1 at end of stream, or -1 when the read throws.
	 */
	public int readRequest(){
		try {
			replySize = is.read(receiveBuffer);
			return replySize;
		} catch (Exception e) {
			e.printStackTrace();
			replySize = -1;
		}
		return replySize;
	}
	
	public void run() {
		while(runing){
			if(readRequest() > 0){
				try {
					// Converts the whole buffer, including its unused tail of zero bytes; the trim
					// before the callback strips those, since trim removes characters at or below
					// space.
					Reply = new String(receiveBuffer);
					OutputStream os = s.getOutputStream();
					
					String ret = "HTTP/1.1 202 Accepted"
							+"\r\n"
							+ "Content-Type: application/json"
							+ "\r\n"
							+ "Connection: keep-alive"
							+ "\r\n\r\n";
		
					os.write(ret.getBytes());

					// Keep only the request body
					Reply = Reply.substring(Reply.indexOf("\r\n\r\n")+4);
			
					
				
					// Without a blank line in the text, indexOf gives -1 and the body becomes
					// everything after the first three characters. The 1 s pause separates the 202
					// reply from the 200 reply.
					Thread.sleep(1000);

					ret = "HTTP/1.1 200 OK"
							+ "\r\n"
							+ "Content-Type: application/json"
							+ "\r\n"
							+ "Content-Length: 3"
							+ "\r\n"
							+ "Connection: keep-alive"
							+ "\r\n\r\n"
							+ "{ }";

					os.write(ret.getBytes());
					
					if(listener != null)
						listener.onMessage(Reply.trim());

					Thread.sleep(8000);

					// Closing the socket's output stream also closes the socket, so the connection
					// ends after the 8 s wait.
					os.close();
					runing = false;
					ClientAcceptor.conList.remove(s);
				} catch (Exception e) {
					// On an exception runing stays true, so the loop reads from the same socket
					// again.
					e.printStackTrace();
				}
			}else{
				// A result of -1 means the peer closed or the read failed; the stream and socket
				// are closed and the socket is dropped from the list.
				try {
					is.close();
					s.close();
					runing = false;
					ClientAcceptor.conList.remove(s);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		
	}

}
