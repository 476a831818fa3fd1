/*
 * Implements the framed TCP link over a non-blocking SocketChannel, where each message is a 4-byte
 * big-endian length followed by that many body bytes. send writes a frame on the caller's thread.
 * receiveLoop runs on the connection thread and polls the selector, while readSelectedKeys
 * assembles bodies in chunks across reads using headerRead, bodyLength and bytesReceived, then
 * hands each complete body to the callback. Closing sets the closed flag, releases the channel and
 * selector, and ends the loop.
 */
package com.galdarix.uhome.tcp.connection;

import com.galdarix.uhome.tcp.packet.Packet;
import com.galdarix.uhome.usdk.log.SdkLogger;
import com.galdarix.uhome.usdk.log.SdkUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class NioConnection extends AbstractConnection{
	/**
	 * 用于实现NIO通道
	 * 目前使用Socket实现
	 */
	protected SocketChannel channel;
	/**
	 * 头部已读的状态
	 */
	protected boolean headerRead = false;
	/**
	 * 协议头长度为四个字节，用来存储协议长度信息
	 */
	protected ByteBuffer headerBuffer = ByteBuffer.allocate(4);
	/**
	 * 存储数据内容缓冲
	 */
	protected ByteBuffer bodyBuffer;
	/**
	 * 消息体长度
	 */
	protected int bodyLength = 0;
	/**
	 * 已读数据长度
	 */
	protected int bytesReceived = 0;
	/**
	 * 数据写入最大包
	 * 定义缓冲区大小
	 */
	protected static ByteBuffer outBuffer = ByteBuffer.allocateDirect(65507);
	/**
	 * 当连接关闭
	 */
	private AtomicBoolean closed = new AtomicBoolean(false);

	/**
	 * NIO接收缓冲
	 */
	protected ByteBuffer chunkBuffer = ByteBuffer.allocateDirect(65507);
	
	public NioConnection(InetSocketAddress addr) {
		address = addr;
	}
	
	/**
	 * 读取SelectedKeys
	 * 
	 * @throws IOException
	 */
	private void readSelectedKeys() throws IOException {
		Iterator<SelectionKey> keys = selector.selectedKeys().iterator();
		while (keys.hasNext()) {
			SelectionKey key = keys.next();

			// 不能读，直接将其从队列中移除
			if (!key.isValid() || !key.isReadable()) {
				selector.selectedKeys().remove(key);
				continue;
			}

			int read = 0;

			SocketChannel socketChannel = (SocketChannel) key.channel();

			// 读取4个字节的头部
			if (!headerRead) {
				// A header can arrive split across reads; headerBuffer keeps its position, so
				// later reads fill the remaining bytes.
				read = socketChannel.read(headerBuffer);
				// 连接已断开
				if (read == -1) {
					notifyMessage("read head find tcp already disconnect!");
					close();
					break;
				}

				// 头部尚未读满4个字节，等待后续数据
				if (headerBuffer.hasRemaining()) {
					selector.selectedKeys().remove(key);
					continue;
				}

				((Buffer) headerBuffer).flip();
				// getInt reads big-endian by default, matching the prefix that send writes.
				bodyLength = headerBuffer.getInt();
				((Buffer) headerBuffer).clear();

				SdkLogger.debug("result:" + read + "msg length :" + bodyLength);

				// A negative length, or one above 1048576, stops this pass with a warning and
				// leaves headerRead unset.
				if (bodyLength < 0) {
					SdkLogger.warn("MSG length: " + bodyLength + " is negative!");
					break;
				} else if (1048576 < bodyLength) {
					SdkLogger.warn("MSG length: " + bodyLength + " is much larger than MAX_PACKET_LENGTH!");
					break;
				} else {
					headerRead = true;

					bodyBuffer = ByteBuffer.allocate(bodyLength);

					// Chunks are capped at 65507 bytes; for example, a 100000-byte body is first
					// read into a 65507-byte chunk.
					if (65507 < bodyLength) {
						chunkBuffer = ByteBuffer.allocateDirect(65507);
					} else {
						chunkBuffer = ByteBuffer.allocateDirect(bodyLength);
					}
				}
			}

			// 读取消息体
			// 消息内容从bodyBuffer中进行读取解析
			// 在解析之前需要bodyBuffer.flip()操作，才能获取其中的内容
			read = socketChannel.read(chunkBuffer);

			if (read == -1) {
				notifyMessage("read body find tcp already disconnect!");
				close();
				break;
			}

			bytesReceived += read;
			// 接收的数据超出消息体剩余空间
			if (bodyBuffer.remaining() < chunkBuffer.remaining()) {
				SdkLogger.warn("receive data error!");
				break;
			}
			((Buffer) chunkBuffer).flip();
			// 将读取到的内容放入bodyBuffer中
			bodyBuffer.put(chunkBuffer);
			((Buffer) chunkBuffer).clear();
			// Continuing the example, after a full first chunk, length is 34493, so the next chunk
			// is sized at exactly the 34493 bytes still expected.
			int length = bodyLength - bytesReceived;
			SdkLogger.debug("remaining:" + length);

			if (65507 < length) {
				chunkBuffer = ByteBuffer.allocateDirect(65507);
			} else if (length > 0 && length < 65507) {
				chunkBuffer = ByteBuffer.allocateDirect(length);
			}

			// 全部读取完成
			if (length == 0) {
				// notify listener
				((Buffer) bodyBuffer).flip();
				// bodyBuffer is flipped so the callback sees position 0 and limit bodyLength.
				// resetReadState clears it afterwards, so the callback must copy whatever it
				// keeps.
				notifyDataReceived(socketChannel.socket().getRemoteSocketAddress(), bodyBuffer);
				// 重置读取状态
				resetReadState();
				SdkLogger.debug("receive tcp packet end");
			}
			
			key.selector().select();
			key.interestOps(SelectionKey.OP_READ);
			selector.selectedKeys().remove(key);
		}
	}

	/**
	 * 释放数据
	 */
	private void releaseResources() {
		// Channel and selector are closed in the try and again in finally, so a failure in the
		// first pass still gets a second attempt, and connected is cleared either way.
		resetReadState();
		try {
			if (channel != null) {
				channel.close();
			}
			channel = null;

			if (selector != null) {
				selector.close();
			}
			selector = null;

			// From here on, no notify helper reaches the session.
			callback = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (channel != null) {
					channel.close();
				}
				channel = null;

				if (selector != null) {
					selector.close();
				}
				selector = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
			connected.set(false);
		}
	}

	/**
	 * 重置读取TCP模块需要的状态
	 */
	private void resetReadState() {
		if (bodyBuffer != null) {
			((Buffer) bodyBuffer).clear();
		}
		bytesReceived = 0;
		headerRead = false;
	}

	@Override
	protected void close() {
		// super.close fires onDisconnect before releaseResources drops the callback, and the
		// closed flag makes receiveLoop exit on its next check.
		super.close();
		closed.set(true);
		releaseResources();
	}

	@Override
	protected void connect() throws IOException {
		try {
			// 开启Channel
			channel = SocketChannel.open(address);
			channel.configureBlocking(false);
			selector = Selector.open();
			
			channel.register(selector, SelectionKey.OP_READ);
		} catch (Error e) {
			SdkLogger.error("TCPConnect.start catch error!");
			e.printStackTrace();
		}
	}

	@Override
	protected void send(Packet packet) {
		if (packet == null) {
			return;
		}
		try {
			// 丢弃上次发送残留的状态
			((Buffer) outBuffer).clear();
			((Buffer) writeBuffer).clear();
			//放入到outBuffer缓冲区中
			outBuffer.put(packet.getData());
			((Buffer) outBuffer).flip();
			
			// outBuffer is static, so every NioConnection shares it.
			int length = outBuffer.limit();
			// An empty payload writes nothing and fires neither the sent nor the failed callback.
			if (length > 0) {
				byte[] outData = new byte[length];
				outBuffer.get(outData);
				// 大端序，常用于网络通讯
				writeBuffer.putInt(length).put(outData);
				((Buffer) writeBuffer).flip();
				
				// A non-blocking write may send only part of the frame, so writing repeats until
				// nothing remains. A payload over 65503 bytes overflows writeBuffer and is
				// reported through notifyPacketFailed.
				int write = channel.write(writeBuffer);
				while (writeBuffer.hasRemaining()) {
					write += channel.write(writeBuffer);
				}
				SdkLogger.debug("TCP send data content:" + new String(outData) + ",length is" + outData.length + ",write length is " + write);
				((Buffer) writeBuffer).clear();
				((Buffer) outBuffer).clear();
				
				notifyPacketSent(packet);
				SdkLogger.debug("TCP already send!");
			}

		} catch (IOException | BufferOverflowException e) {
			SdkLogger.error(SdkUtils.stackTraceToString(e));

			notifyPacketFailed(packet);
		}
	}

	@Override
	protected void receiveLoop() {
		try {
			// 读线程退出条件： 1.主动断开连接 2.连接中断
			while (!closed.get() && selector != null) {
				// connected turns true once the loop runs, not at the moment the socket connects.
				connected.set(true);
				// Waits at most 500 ms so the closed flag is rechecked regularly.
				int selected = selector.select(500L);
				if (selected > 0) {
					readSelectedKeys();
					if (closed.get()) {
						releaseResources();
					}
				}
				
			}
		} catch (IOException e) {
			SdkLogger.error("TCP receive error:" + e.toString());
			// 出现异常，连接已中断
			notifyMessage("TCP IOException,so disconnect!");
			close();
		}
	}

}
