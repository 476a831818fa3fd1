/*
 * Base for a device link: subclasses supply byte reads and writes, state, closing and a session,
 * while this class holds the application context, the running and paused flags and a listener
 * object. isReady is true only when getState returns 2, and write sends a whole array through
 * writeBytes.
 */
package com.prirevan.gooddriver.bluetooth;

import android.content.Context;

import com.prirevan.gooddriver.model.VehicleInfo;

import java.io.IOException;

public abstract class DeviceConnect
{
	private boolean running = false;

	final Context context;

	private boolean paused = false;

	DeviceConnect(Context context)
	{
		this.context = context.getApplicationContext();
	}

	private final VehicleInfo listener = new VehicleInfo(null);

	public final void addListener(VehicleInfo listener)
	{
		// A null argument is ignored; otherwise its data is copied into the one internal instance,
		// which getListener always returns.
		if (listener != null)
			this.listener.copyFrom(listener);
	}

	public final VehicleInfo getListener()
	{
		return listener;
	}

	public final Context getContext()
	{
		return context;
	}

	public final boolean isRunning()
	{
		return running;
	}

	public final void setRunning(boolean running)
	{
		this.running = running;
	}

	public boolean isReady()
	{
		return getState() == 2;
	}

	public boolean isPaused()
	{
		return paused;
	}

	public void pause()
	{
		paused = true;
	}

	public void resume()
	{
		paused = false;
	}

	public final void write(byte[] buffer) throws IOException
	{
		writeBytes(buffer, 0, buffer.length);
	}

	public abstract void close();

	public abstract int getState();

	public abstract int readBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeBytes(byte[] buffer, int offset, int length) throws IOException;

	public abstract ObdConnection getSession();

	public abstract boolean isConnected();
}
