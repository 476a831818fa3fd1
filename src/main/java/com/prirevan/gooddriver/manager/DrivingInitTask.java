/*
 * Runs the setup exchange with the OBD device once connected. It records a risk flag, reads the
 * VIN, finds which PID commands the vehicle answers and which fuel calibration mode they allow,
 * then splits them into commands to sample and the rest. The list comes from the saved cache when
 * that yields a mode; otherwise every PID is probed, and a probed list that yields a mode is
 * cached per vehicle in SharedPreferences. The result reaches InitCallback as onInitDone, or as
 * onInitError: 1 for a NetworkException, 2 for any other exception, 3 when no mode is found.
 */
package com.prirevan.gooddriver.manager;

import android.content.Context;

import com.prirevan.gooddriver.config.VehicleConfig;
import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.bluetooth.DeviceConnect;
import com.prirevan.gooddriver.obd.command.FuelCalibrationMode;
import com.prirevan.gooddriver.obd.command.LeftFrontTirePressure;
import com.prirevan.gooddriver.obd.command.LowPowerOnCommand;
import com.prirevan.gooddriver.obd.command.ObdDataCommand;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;
import com.prirevan.gooddriver.obd.command.VinQuery;
import com.prirevan.gooddriver.exception.NetworkException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// 蓝牙连接成功后，初始化连接
final class DrivingInitTask extends DeviceCommandTask
{
	private InitCallback listener = null;

	DrivingInitTask(DrivingTrip trip, DeviceConnect session)
	{
		super(trip, session);
	}
	
	// 逐条发送指令，返回有效应答的指令
	private List<ObdPidCommand> loadCommands(List<ObdPidCommand> cmds, boolean with_suffix) throws IOException
	{
		List<ObdPidCommand> reList = new ArrayList<ObdPidCommand>();
		for (ObdPidCommand cmd : cmds)
		{
			// Changes the caller's commands: each is sent in the requested suffix mode and keeps
			// that mode, which is what later gets cached per command. An IOException from send
			// ends the whole probe.
			cmd.setWithSuffix(with_suffix);
			// 指令发送
			send(cmd);
			
			// 记录指令结果
			FileLogger.log(cmd.describe());
			if(cmd.isValueValid())
			{
				// 添加到支持列表
				reList.add(cmd);
			}
		}
		
		return reList;
	}

	/**
	 * Moves commands out of cmds rather than copying them. For each pid in order, the first
	 * command with that code is removed and appended, and missing pids are skipped. The result
	 * follows the pids order, and cmds keeps only what was not picked.
	 */
	private static List<ObdPidCommand> filterCommands(List<ObdPidCommand> cmds, int[] pids)
	{
		List<ObdPidCommand> reList = new ArrayList<ObdPidCommand>();
		for(int pid : pids)
		{
			int i = 0;
			while(i < cmds.size())
			{
				ObdPidCommand cmd = cmds.get(i);
				if(cmd.getCode() == pid)
				{
					reList.add(cmds.remove(i));
					break;
				}
				
				i++;
			}
		}
		
		return reList;
	}

	@Override
	final void analyze()
	{
		FileLogger.log("drivingInit start");
		AppLogger.debug("DrivingInit", "start");

		sender.getSession().start();

		try
		{
			// 非法风险控制
			int risk_flag = 0;
			// 带电下线控制
			LowPowerOnCommand lowPowerOnCmd = new LowPowerOnCommand();
			send(lowPowerOnCmd);
			// risk_flag ends as 0 when the low-power command is not OK, 0x01 when it is OK but all
			// three tire-pressure queries fail, and 0x05 as soon as one of them succeeds.
			if (lowPowerOnCmd.isOk())
			{
				// 三次都没有应答时为0x01
				risk_flag = 0x01;
				for(int i=0; i<3; i++)
				{
					LeftFrontTirePressure cmd = new LeftFrontTirePressure();
					send(cmd);
					if(cmd.isOk())
					{
						risk_flag = 0x05;
						break;
					}
				}
			}
			
			trip.getStateFlags().setFlags(risk_flag);

			// VIN码读取
			VinQuery vinQueryCmd = new VinQuery();
			send(vinQueryCmd);
			
			// 探测车辆指令集
			FuelCalibrationMode calMode = null;
			List<ObdPidCommand> cmds = null;
			if(trip.getVehicle().getVehicleSetting().isUseSaveCommand())
			{
				cmds = VehicleConfig.loadCommands(sender.getContext(), sender.getListener().getId());
				calMode = FuelCalibrationMode.detect(cmds);
			}
			
			// Probing runs only when there is no cache or the cached list yields no mode. With
			// suffix support the suffixed pass runs first, and the plain pass runs only if that
			// yields no mode.
			if(calMode == null)
			{
				if(trip.getVehicle().getSpecialSetting().isVssAllowed(trip.getVehicle().getVehicle()))
				{
					cmds = loadCommands(ObdDataCommand.createPidCommands(), true);
					calMode = FuelCalibrationMode.detect(cmds);
					
					if(calMode == null)
					{
						cmds = loadCommands(ObdDataCommand.createPidCommands(), false);
						calMode = FuelCalibrationMode.detect(cmds);
					}
				}
				else
				{
					cmds = loadCommands(ObdDataCommand.createPidCommands(), false);
					calMode = FuelCalibrationMode.detect(cmds);
				}
				if(calMode != null)
				{
					// 缓存指令
					Context context = sender.getContext();
					int vvId = sender.getListener().getId();
					// Nothing is cached for an empty list or vehicle id 0. The stored value is
					// code_suffix pairs joined by ';' with decimal codes, e.g. 0x0104 and 0x010C
					// probed with suffix give "260_true;268_true".
					if (!cmds.isEmpty() && vvId != 0)
					{
						StringBuilder sb = null;
						for(ObdPidCommand cmd : cmds)
						{
							if(sb == null)
							{
								sb = new StringBuilder();
								sb.append(cmd.getCode());
								sb.append("_" + cmd.isWithSuffix());
							}
							else
							{
								sb.append(";");
								sb.append(cmd.getCode());
								sb.append("_" + cmd.isWithSuffix());
							}
						}
						context.getSharedPreferences("VehicleConfig", Context.MODE_PRIVATE).edit().putString("commands" + vvId, new String(sb)).commit();
					}
				}
			}

			if (calMode != null)
			{
				// 探测实际发送燃油校正模式
				FuelCalibrationMode cfgCalMode = null;
				// Patterns other than 1 to 4 leave cfgCalMode null.
				switch (trip.getVehicle().getSpecialSetting().getFuelCalMode())
				{
				case 1:
					cfgCalMode = FuelCalibrationMode.FUEL_CAL_MODE1;
					break;
				case 2:
					cfgCalMode = FuelCalibrationMode.FUEL_CAL_MODE2;
					break;
				case 3:
					cfgCalMode = FuelCalibrationMode.FUEL_CAL_MODE3;
					break;
				case 4:
					cfgCalMode = FuelCalibrationMode.FUEL_CAL_MODE4;
					break;
				}
				// 如果配置里有模式，以配置里的为主
				if(FuelCalibrationMode.matches(cmds, cfgCalMode))
				{
					calMode = cfgCalMode;
				}

				// 设置支持的指令
				trip.getVehicleData().markSupported(cmds);
				
				// 记录可用指令
				StringBuilder builder = null;
				// Built before filtering, so the log lists every supported command.
				for(ObdPidCommand cmd : cmds)
				{
					if (builder == null)
					{
						builder = new StringBuilder();
						builder.append(cmd.getCommand());
					}
					else
					{
						builder.append(";");
						builder.append(cmd.getCommand());
					}
				}
				
				// 选择需要进一步检测的指令
				List<ObdPidCommand> sampleCmds = new ArrayList<ObdPidCommand>();
				// Each mode picks its own PID set. After the switch, cmds holds only the supported
				// commands not chosen for sampling, and that remainder is what onInitDone receives
				// as cmds.
				switch (calMode)
				{
				case FUEL_CAL_MODE1:
					sampleCmds.addAll(filterCommands(cmds, new int[]{0x0104, 0x0106, 0x0107, 0x010C, 0x010D, 0x0110, 0x0111, 0x0134, 0x0143, 0x0149}));
					break;
				case FUEL_CAL_MODE2:
					sampleCmds.addAll(filterCommands(cmds, new int[]{0x0104, 0x0106, 0x0107, 0x010C, 0x010D, 0x0111, 0x0134, 0x0143, 0x0149}));
					break;
				case FUEL_CAL_MODE3:
					sampleCmds.addAll(filterCommands(cmds, new int[]{0x0104, 0x0106, 0x0107, 0x010B, 0x010C, 0x010D, 0x010F, 0x0111, 0x0134, 0x0143, 0x0149}));
					break;
				case FUEL_CAL_MODE4:
					sampleCmds.addAll(filterCommands(cmds, new int[]{0x0104, 0x0106, 0x0107, 0x010C, 0x010D, 0x0111, 0x0134, 0x0143, 0x0149, 0x0168, 0x016F}));
					break;
				}
				
				// 记录VIN码
				FileLogger.log(vinQueryCmd.describe());
				trip.getVehicleData().setVin(vinQueryCmd.getVin());
				
				FileLogger.log("支持的命令为："+builder);

				if (listener != null)
					listener.onInitDone(calMode, sampleCmds, cmds);
			}
			else
			{
				// No mode means no usable command set, so the session is closed before error 3 is
				// reported.
				sender.close();

				if (listener != null)
					listener.onInitError(3);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			FileLogger.log("drivingInit exception " + e.getMessage());
			if (e instanceof NetworkException)
			{
				if (listener != null)
					listener.onInitError(1);
			}
			else
			{
				if (listener != null)
					listener.onInitError(2);
			}
		}

		AppLogger.debug("DrivingInit", "stop");
		FileLogger.log("drivingInit stop");
	}

	final void setListener(InitCallback listener)
	{
		this.listener = listener;
	}
}
