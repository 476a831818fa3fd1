/*
 * Reads and writes per-vehicle settings in the private "VehicleConfig" preferences store.
 * loadCommands rebuilds a list of OBD PID commands from a string stored under a key built from the
 * vehicle id. saveConnectState writes a single connected flag to the same store and reports
 * whether the commit succeeded.
 */
package com.prirevan.gooddriver.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirevan.gooddriver.obd.command.ObdPidCommand;

import java.util.ArrayList;
import java.util.List;

public final class VehicleConfig
{
	/**
	 * Expects text such as "12_true;13_false", where each entry is a PID and a suffix flag.
	 * Returns null for id 0, for no stored text, or when any entry is malformed, because one bad
	 * entry discards the whole list. PIDs that create rejects are skipped.
	 */
	public static List<ObdPidCommand> loadCommands(Context context, int v_id)
	{
		List<ObdPidCommand> commands = null;
		if (v_id != 0)
		{
			final SharedPreferences sp = context.getSharedPreferences("VehicleConfig", Context.MODE_PRIVATE);
			final String text = sp.getString("commands" + v_id, null);
			if (text != null)
			{
				try
				{
					final String[] entrys = text.split(";");
					commands = new ArrayList<ObdPidCommand>();
					for (String entry : entrys)
					{
						final String[] args = entry.split("_");
						int pid = Integer.parseInt(args[0]);
						boolean withSuffix = Boolean.parseBoolean(args[1]);
						ObdPidCommand command = ObdPidCommand.create(pid);
						if (command != null)
						{
							command.setWithSuffix(withSuffix);
							commands.add(command);
						}
					}
				}
				catch (Exception e)
				{
					commands = null;
				}
			}
		}
		return commands;
	}

	/**
	 * 保存是否已连接状态
	 */
	public static boolean saveConnectState(Context context, boolean connect)
	{
		final SharedPreferences sp = context.getSharedPreferences("VehicleConfig", Context.MODE_PRIVATE);
		return sp.edit().putBoolean("connect", connect).commit();
	}
}
