/*
 * Writes one trip to the local SQLite database from the analyzer loop. It opens the database,
 * inserts a route row, writes voltage records captured before connection, then keeps draining the
 * OBD and GPS queues filled by addEvent and addGps into table rows. The route row is rewritten
 * after every ten ticks counted by countTick, and once more after stop(). If the database or route
 * row cannot be created, queued items are discarded until stop() instead. onSaveDone fires once
 * all loops have ended.
 */
package com.prirevan.gooddriver.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.model.GpsPoint;
import com.prirevan.gooddriver.obd.command.ControlModuleVoltage;
import com.prirevan.gooddriver.obd.command.ObdCommand;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;
import com.prirevan.gooddriver.obd.command.TirePressure;
import com.prirevan.gooddriver.obd.command.VoltageCommand;

import java.util.List;
import java.util.Vector;

// 数据存储
final class DrivingSaveTask extends Analyzer
{
	// 提交标志
	private int ticks = 0;

	private int state = 0; // 运行状态标志，0-未运行，1-运行中，2-停止
	private final Object lock = new Object();
	private boolean waiting = false;

	private SaveListener listener = null;

	// 放数据的容器
	private final List<ObdCommand> dataQueue = new Vector<ObdCommand>();
	private final List<GpsPoint> gpsQueue = new Vector<GpsPoint>();

	DrivingSaveTask(DrivingTrip trip)
	{
		super(trip);
	}

	private void sleep()
	{
		synchronized (lock)
		{
			// Returns at once after stop() so the caller's loop can exit. The 10-second timeout
			// limits the delay when an item arrives between the queue check and this wait.
			if (state != 1)
				return;

			try
			{
				waiting = true;
				lock.wait(10000);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			waiting = false;
		}
	}

	private void wakeUp()
	{
		synchronized (lock)
		{
			if (waiting)
				lock.notify();
		}
	}

	@Override
	final void analyze()
	{
		FileLogger.log("drivingSave start");
		state = 1;

		DrivingDatabase drivingDatabase = new DrivingDatabase();

		SQLiteDatabase db = null;
		try
		{
			db = drivingDatabase.open();
		}
		catch (Exception e)
		{
			AppLogger.error("DrivingSave", "create database", e);
			FileLogger.log("drivingSave create database exception " + e.getMessage());
		}

		int tripId = -1;

		if (db != null)
		{
			// 添加行程
			try
			{
				tripId = DrivingDatabase.insertRoute(db, trip.getVehicle(), trip.getVehicleData().getVin(), trip.getStartTime());
			}
			catch (Exception e)
			{
				AppLogger.error("DrivingSave", "insert route", e);
				FileLogger.log("drivingSave insert route exception " + e.getMessage());
				try
				{
					// Retry without the VIN; if this also fails, the database is closed and
					// tripId stays -1, so no rows are written.
					tripId = DrivingDatabase.insertRoute(db, trip.getVehicle(), null, trip.getStartTime());
				}
				catch (Exception e2)
				{
					AppLogger.error("DrivingSave", "insert route", e2);
					FileLogger.log("drivingSave insert route exception " + e2.getMessage());
					db.close();
				}
			}
			if (tripId <= 0 && db.isOpen())
				db.close();
		}

		if (tripId > 0)
		{
			try
			{
				// 接入前记录的电压数据
				List<VoltageCommand> voltagCmds = ConnectManager.getVoltageResponses();
				if (voltagCmds != null)
				{
					for (VoltageCommand vc : voltagCmds)
					{
						ControlModuleVoltage cmv = new ControlModuleVoltage();
						cmv.setVoltage(vc.getVoltage(), false);
						// Stored time is the offset of the record's timestamp from the trip's mark
						// time.
						cmv.setResponseCount((int) (vc.getTimestamp() - trip.getMarkTime()));
						
						// 数据写（存）库
						DrivingDatabase.insertObd(db, tripId, cmv);
					}
					// Clearing the shared list keeps these records from being written again.
					voltagCmds.clear();
				}

				while (state == 1 /* 运行中 */)
				{
					while (!dataQueue.isEmpty())
					{
						// 获取其中第0条
						ObdCommand command = dataQueue.remove(0);
						// Commands that are neither ObdPidCommand nor TirePressure are removed and
						// dropped.
						if (command instanceof ObdPidCommand)
						{
							// 数据写（存）库
							DrivingDatabase.insertObd(db, tripId, (ObdPidCommand) command);
						}
						else if (command instanceof TirePressure)
						{
							TirePressure tp = (TirePressure) command;

							ContentValues cvs = new ContentValues();
							cvs.put("DR_ID", tripId);
							cvs.put("DT_TYPE", tp.getCode());
							cvs.put("DT_TIME", tp.getResponseCount());
							cvs.put("DT_PRESSURE", tp.getPressure() + "");
							cvs.put("DT_TEMPERATURE", tp.getTemperature());
							cvs.put("DT_BATTERY_LOW", tp.isWarning() ? 1 : 0);
							cvs.put("DT_UPDATE_STATE", tp.isAlarm() ? 1 : 0);
							db.insert("DRIVING_TIRE", null, cvs);
						}
					}

					while (!gpsQueue.isEmpty())
					{
						// 获取其中第0条
						GpsPoint gps = gpsQueue.remove(0);

						ContentValues contentValues = new ContentValues();
						contentValues.put("DR_ID", tripId);
						contentValues.put("DG_TIME", gps.getTime());
						contentValues.put("DG_LNG", gps.getLongitude() + "");
						contentValues.put("DG_LAT", gps.getLatitude() + "");
						contentValues.put("DG_BEARING", gps.getBearing() + "");
						contentValues.put("DG_SPEED", gps.getSpeed() + "");
						db.insert("DRIVING_GPS", null, contentValues);
					}

					// 更新提交
					if (ticks >= 10)
					{
						ticks = 0;
						// 信息复写（存）库
						DrivingDatabase.updateRoute(db, tripId, trip);
					}
					
					// 休眠
					sleep();
				}

				// 信息复写（存）库
				DrivingDatabase.updateRoute(db, tripId, trip);
			}
			catch (Exception e)
			{
				AppLogger.error("DrivingSave", "saving", e);
				FileLogger.log("drivingSave exception " + e.getMessage());
			}
			finally
			{
				// Runs on normal exit and after an exception; an exception leaves state at 1, so
				// the loop below keeps discarding input until stop().
				db.close();
			}
		}

		// Reached with state 1 only when no route row exists or saving failed. Discarding keeps
		// the queues from growing while producers still add to them.
		while (state == 1)
		{
			while (!dataQueue.isEmpty())
			{
				dataQueue.remove(0);
			}

			while (!gpsQueue.isEmpty())
			{
				gpsQueue.remove(0);
			}
			
			// 休眠
			sleep();
		}

		state = 0;

		if (listener != null)
		{
			listener.onSaveDone();
		}
		FileLogger.log("drivingSave stop");
	}

	final void addGps(GpsPoint point)
	{
		gpsQueue.add(point);
		wakeUp();
	}

	final void addEvent(ObdCommand command)
	{
		dataQueue.add(command);
		wakeUp();
	}

	final void setListener(SaveListener listener)
	{
		this.listener = listener;
	}

	final void countTick()
	{
		ticks++;
	}

	final void stop()
	{
		state = 2;
		wakeUp();
	}
}
