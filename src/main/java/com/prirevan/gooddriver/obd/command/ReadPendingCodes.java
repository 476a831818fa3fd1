/*
 * Parsing just calls process(), and getCodes builds a fresh code list from the full response on
 * each call; setWithSuffix always passes false to the parent.
 */
package com.prirevan.gooddriver.obd.command;

import java.util.ArrayList;

/**
 * 后期出现而未激活的故障码
 */
public final class ReadPendingCodes extends PendingCodeCommand
{

	public ReadPendingCodes()
	{
		super("");
	}

	public final ArrayList<String> getCodes()
	{
		return new TroubleCodeParser(7, getResponse()).parseCodes();
	}

	@Override
	public final void setWithSuffix(boolean withSuffix)
	{
		super.setWithSuffix(false);
	}

	@Override
	final void parseFrames(String[] frame)
	{
		process();
	}
}
