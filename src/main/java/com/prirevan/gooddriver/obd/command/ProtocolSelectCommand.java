/*
 * Builds ATSP commands that pick a protocol number; instances come only from of, which returns
 * null outside 0 to 15, or from allProtocols.
 */
package com.prirevan.gooddriver.obd.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ProtocolSelectCommand extends AtCommand
{
	public static boolean isValidProtocol(int p)
	{
		return p >= 0 && p <= 15;
	}
	
	public static ProtocolSelectCommand of(int p)
	{
		return isValidProtocol(p) ? new ProtocolSelectCommand(p) : null;
	}
	
	public static List<ProtocolSelectCommand> allProtocols()
	{
		List<ProtocolSelectCommand> results = new ArrayList<>();
		// Only 1 to 9 are listed, though 0 and 10 to 15 pass isValidProtocol.
		for (int p = 1; p < 10; p++)
		{
			results.add(new ProtocolSelectCommand(p));
		}
		return results;
	}

	private ProtocolSelectCommand(int p)
	{
		// The number is written in uppercase hex: 10 gives ATSPA.
		super("SP" + Integer.toHexString(p).toUpperCase(Locale.US));
		this.protocol = p;
	}

	private final int protocol;

	public final int getProtocol()
	{
		return this.protocol;
	}

	/**
	 * Equal exactly when the protocol numbers match.
	 */
	@Override
	public final boolean equals(Object obj)
	{
		if (!(obj instanceof ProtocolSelectCommand))
			return false;
		
		ProtocolSelectCommand psc = (ProtocolSelectCommand)obj;
		
		return psc.protocol == this.protocol;
	}

	/**
	 * Matches equals: derived from the protocol number alone.
	 */
	@Override
	public final int hashCode()
	{
		return this.protocol;
	}
}
