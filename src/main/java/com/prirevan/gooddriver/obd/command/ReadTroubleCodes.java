/*
 * Leaves frame handling to process() and decodes codes only when getCodes is called, from the
 * whole response; the suffix setting is forced off whatever the caller passes.
 */
package com.prirevan.gooddriver.obd.command;

import java.util.ArrayList;

/**
 * 当前故障码
 */
public final class ReadTroubleCodes extends TroubleCodeCommand
{

	public ReadTroubleCodes()
	{
		super("");
	}

	public final ArrayList<String> getCodes()
	{
		return new TroubleCodeParser(3, getResponse()).parseCodes();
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
