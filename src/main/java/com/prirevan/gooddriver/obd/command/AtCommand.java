/*
 * Base for adapter AT commands: puts AT before the given text and ignores the reply content by
 * default. A reply containing OK counts as success, and subclasses that parse values override
 * isOk.
 */
package com.prirevan.gooddriver.obd.command;

import java.util.ArrayList;
import java.util.List;

public abstract class AtCommand extends ObdCommand
{
    AtCommand(String command)
    {
    	super("AT" + command);
    }
    
    @Override
    void parseResponse(String response)
    {
    }
    
    @Override
    public final String getCommand()
    {
    	return super.getCommand();
    }
    
    public boolean isOk()
    {
    	String response = getResponse();
    	
    	return response != null && response.contains("OK");
    }
    
    public static List<AtCommand> initCommands(boolean timeoutLong)
    {
    	// Returns the setup commands in send order: one timeout command, then line feeds, spaces,
    	// echo and headers switched off.
    	List<AtCommand> controlCommands = new ArrayList<AtCommand>();
    	
	    if (timeoutLong)
	    	controlCommands.add(new LongTimeoutCommand());
	    else
	    	controlCommands.add(new ShortTimeoutCommand());
	    
    	controlCommands.add(new LineFeedOffCommand());
    	
    	controlCommands.add(new SpacesOffCommand());
    	
    	controlCommands.add(new EchoOffCommand());
    	
    	
    	controlCommands.add(new HeadersOffCommand());
    	
    	return controlCommands;
    }
}
