package com.prirevan.gooddriver.bluetooth;

import com.prirevan.gooddriver.util.FileLogger;

/**
 * Thread wrapper that logs start and stop around ReaderLoop.run, which returns only after the
 * loop's reading flag is cleared.
 */
final class ReaderThread extends Thread
{
	final ReaderLoop loop;

	ReaderThread(ReaderLoop loop)
	{
		super();

		this.loop = loop;
	}

	@Override
	public final void run()
	{
		FileLogger.log("channel read start");

		loop.run();

		FileLogger.log("channel read stop");
	}
}
