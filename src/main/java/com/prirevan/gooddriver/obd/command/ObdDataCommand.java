/*
 * Base for mode 01 data queries: the reply frames go to parse, and the decoded reading stays in the
 * value that ObdPidCommand holds.
 */
package com.prirevan.gooddriver.obd.command;

import java.util.ArrayList;
import java.util.List;

public abstract class ObdDataCommand extends ObdPidCommand
{
	ObdDataCommand(String pid)
	{
		super(1, pid);
	}

	@Override
	void parseFrames(String[] frames)
	{
		parse(frames);
	}

	void parse(String[] frames)
	{
	}

	public final boolean isSupported()
	{
		return isValueValid();
	}

	// The pid queries that are probed on a new vehicle, in code order.
	public static List<ObdPidCommand> createPidCommands()
	{
		int[] codes = {0x104, 0x105, 0x106, 0x107, 0x10b, 0x10c, 0x10d, 0x10f, 0x110, 0x111, 0x12f, 0x134, 0x13c, 0x142, 0x143, 0x149, 0x168, 0x16f};
		List<ObdPidCommand> commands = new ArrayList<ObdPidCommand>();
		for (int code : codes)
		{
			commands.add(create(code));
		}
		return commands;
	}
}
