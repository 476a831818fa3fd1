/*
 * Base for every command: holds the fixed command text, the last normalised reply and a response
 * count that callers set. setResponse is the only way into parsing, so subclasses get replies with
 * line breaks and spaces already removed.
 */
package com.prirevan.gooddriver.obd.command;

public abstract class ObdCommand
{
	private final String command;
    private String response = null;
    private int responseCount = 0;

	ObdCommand(String command)
	{
		this.command = command;
	}
	
	public String getCommand()
	{
		return command;
	}
	
	abstract void parseResponse(String response);
	
	public final String getResponse()
    {
        return response;
    }
	
	public final void setResponse(String response)
	{
		// A null reply is ignored and leaves the previous reply and parsed values in place; e.g.
		// "41 05 7B\r" becomes 41057B.
		if(response != null)
        {
            this.response = response.replace("\n", "").replace("\r", "");
            this.response = this.response.replace(" ","");
            parseResponse(this.response);
        }
	}
	
	public final int getResponseCount()
    {
        return responseCount;
    }
	
	public final void setResponseCount(int count)
	{
		responseCount = count;
	}
	
	public final String describe()
	{
		return " send " + getCommand() + " and read " + response;  
	}
}
