/*
 * Holds a vehicle's description and its tuning settings, which are filled from two JSON shapes.
 * The constructor parses the descriptive record: id, brand, series, model, fuel grade,
 * displacement, and the start-stop and hybrid flags. parseSettings reads six configuration blocks,
 * each stored as a nested JSON string and wrapped in its config class. toJson writes back the id
 * and those blocks under the same keys, so its output can be fed to parseSettings. The block
 * getters create a default instance on first use, and copyFrom copies everything as shared
 * references.
 */
package com.prirevan.gooddriver.model;

import com.prirevan.gooddriver.setting.FuelCalcConfig;
import com.prirevan.gooddriver.setting.PowerConfig;
import com.prirevan.gooddriver.setting.ProtocolConfig;
import com.prirevan.gooddriver.setting.ThresholdConfig2;
import com.prirevan.gooddriver.setting.ThrottleConfig;
import com.prirevan.gooddriver.setting.VolumetricEfficiencyConfig;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VehicleInfo implements Serializable
{
	private int id = 0;
	private String brand = null;
	private String series = null;
	private String vehicle = null;
	/**
	 * These defaults survive whenever parseVehicle finds no matching key: gas 93, displacement
	 * 2000, and startStop and mixPower 2.
	 */
	private int gas = 93; // 汽油标号
	private int displacement = 2000; // 排量
	private float ratio = 0f;
	private int startStop = 2; // 汽车是否有启停技术
	private int mixPower = 2; // 是否是油电混合
	/**
	 * Each config field stays null until it is set from text or until its getter creates a
	 * default. toJson treats a null field as absent.
	 */
	private ProtocolConfig vehicleSetting = null;
	private FuelCalcConfig specialSetting = null;
	private PowerConfig tire = null;
	private ThresholdConfig2 zeroFuel = null;
	private VolumetricEfficiencyConfig fuel = null;
	private ThrottleConfig learn = null;

	public VehicleInfo(String json)
	{
		parseVehicle(json);
	}

	private void setId(int id)
	{
		this.id = id;
	}

	private void setDisplacement(int displacement)
	{
		this.displacement = displacement;
	}

	private void setMixPower(int mixPower)
	{
		this.mixPower = mixPower;
	}
	
	/**
	 * Each key is read in its own try block, so a missing or non-numeric value is logged and
	 * leaves that field unchanged while the others still load. Text that fails to parse leaves
	 * every field at its default. The keys "isStartStop" and "isMixPower" feed startStop and
	 * mixPower.
	 */
	private void parseVehicle(String text)
	{
		if (text != null)
		{
			JSONObject jObject = null;
			try
			{
				jObject = new JSONObject(text);
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}
			if (jObject != null)
			{
				try
				{
					setId(jObject.getInt("id"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setBrand(jObject.getString("brand"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setSeries(jObject.getString("series"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setVehicle(jObject.getString("vehicle"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setGas(jObject.getInt("gas"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setDisplacement(jObject.getInt("displacement"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					setStartStop(jObject.getInt("isStartStop"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setMixPower(jObject.getInt("isMixPower"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private void setBrand(String brand)
	{
		this.brand = brand;
	}

	private void setSeries(String series)
	{
		this.series = series;
	}

	private void setVehicle(String vehicle)
	{
		this.vehicle = vehicle;
	}

	/**
	 * Returns null when id is 0 and every block is either null or serializes to null; otherwise
	 * only the non-empty parts are written. Each block is stored as a JSON string value, not a
	 * nested object, which is why parseSettings reads it with getString. Because the getters
	 * create defaults, calling for example getFuel before toJson adds "fuel" whenever that
	 * default's toJson is non-null.
	 */
	public String toJson()
	{
		String json = null;
		String dataBase = vehicleSetting == null ? null : vehicleSetting.toJson();
		String special = specialSetting == null ? null : specialSetting.toJson();
		String zeroFuel = this.zeroFuel == null ? null : this.zeroFuel.toJson();
		String fuel = this.fuel == null ? null : this.fuel.toJson();
		String learn = this.learn == null ? null : this.learn.toJson();
		String tire = this.tire == null ? null : this.tire.toJson();
		if ((id != 0) || (dataBase != null) || (special != null) || (zeroFuel != null) || (fuel != null) || (learn != null) || (tire != null))
		{
			final JSONObject jObject = new JSONObject();
			if (id != 0)
			{
				try
				{
					jObject.put("id", id);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			if (dataBase != null)
			{
				try
				{
					jObject.put("vehicleSetting", dataBase);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			if (special != null)
			{
				try
				{
					jObject.put("specialSetting", special);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			if (zeroFuel != null)
			{
				try
				{
					jObject.put("zeroFuel", zeroFuel);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			if (fuel != null)
			{
				try
				{
					jObject.put("fuel", fuel);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			if (learn != null)
			{
				try
				{
					jObject.put("learn", learn);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			if (tire != null)
			{
				try
				{
					jObject.put("tire", tire);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			json = jObject.toString();
		}
		return json;
	}

	public void setStartStop(int startStop) {
		this.startStop = startStop;
	}

	/**
	 * Makes a shallow copy: the config objects become shared by both instances, so a change made
	 * through one instance's getter shows in the other. A null argument leaves this object
	 * unchanged.
	 */
	public void copyFrom(VehicleInfo vehicleInfo)
	{
		if (vehicleInfo != null)
		{
			id = vehicleInfo.id;
			brand = vehicleInfo.brand;
			series = vehicleInfo.series;
			vehicle = vehicleInfo.vehicle;
			gas = vehicleInfo.gas;
			displacement = vehicleInfo.displacement;
			ratio = vehicleInfo.ratio;
			startStop = vehicleInfo.startStop;
			mixPower = vehicleInfo.mixPower;
			vehicleSetting = vehicleInfo.vehicleSetting;
			specialSetting = vehicleInfo.specialSetting;
			tire = vehicleInfo.tire;
			zeroFuel = vehicleInfo.zeroFuel;
			fuel = vehicleInfo.fuel;
			learn = vehicleInfo.learn;
		}
	}

	/**
	 * Reads the same keys that toJson writes. A missing key leaves the existing block untouched
	 * instead of clearing it, because its setter is never reached. The descriptive fields such as
	 * brand and series are not changed here.
	 */
	public void parseSettings(String text)
	{
		if (text != null)
		{
			JSONObject jObject = null;
			try
			{
				jObject = new JSONObject(text);
			}
			catch (JSONException e1)
			{
				e1.printStackTrace();
			}
			if (jObject != null)
			{
				try
				{
					setId(jObject.getInt("id"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setLearn(jObject.getString("learn"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setZeroFuel(jObject.getString("zeroFuel"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setFuel(jObject.getString("fuel"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setSpecialSetting(jObject.getString("specialSetting"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setTire(jObject.getString("tire"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				try
				{
					setVehicleSetting(jObject.getString("vehicleSetting"));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public int getStartStop()
	{
		return startStop;
	}

	/**
	 * All six block setters follow this pattern: non-null text is parsed by the config class's
	 * constructor, and null clears the block so toJson omits it.
	 */
	public void setVehicleSetting(String vehicleSetting)
	{
		if (vehicleSetting != null)
			this.vehicleSetting = new ProtocolConfig(vehicleSetting);
		else
			this.vehicleSetting = null;
	}

	public int getMixPower()
	{
		return mixPower;
	}

	public void setSpecialSetting(String specialSetting)
	{
		if (specialSetting != null)
			this.specialSetting = new FuelCalcConfig(specialSetting);
		else
			this.specialSetting = null;
	}

	/**
	 * Replaces a null block with a config built from null, so callers never receive null. This
	 * also makes the block present for later toJson calls.
	 */
	public ProtocolConfig getVehicleSetting()
	{
		if (vehicleSetting == null)
			vehicleSetting = new ProtocolConfig(null);
		return vehicleSetting;
	}

	public void setTire(String tire)
	{
		if (tire != null)
			this.tire = new PowerConfig(tire);
		else
			this.tire = null;
	}

	public FuelCalcConfig getSpecialSetting()
	{
		if (specialSetting == null)
			specialSetting = new FuelCalcConfig(null);
		return specialSetting;
	}

	public void setZeroFuel(String zeroFuel)
	{
		if (zeroFuel != null)
			this.zeroFuel = new ThresholdConfig2(zeroFuel);
		else
			this.zeroFuel = null;
	}

	public ThrottleConfig getLearn()
	{
		if (learn == null)
			learn = new ThrottleConfig(null);
		return learn;
	}

	public void setFuel(String fuel)
	{
		if (fuel != null)
			this.fuel = new VolumetricEfficiencyConfig(fuel);
		else
			this.fuel = null;
	}

	public VolumetricEfficiencyConfig getFuel()
	{
		if (fuel == null)
			fuel = new VolumetricEfficiencyConfig(null);
		return fuel;
	}

	public void setLearn(String learn)
	{
		if (learn != null)
			this.learn = new ThrottleConfig(learn);
		else
			this.learn = null;
	}

	public PowerConfig getTire()
	{
		if (tire == null)
			tire = new PowerConfig(null);
		return tire;
	}
	
	public ThresholdConfig2 getZeroFuel()
	{
		if (zeroFuel == null)
			zeroFuel = new ThresholdConfig2(null);
		return zeroFuel;
	}

	public int getGas()
	{
		return gas;
	}

	public void setGas(int gas)
	{
		this.gas = gas;
	}

	public int getId()
	{
		return id;
	}

	public String getBrand()
	{
		return brand;
	}

	public String getSeries()
	{
		return series;
	}

	public String getVehicle()
	{
		return vehicle;
	}

	public int getDisplacement()
	{
		return displacement;
	}

	public float getRatio()
	{
		return ratio;
	}
}
