/*
 * Keeps recorded drives in a local SQLite file: the constructor resolves and if needed creates the
 * database directory, open() opens or creates the file and builds the schema when the stored
 * version is 0, and static helpers insert a route row, add OBD sample rows under its id and later
 * write the route's totals. Callers own the returned database and must handle null, which means
 * the directory was unusable.
 */
package com.prirevan.gooddriver.manager;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.prirevan.gooddriver.model.VehicleInfo;
import com.prirevan.gooddriver.obd.command.ObdPidCommand;
import com.prirevan.gooddriver.util.AppLogger;
import com.prirevan.gooddriver.util.FileLogger;
import com.prirevan.gooddriver.util.FloatRounder;

import java.io.File;

/**
 * 本地数据库
 */
final class DrivingDatabase {

	/**
	 * Null when the directory could not be created or the path is not a directory; open() then
	 * returns null.
	 */
	private final String dbPath; // 路径
	private final int dbVersion; // 数据库版本

	DrivingDatabase() {
		File dir = new File(FileLogger.getDatabaseDir());
		boolean usable = false;
		if (!dir.exists()) {
			// A new directory is usable only if mkdirs reports success.
			usable = dir.mkdirs();
		} else if (dir.isDirectory()) {
			usable = true;
		}
		dbPath = usable ? (dir.getAbsolutePath() + "/Driving._") : null;
		AppLogger.info("DrivingDatabase", String.valueOf(dbPath));
		// Compared with the file's stored user version in open().
		dbVersion = 1;
	}

	/**
	 * 创建数据库实例
	 * 
	 * @return null表示不可用
	 */
	final SQLiteDatabase open() {
		SQLiteDatabase db = null;
		if (dbPath != null) { // 可用
			db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			// A newly created file reports version 0.
			int lastVersion = db.getVersion();
			// Schema creation and setVersion share one transaction; if a statement throws,
			// endTransaction rolls back, the version stays unchanged and the next open retries.
			if (lastVersion != dbVersion) { // 不一致
				db.beginTransaction();
				try {
					// Tables are created only when the stored version is 0; any other mismatch
					// just has its version number overwritten.
					if (lastVersion == 0) {// 0, 未设置
						db.execSQL("CREATE TABLE [DRIVING_ROUTE] ( [DR_ID] integer PRIMARY KEY AUTOINCREMENT, "
								+ "[DVN_ID] BIGINT,  [DVN_BRAND] VARCHAR(50), [DVN_SERIES] VARCHAR(50), [DVN_TYPE] VARCHAR(50), "
								+ "[UV_GAS] INT,  [UV_DISPLACEMENT] INT, [UV_VIN] varchar(17), [DR_START_TIME] BIGINT, [DR_END_TIME] BIGINT, "
								+ "[DR_TIMELENGTH] BIGINT, [DR_FUEL] FLOAT(6, 3), [DR_MILEAGE] INT, "
								+ "[DR_COST] float(6,3), [DR_AVG_FUEL] float(6,3), [DR_AVG_SPEED] float(6,3),  "
								+ "[DR_MAX_SPEED] float(4,1));");
						
						// OBD rows point to their route through DR_ID; no foreign key is declared.
						db.execSQL("CREATE TABLE [DRIVING_OBD] ( [DO_ID] integer PRIMARY KEY AUTOINCREMENT,  [DR_ID] integer, "
								+ " [DO_TYPE] CHAR(2),  [DO_TIME] INTEGER,  [DO_VALUE] FLOAT(7, 3));");
						
						db.execSQL("CREATE TABLE [DRIVING_GPS] ( [DG_ID] integer PRIMARY KEY AUTOINCREMENT,  [DR_ID] integer, "
								+ " [DG_TIME] INTEGER,  [DG_LNG] FLOAT(9, 6),  [DG_LAT] FLOAT(9, 6), "
								+ " [DG_BEARING] FLOAT(6, 3),  [DG_SPEED] FLOAT(6, 3));");
						
						db.execSQL("CREATE TABLE [DRIVING_TIRE] ( [DT_ID] integer PRIMARY KEY AUTOINCREMENT, "
								+ " [DR_ID] INTEGER,  [DT_TYPE] CHAR(2),  [DT_TIME] INTEGER, "
								+ " [DT_PRESSURE] float(3, 1),  [DT_TEMPERATURE] INTEGER,  [DT_BATTERY_LOW] INTEGER, "
								+ " [DT_UPDATE_STATE] INTEGER);");
					}
					db.setVersion(dbVersion);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		}
		return db;
	}

	/**
	 * 插入路径数据
	 * 
	 * @param db
	 * @param vehicle
	 *            车辆信息
	 * @param vin
	 *            VIN
	 * @param startTime
	 *            开始时间戳
	 * @return 路径ID
	 */
	static int insertRoute(SQLiteDatabase db, VehicleInfo vehicle, String vin, long startTime) {
		// DR_END_TIME starts equal to DR_START_TIME; duration and total columns stay empty until
		// updateRoute.
		ContentValues values = new ContentValues();
		values.put("DVN_ID", vehicle.getId());
		values.put("DVN_BRAND", vehicle.getBrand());
		values.put("DVN_SERIES", vehicle.getSeries());
		values.put("DVN_TYPE", vehicle.getVehicle());
		values.put("UV_GAS", vehicle.getGas());
		values.put("UV_DISPLACEMENT", vehicle.getDisplacement());
		values.put("UV_VIN", vin);
		values.put("DR_START_TIME", startTime);
		values.put("DR_END_TIME", startTime);
		// insertOrThrow throws on failure; the returned row id is narrowed to int.
		return (int) db.insertOrThrow("DRIVING_ROUTE", null, values);
	}

	/**
	 * 插入OBD数据
	 * 
	 * @param db
	 * @param routeId
	 *            路径ID
	 * @param obd
	 *            OBD数据
	 */
	static void insertObd(SQLiteDatabase db, int routeId, ObdPidCommand obd) {
		ContentValues values = new ContentValues();
		values.put("DR_ID", routeId);
		// DO_TIME takes the command's response count, and the value is stored as its string form.
		values.put("DO_TYPE", obd.getPid());
		values.put("DO_TIME", obd.getResponseCount());
		values.put("DO_VALUE", String.valueOf(obd.getValue()));
		// Unlike insertRoute, a failed insert only returns -1, so the sample is dropped without an
		// error.
		db.insert("DRIVING_OBD", null, values);
	}

	/**
	 * 更新路径数据
	 * 
	 * @param db
	 * @param routeId
	 *            路径ID
	 * @param engine
	 *            引擎对象
	 */
	static void updateRoute(SQLiteDatabase db, int routeId, DrivingTrip engine) {
		ContentValues values = new ContentValues();
		values.put("DR_END_TIME", engine.getEndTime());
		values.put("DR_TIMELENGTH", engine.getTripStats().getTimeLength());
		values.put("DR_FUEL", String.valueOf(FloatRounder.roundSixDecimals(engine.getTripStats().getFuel())));
		// Distance is multiplied by 1000 and, like the other totals, rounded to six decimals and
		// stored as text.
		values.put("DR_MILEAGE", String.valueOf(FloatRounder.roundSixDecimals(engine.getTripStats().getMileage() * 1000)));
		values.put("DR_COST", String.valueOf(FloatRounder.roundSixDecimals(engine.getTripStats().getCost())));
		values.put("DR_AVG_FUEL", String.valueOf(FloatRounder.roundSixDecimals(engine.getTripStats().getAvgFuel())));
		values.put("DR_AVG_SPEED", String.valueOf(FloatRounder.roundSixDecimals(engine.getTripStats().getAvgSpeed())));
		values.put("DR_MAX_SPEED", String.valueOf(engine.getVehicleData().getMaxSpeed()));
		// Only the row whose DR_ID matches is updated; an unknown id changes nothing.
		db.update("DRIVING_ROUTE", values, "DR_ID=" + routeId, null);
	}
}
