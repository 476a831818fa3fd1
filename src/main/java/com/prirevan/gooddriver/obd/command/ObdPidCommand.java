/*
 * Base for mode-and-pid OBD queries. It builds the command text 0 + mode + pid and derives an
 * integer code from it. When a reply arrives it flags no-data and unable-to-connect replies,
 * splits the reply at each positive header and passes the frames to the subclass's parseFrames.
 * value holds either a decoded reading or one of three negative sentinels, and create rebuilds an
 * instance from its code.
 */
package com.prirevan.gooddriver.obd.command;

public abstract class ObdPidCommand extends ObdCommand
{
	/**
	 * NOT_COMPUTED is the starting value and stays when the header is missing; NO_DATA is set once
	 * frames are split; UNIMPLEMENTED comes only from markUnsupported.
	 */
	public static final float NOT_COMPUTED_NEGATIVE = -999999;
	
	public static final float NO_DATA_NEGATIVE = -989999;
	
	public static final float UNIMPLEMENTED_NEGATIVE = -979999;
	
	public static boolean isValidValue(float res)
	{
		// Only the first two sentinels are rejected, so UNIMPLEMENTED_NEGATIVE counts as valid
		// here.
		return res != ObdPidCommand.NOT_COMPUTED_NEGATIVE && res != ObdPidCommand.NO_DATA_NEGATIVE;
	}
	
	private static boolean isNoDataResponse(String response)
	{
		// Matches the space-free forms of NO DATA and CAN ERROR, and a six-character reply
		// starting 7F01.
		return response.equals("NODATA")
				|| response.equals("CANERROR")
				|| response.length() == 6 && response.substring(0, 4).equals("7F01");
	}
	
	private static boolean containsUnableToConnect(String response)
	{
		return response.contains("UNABLETOCONNECT");
	}
	
	private final int mode;
	
	private final String pid;
	
	private int code = 0;

	private float value = NOT_COMPUTED_NEGATIVE;
	
	private boolean withSuffix = false;
	
	private boolean noData = false;
	
	private boolean unableToConnect = false;
	
	// code is the hex value of "0" + mode + pid
	public static final ObdPidCommand create(int code)
	{
		ObdPidCommand command;
		
		// E.g. mode 1 with pid 0c gives 010c = 0x10c = 268; a code not listed returns null.
		switch (code)
		{
		case 0x03:
			command = new ReadTroubleCodes();
			break;
		case 0x07:
			command = new ReadPendingCodes();
			break;
		case 0x100:
			command = new SupportedPidsCommand();
			break;
		case 0x101:
			command = new MonitorStatusCommand();
			break;
		case 0x104:
			command = new EngineLoadCommand();
			break;
		case 0x105:
			command = new CoolantTempCommand();
			break;
		case 0x106:
			command = new ShortFuelTrimBank1();
			break;
		case 0x107:
			command = new ShortFuelTrimBank2();
			break;
		case 0x10b:
			command = new IntakeManifoldPressure();
			break;
		case 0x10c:
			command = new EngineRpm();
			break;
		case 0x10d:
			command = new VehicleSpeed();
			break;
		case 0x10f:
			command = new IntakeAirTemperature();
			break;
		case 0x110:
			command = new MafAirFlow();
			break;
		case 0x111:
			command = new ThrottlePosition();
			break;
		case 0x115:
			command = new OxygenSensorVoltage();
			break;
		case 0x12f:
			command = new FuelLevel();
			break;
		case 0x134:
			command = new OxygenSensorCurrent();
			break;
		case 0x13c:
			command = new CatalystTemperature();
			break;
		case 0x142:
			command = new ControlModuleVoltage();
			break;
		case 0x143:
			command = new AbsoluteLoad();
			break;
		case 0x149:
			command = new AcceleratorPedalPosition();
			break;
		case 0x168:
			command = new IntakeTemperatureSensor2();
			break;
		case 0x16f:
			command = new TurboBoostPressure();
			break;
		case 0x902:
			command = new VinQuery();
			break;
		default:
			command = null;
			break;
		}
		
		return command;
	}
	
	public static final ObdPidCommand copy(ObdPidCommand source)
	{
		// Only the kind and the suffix flag carry over; reply, value and response count start
		// fresh.
		ObdPidCommand destin = create(source.getCode());
		destin. setWithSuffix(source.isWithSuffix());
		return destin;
	}

	ObdPidCommand(int mode, String pid)
	{
		super("0" + mode + pid);
		this.mode = mode;
		this.pid = pid;
		// parseCode throws IllegalArgumentException when 0 + mode + pid is not hex, so a bad pid
		// fails at construction.
		parseCode(mode, pid);
	}

	private void parseCode(int mode, String pid)
	{
		try
		{
			this.code = Integer.parseInt("0" + mode + pid, 16);
		}
		catch (Exception e)
		{
			this.code = 0;
			throw new IllegalArgumentException("mode " + mode + " and pid " + pid + " is not an obd type");
		}
	}
	
	private String[] splitFrames(String response)
	{
		// The positive header is 4 + mode + pid, matched case-sensitively; e.g. 41057B splits into
		// an empty first frame and 7B. A reply without the header makes indexOf return -1 and
		// substring throw, and parseResponse swallows that.
		String splitTargetString = "4" + mode + pid;
		int index = response.indexOf(splitTargetString);
		String temp = response.substring(index, response.length());
		String[] frames = temp.split(splitTargetString);
		for (int i = 0; i < frames.length; i++)
		{
			if (frames[i].length() == 6 && frames[i].substring(0,4).equals("7F01"))
			{
				// A frame that is only a 7F01 negative reply is blanked, and parsers skip empty
				// frames.
				frames[i] = "";
			}
		}
		return frames;
	}
	
	@Override
	final void parseResponse(String response)
	{
		try
		{
			this.noData = isNoDataResponse(response);
			this.unableToConnect = containsUnableToConnect(response);
			// Order matters: value is left at NOT_COMPUTED if splitting throws, and at NO_DATA if
			// frames exist but parseFrames sets nothing. Every exception is swallowed.
			setValue(ObdPidCommand.NOT_COMPUTED_NEGATIVE);
			String[] frames = splitFrames(response);
			setValue(ObdPidCommand.NO_DATA_NEGATIVE);
			parseFrames(frames);
		}
		catch (Exception e)
		{
		}
	}
	
	abstract void parseFrames(String[] frames);

	public final boolean isValueValid()
	{
		return isValidValue(value);
	}

	public final float getValue()
	{
		return value;
	}

	final void setValue(float value)
	{
		this.value = value;
	}

	public String getPid()
	{
		return pid;
	}

	public final int getCode()
	{
		return code;
	}
	
	public final boolean isNoData()
	{
		return noData;
	}
	
	public final boolean isUnableToConnect()
	{
		return this.unableToConnect;
	}
	
	public final boolean isWithSuffix()
	{
		return withSuffix;
	}
	
	public void setWithSuffix(boolean withSuffix)
	{
		this.withSuffix = withSuffix;
	}

	@Override
	public final String getCommand()
	{
		// With the suffix a 1 is added, e.g. 0105 becomes 01051.
		return withSuffix ? super.getCommand() + "1" : super.getCommand();
	}

	final void markUnsupported()
	{
		setValue(ObdPidCommand.UNIMPLEMENTED_NEGATIVE);
	}
	
}
