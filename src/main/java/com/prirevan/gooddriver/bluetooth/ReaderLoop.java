/*
 * Runs on a low-priority ReaderThread, reading bytes until a '>' byte ends a response, then
 * handing the text or the error to the ResponseWaiter. After each delivery it sleeps on wakeLock
 * while state is 2 (idle) until wakeUp sets state 1; stop clears reading and wakes it so the loop
 * can exit.
 */
package com.prirevan.gooddriver.bluetooth;

import com.prirevan.gooddriver.util.FileLogger;

import java.io.IOException;

final class ReaderLoop
{
	final ResponseWaiter waiter;

	private boolean reading = false;

	private final Object stateLock = new Object();
	// 2：空闲等待；1：请求读取下一条响应
	private int state = 2;

	private final Object wakeLock = new Object();
	private boolean waiting = false;

	ReaderLoop(ResponseWaiter waiter)
	{
		this.waiter = waiter;
	}

	public final void start()
	{
		reading = true;
		ReaderThread readerThread = new ReaderThread(this);
		readerThread.setPriority(Thread.MIN_PRIORITY);
		readerThread.start();
	}

	final void run()
	{
		while (reading)
		{
			try
			{
				int MAX_BLUETOOTH_READER_SIZE = 1024;
				byte[] buffer = new byte[MAX_BLUETOOTH_READER_SIZE];
				int size = 0;
				// Each read appends at size; the loop ends on a trailing '>' or when the 1024-byte
				// buffer fills, and in that case the last byte is dropped anyway.
				while (size < MAX_BLUETOOTH_READER_SIZE)
				{
					size += waiter.connection.device.readBytes(buffer, size, MAX_BLUETOOTH_READER_SIZE - size);
					// 读到提示符 '>' 即为一条响应结束
					if (buffer[size - 1] == 0x3E)
						break;
				}

				// 去掉最后一个字节（提示符）
				String response = new String(buffer, 0, --size);
				// notifyError also delivers successful responses, with a null error.
				notifyError(response, null);
			}
			catch (IOException e)
			{
				FileLogger.log("channel IOException " + e.getMessage());
				e.printStackTrace();
				notifyError(null, e);
			}
			catch (Exception e)
			{
				FileLogger.log("channel Exception " + e.getMessage());
				e.printStackTrace();
				// Other exceptions deliver a null response and a null error, which send treats
				// like a timeout and retries.
				notifyError(null, null);
			}
			synchronized (wakeLock)
			{
				synchronized (stateLock)
				{
					// If wakeUp ran during the read, state is 1, so the loop reads again at once
					// instead of sleeping and the request is not missed.
					if (state != 2)
					{
						continue;
					}
				}
				if (!reading)
					continue;
				waiting = true;
				try
				{
					wakeLock.wait();
				} catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				waiting = false;
			}
		}
	}

	private void notifyError(String response, IOException error)
	{
		synchronized (stateLock)
		{
			state = 2;
		}
		waiter.onResponse(response, error);
	}

	public final void stop()
	{
		reading = false;
		wakeUp();
	}

	public final void wakeUp()
	{
		synchronized (wakeLock)
		{
			synchronized (stateLock)
			{
				state = 1;
			}
			// Notify only when the reader is actually waiting; otherwise state 1 alone makes it
			// skip the next wait.
			if (waiting)
			{
				wakeLock.notify();
			}
		}
	}
}
