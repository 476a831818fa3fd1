/*
 * Runs the receive loop: it reads one message at a time from the client, splits off a 5-byte
 * header of type and message id, and dispatches on the type. Requests from the server go to the
 * parser's executor, which unmarshals them, calls the downstream listener and sends a Response
 * with the same id; a disconnect command drops the connection and session; every other type is
 * stored for getResponse. Read failures and a killed client only pause the loop for 2 seconds, so
 * it keeps running until stop clears runAble.
 */
package com.alibaba.wsf.client.android.simple.tcp;

import static com.alibaba.wsf.client.android.simple.tcp.TCPResponseParser.logger;

import com.alibaba.wsf.common.MessageType;
import com.alibaba.wsf.common.RequestPayload;
import com.alibaba.wsf.common.ResponsePayload;
import com.alibaba.wsf.common.ResultCode;
import com.alibaba.wsf.common.SimpleMessage;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;

class TCPResponseParserTask implements Runnable {
	
	final TCPResponseParser parser;
	
	private TCPAliServiceClient source;
	
	/**
	 * volatile so that stop, called from another thread, is seen by the loop at its next check.
	 */
	private volatile boolean runAble;

	public TCPResponseParserTask(TCPResponseParser parser,TCPAliServiceClient source) {
		super();
		this.parser = parser;
		this.runAble = true;
		this.source = source;
	}

	/**
	 * handle downstream command , then send result to server. handle异常场景, 需要当次downstream
	 * command失败,不能影响后续请求.
	 * 
	 * @param downStreamCommandPayload
	 */
	private void handleDownStreamCommand(final int messageId,final byte[] downStreamCommandPayload) {
		// Runs off the receive thread so a slow listener does not stall reading; failures inside
		// the try are answered with an error reply instead of breaking later commands.
		parser.executor.execute(new Runnable() {
			@Override
			public void run() {
				logger.debug("hanlde downstream command , messageid(server gennerated) is {} ,downStreamCommandPayload is {}.",messageId, downStreamCommandPayload );
				RequestPayload requestPayload = RequestPayload.create(
						downStreamCommandPayload, "UTF-8"  );
				// unmarshal params
				List<byte[]> params = requestPayload.getParams();
				Object[] args = new Object[params.size()];
				try {
					for (int i = 0; i < params.size(); i++) {
						args[i] = parser
								.marshaller
								.unmarshal(
										params.get(i),
										parser.downstreamCommandListener
												.getDownstreamCommandType());
					}
					Object downstreamCommand = null;
					// Only the first unmarshalled argument reaches the listener; a payload with no
					// params yields a null command.
					if (args.length > 0) {
						downstreamCommand = args[0];
					}
					logger.debug("before invoke downstreamCommandListener onCommand method , downstreamCommandListener is {} , downstreamCommand is {}.",parser.downstreamCommandListener,downstreamCommand);
					Object ret = parser.downstreamCommandListener
							.onCommand(downstreamCommand);
					logger.debug("invoke downstreamCommandListener onCommand method sussessed, downstreamCommandListener is {} , downstreamCommand is {} , result is {} .",parser.downstreamCommandListener,downstreamCommand, ret);
					byte[] data = parser.marshaller.marshal(ret);

					ResponsePayload responsePayload = new ResponsePayload(
							ResultCode.right.getCode(),  
							parser.sessionHolder.get(), 
							parser.deviceHolder.get(), data);
					SimpleMessage simpleMessage = new SimpleMessage(MessageType.Response.getNum(), responsePayload);
					// The server-generated id is reused so the server can match this reply to its
					// command.
					simpleMessage.setMessageId(messageId);
					logger.debug("send downstream command response. messageid(server gennerated) is {} ,response is {}",messageId,simpleMessage );
					// send response
					parser.tcpAliServiceClient.doSimpleRequest(simpleMessage, false, TimeUnit.SECONDS, 5);
				} catch (Exception e) {
					// Unmarshal, listener and send errors all end here and produce a serverError
					// reply that carries no session, device or data.
					logger.warn("handle downStream command failed!",e);;
					// send error
					ResponsePayload responsePayload = new ResponsePayload(
							ResultCode.serverError.getCode());
					SimpleMessage simpleMessage = new SimpleMessage(MessageType.Response.getNum(), responsePayload);
					simpleMessage.setMessageId(messageId);
					// 异常场景,如果发送response失败，则只会打印日志，不需要关闭tcp连接，
					logger.debug("send error downstream command response. messageid(server gennerated) is {} ,response is {}",messageId,simpleMessage );
					try {
					// If the error reply also fails to send, it is only logged and the connection
					// is left open.
					parser.tcpAliServiceClient.doSimpleRequest(simpleMessage, true, TimeUnit.SECONDS, 5);
					}catch(Exception ex){
						logger.warn("send downstream command response failed!",ex);
					}
				}
			}
		});
	}
	
	@Override
	public void run() {
		while( runAble ){
			try {
			 // While the client is killed nothing is read; the loop checks again every 2 seconds.
			 if(source.isKilled()){
		            try {
		                TimeUnit.SECONDS.sleep( 2 );
		            } catch (InterruptedException e) {
		                //ignore
		            }
		       }else{
			logger.debug("begin to reviceData from server.");
			byte[] bytes = source.reviceData(
					4,
					4, false, true,
					SimpleMessage.MAGIC_CODE);
			if(null == bytes){
				logger.warn("end to reviceData from server. bytes is null.");
				// A null read marks the client inactive and waits 2 seconds before trying again.
				source.inactive();
				try {
					TimeUnit.SECONDS.sleep(2);
				} catch (InterruptedException e) {
					logger.debug("interrupted.",e);
				}
				continue;
			}
			logger.debug("end to reviceData from server. bytes length is " + bytes.length);
			int messageLength = bytes.length;
			// header: 1 byte type, 4 bytes message id
			ByteBuffer buffer = ByteBuffer.wrap(bytes);
			byte byteTmp = buffer.get();
			// Only the low four bits give the type; a first byte of 0x23 gives type 3.
			byte messageTypeByte = (byte) (byteTmp & 0x0F);
			int messageType = messageTypeByte;
			int messageId = buffer.getInt();

			// response payload
			byte[] responsePayload = new byte[messageLength - 5];
			// The payload is everything after the 5 header bytes: a 12-byte message yields a
			// 7-byte payload.
			buffer.get(responsePayload);
			logger.debug("Data byte has recived from server.messageId is {} , messageLength is {}  , messgeType is {} ,responsePayload is {}.",messageId,messageLength,messageType,responsePayload);
			// 请求
            if( MessageType.Request.getNum() == messageType ){
				handleDownStreamCommand(messageId, responsePayload);
			} 
			//disconnect command
            else if (MessageType.DisConnectCommand.getNum() == messageType) {
				// The connection is closed and the session cleared first, so the listener runs
				// only after both.
				source.disconnect();
				source.clearSession();
				parser.disconnectCommandListener.onDisconnectCommand();
			}else{
				// response
				parser.tcpResponses.put(messageId, responsePayload);
			}
		}
			} catch (Exception e) {
				//读取请求失败,则等待一段时间.
			    logger.warn("read data from socket failed!"+e.getMessage() );
				// Any read or parse failure pauses 2 seconds so a broken socket does not spin the
				// loop.
				try { 
					TimeUnit.SECONDS.sleep(2);
				} catch (InterruptedException ex) {
					//ignore .
				}
			} 
		}
	}
	
	public void stop(){
		this.runAble = false;
	}
	
}
