/*
 * Ties the socket connection to worker tasks. Each outgoing packet is queued and a write task is
 * submitted for it. Bodies framed by the connection come back through TcpCallback, are queued, and
 * trigger a read task. Listener callbacks for sent, failed, received and error events all funnel
 * through here and are skipped when no listener is set. initialize must run before sendPacket or
 * enqueueReceived, since it creates the executor and both tasks.
 */
package com.galdarix.uhome.tcp;

import com.galdarix.uhome.tcp.callback.EventListener;
import com.galdarix.uhome.tcp.callback.TcpCallback;
import com.galdarix.uhome.tcp.connection.ConnectThread;
import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.tcp.packet.ReceivedPacket;
import com.galdarix.uhome.tcp.packet.TextPacket;
import com.galdarix.uhome.executor.ReceiveQueueTask;
import com.galdarix.uhome.executor.ReportWorker;
import com.galdarix.uhome.executor.SendQueueTask;
import com.galdarix.uhome.usdk.log.SdkLogger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;

/**
 * 
 * TCP 会话 主要负责TCP 接收处理任务和发送处理任务的起停 以及 接收队列和发送队列的管理
 */
public class TcpSession {
	/**
	 * 发送TCP消息的任务
	 */
	private Callable writeTask;
	/**
	 * 接收TCP消息，进行解析的任务
	 */
	private Callable readTask;
	/**
	 * 处理线程执行器
	 */
	private ReportWorker taskExecutor;

	/**
	 * TCP接收队列
	 */
	protected static Queue<ReceivedPacket> receiveQueue = new LinkedList<ReceivedPacket>();
	/**
	 * TCP发送队列
	 */
	protected static Queue<Packet> sendQueue = new LinkedList<Packet>();

	/**
	 * 回调接口
	 */
	private EventListener eventListener;
	/**
	 * 建立连接的线程
	 */
	private ConnectThread connectThread;
	/**
	 * 建立连接的回调接口
	 */
	private TcpCallback connectCallback;

	/**
	 * 初始化任务 用于TCP消息收发
	 */
	private boolean initTasks() {
		// The executor is created once and reused by later initialize calls, while the two tasks
		// are rebuilt each time.
		if (taskExecutor == null) {
			taskExecutor = new ReportWorker();
		}

		writeTask = new SendQueueTask(this);
		readTask = new ReceiveQueueTask(this);

		return true;
	}

	/**
	 * 解析数据
	 * 
	 * @param buffer
	 * @return
	 */
	public ReceivedPacket parsePacket(ByteBuffer buffer) {
		// The array is sized by limit and filled from the current position, so the buffer is
		// expected flipped with position 0, as NioConnection hands it over.
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		ReceivedPacket packet = new ReceivedPacket();
		packet.setData(data);
		return packet;
	}

	/**
	 * 断开TCP 连接
	 */
	public void disconnect() {
		if (connectThread != null) {
			connectThread.close();
			// Clearing the thread lets a later connect build a fresh connection instead of keeping
			// the closed one.
			connectThread = null;
		}
	}

	/**
	 * 向接收队列发送接收的packet
	 */
	public synchronized void enqueueReceived(ReceivedPacket p) {
		// A packet that arrives while no listener is set is dropped rather than queued.
		if (p != null && eventListener != null) {
			receiveQueue.offer(p);
			taskExecutor.submitTask(readTask);
		}
	}

	/**
	 * 发送包
	 */
	public void writePacket(Packet packet) {
		if (connectThread != null) {
			connectThread.send(packet);
		}
	}

	/**
	 * 发送数据
	 */
	public void sendText(String content) {
		if (connectThread != null) {
			// For example, "héllo" encodes to 6 bytes, so data has length 6. The packet is then
			// queued through sendPacket rather than written directly.
			Charset charset = Charset.forName("UTF-8");
			ByteBuffer buffer = charset.encode(content);

			byte[] data = new byte[buffer.limit()];
			buffer.get(data);

			TextPacket p = new TextPacket();
			p.setData(data.clone());
			sendPacket(p);
			((Buffer) buffer).clear();
		}
	}

	/**
	 * 初始化TCP处理 完成TCP任务的建立
	 */
	public boolean initialize(EventListener listener) {
		this.setEventListener(listener);
		return initTasks();
	}

	/**
	 * 开始TCP连接
	 */
	public boolean connect(String address, int port) {
		SdkLogger.info("startTCPConnect address:" + address + " port:" + port);

		connectCallback = new TcpCallback(this);
		boolean connectionStarted = true;
		try {
			// A second connect while a thread exists starts nothing and still returns true. False
			// is returned when the socket cannot be opened in the ConnectThread constructor.
			if (connectThread == null) {
				// 初始化连接类，并完成连接
				connectThread = new ConnectThread(address, port, connectCallback);
				connectThread.start();
			}
		} catch (Exception e) {
			connectionStarted = false;
			SdkLogger.warn("TCPConnect catch exception,  " + e.getCause());
		}

		return connectionStarted;
	}

	/**
	 * 获取发送队列的数据
	 * 
	 */
	public synchronized Packet pollSendPacket() {
		return sendQueue.poll();
	}

	public void setEventListener(EventListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * 回调 onReceived接口
	 * 
	 */
	public void notifyReceived(ReceivedPacket p) {
		if (p != null && eventListener != null) {
			eventListener.onPacketReceived(p);
		}
	}

	/**
	 * 回调 onMessage接口
	 * 
	 */
	public void notifyMessage(String msg) {
		if (eventListener != null) {
			// Connection messages, such as disconnect notices, are reported to the listener as
			// connection errors.
			eventListener.onConnectError(msg);
		}
	}

	/**
	 * 将发送消息加入发送队列，并开始发送任务
	 */
	public synchronized void sendPacket(Packet p) {
		// Without initialize, the packet is dropped with only a log line.
		if (taskExecutor == null) {
			SdkLogger.info("sendTCPPacket error,must call init() before!");
		} else {
			sendQueue.offer(p);
			SdkLogger.debug("send queue offer packet " + p);
			taskExecutor.submitTask(writeTask);
		}
	}

	/**
	 * 从接收队列获取数据
	 */
	public synchronized ReceivedPacket pollReceivedPacket() {
		return receiveQueue.poll();
	}

	/**
	 * 回调 onPacketSent接口
	 * 
	 */
	public void notifySent(Packet p) {
		if (eventListener != null) {
			eventListener.onPacketSent(p);
		}
	}

	/**
	 * 回调onPacketFailed接口
	 * 
	 */
	public void notifyFailed(Packet p) {
		if (eventListener != null) {
			eventListener.onPacketFailed(p);
		}
	}

	/**
	 * TCP连接已经建立
	 */
	public boolean isConnected() {
		if (connectThread == null) {
			return false;
		}

		return connectThread.isConnected();
	}
}
