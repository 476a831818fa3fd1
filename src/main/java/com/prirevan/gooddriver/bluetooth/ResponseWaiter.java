/*
 * Turns asynchronous reads into a blocking request: send writes a command, wakes the ReaderLoop
 * and waits up to 10 seconds on lock for onResponse, retrying once before closing the device and
 * throwing. Because send is synchronized, only one command is in flight at a time.
 */
package com.prirevan.gooddriver.bluetooth;

import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.exception.NetworkException;
import com.prirevan.gooddriver.util.FileLogger;

import java.io.IOException;

final class ResponseWaiter
{
	final ObdConnection connection;

	private String response;
	private IOException error;
	private final Object lock;

	private final ReaderLoop reader;

	ResponseWaiter(ObdConnection connection)
	{
		this.connection = connection;
		this.response = null;
		this.error = null;
		this.lock = new Object();

		this.reader = new ReaderLoop(this);
	}

	public final void start()
	{
		reader.start();
	}

	public final void stop()
	{
		reader.stop();
	}

	public final synchronized void send(ObdCommand command) throws IOException
	{
		// Clearing both fields first keeps an earlier reply or error from being taken as this
		// command's result.
		response = null;
		error = null;

		connection.device.write((command.getCommand() + "\r\n").getBytes());

		String response = awaitResponse();
		if (response == null)
		{
			FileLogger.log(command.describe());
			// 超时无响应，重发一次指令
			connection.device.write((command.getCommand() + "\r\n").getBytes());
			response = awaitResponse();
			if (response == null)
			{
				// After two empty waits in a row the device is closed, and NetworkException
				// carries the command that got no reply.
				connection.device.close();
				throw new NetworkException(command);
			}
		}

		command.setResponse(response);
	}

	final void onResponse(String response, IOException error)
	{
		synchronized (lock)
		{
			this.response = response;
			this.error = error;
			lock.notify();
		}
	}

	private String awaitResponse() throws IOException
	{
		reader.wakeUp();
		synchronized (lock)
		{
			long deadline = System.currentTimeMillis() + 10000;
			try
			{
				long remaining;
				while (response == null && error == null
						&& (remaining = deadline - System.currentTimeMillis()) > 0)
					lock.wait(remaining);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		// A read error from the reader is rethrown to the sender; otherwise the current response
		// is returned, null if none arrived within the wait.
		if (error != null)
			throw error;
		return response;
	}
}
