/*
 * Owns at most one ResponseWaiter for a device: start creates and starts it, stop shuts it down,
 * and send forwards commands only in between. Two connections are equal when their devices are
 * equal.
 */
package com.prirevan.gooddriver.bluetooth;

import com.prirevan.gooddriver.obd.command.ObdCommand;

import java.io.IOException;

public abstract class ObdConnection
{
	final DeviceConnect device;

	private ResponseWaiter writer;

	ObdConnection(DeviceConnect deviceConnect)
	{
		if (deviceConnect == null)
			throw new NullPointerException("deviceConnect is null");
		this.device = deviceConnect;
	}

	public final void send(ObdCommand command) throws IOException
	{
		// Calling send before start, or after stop, raises IOException rather than a
		// NullPointerException.
		final ResponseWaiter current = writer;
		if (current == null)
			throw new IOException("cannot call onSendCommand(command) before call start()");
		current.send(command);
	}

	public final synchronized void stop()
	{
		if (writer != null)
		{
			writer.stop();
			writer = null;
		}
	}

	public final synchronized boolean start()
	{
		if (writer == null)
		{
			writer = new ResponseWaiter(this);
			writer.start();

			return true;
		}
		return false;
	}

	public final synchronized boolean isIdle()
	{
		return writer == null;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof ObdConnection)
			return ((ObdConnection) obj).device.equals(this.device);
		return false;
	}

	@Override
	public int hashCode()
	{
		return device.hashCode();
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Stopping on finalization also ends the reader loop when a connection is dropped without
		// stop().
		stop();

		super.finalize();
	}

}
