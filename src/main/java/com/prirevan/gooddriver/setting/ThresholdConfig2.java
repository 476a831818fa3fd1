/*
 * Holds seven float thresholds, each with a starting value, which can be overridden from a JSON
 * object string and written back to one. The constructor reads each key (HIR, KDD, A, V, D, E, F)
 * in its own try block, so a missing or non-numeric key leaves only that field unchanged while the
 * rest still load. toJson writes a key only when its field differs from the constant it is
 * compared against, so the output carries just those values.
 */
package com.prirevan.gooddriver.setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThresholdConfig2 implements Serializable
{
	private float kddLimit = 2f;
	private float accelLimit = -1.1f;
	private float speedLimit = 40f;
	private float brakeLimit = 2f;
 	private float eLimit = 0f;
 	
 	private float hirLimit = 800;
 	
	private float fLimit = 0f;
	
	/**
	 * A null string, or text that is not a JSON object, leaves every field as initialized; for
	 * example {"V":60} sets speedLimit to 60 and keeps the other six.
	 */
	public ThresholdConfig2(String json)
	{
		if(json != null)
		{			
			// JSON解析
			JSONObject jsonObject = null;
			try
			{
				jsonObject = new JSONObject(json);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}	
			
			if(jsonObject != null)
			{
				try
				{
					// getDouble throws for an absent key or a value that is not a number, and the
					// double is narrowed to float, so precision beyond float is lost.
					hirLimit = (float)jsonObject.getDouble("HIR");
				} 
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					kddLimit = (float)jsonObject.getDouble("KDD");
				} 
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					accelLimit = (float)jsonObject.getDouble("A");
				} 
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					speedLimit = (float)jsonObject.getDouble("V");
				} 
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					brakeLimit = (float)jsonObject.getDouble("D");
				} 
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				
				try
				{
					eLimit = (float)jsonObject.getDouble("E");
				} 
				catch(JSONException e)
				{
					e.printStackTrace();
				}
				
				
				try
				{
					fLimit = (float)jsonObject.getDouble("F");
				} 
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	public final float getAccelLimit()
	{
		return accelLimit;
	}

	public final float getSpeedLimit()
	{
		return speedLimit;
	}

	public final float getCutoffDelay()
	{
		return kddLimit;
	}

	public final float getBrakeLimit()
	{
		return brakeLimit;
	}

	public final float getELimit()
	{
		return eLimit;
	}
	
	public final float getHirLimit()
	{
		return hirLimit;
	}

	public final String toJson()
	{
		// Returns null only when all seven fields equal these constants, so callers of toJson must
		// handle a null result.
		if(		hirLimit == 800 && 
				kddLimit == 2f && 
				accelLimit == -1.1f && 
				speedLimit == 40f && 
				brakeLimit == 2f && 
				eLimit == 0f && 
				fLimit == 0f)
		{
			return null;
		}
		
		JSONObject jsonObject = new JSONObject();
		if(hirLimit != 800)
		{
			try
			{
				// org.json's put rejects NaN and infinite numbers with a JSONException; it is
				// caught and printed here, and that key is then left out of the output.
				jsonObject.put("HIR", hirLimit);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		if(kddLimit != 2f)
		{
			try
			{
				jsonObject.put("KDD", kddLimit);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		if(accelLimit != -1.1f)
		{
			try
			{
				jsonObject.put("A", accelLimit);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		if(speedLimit != 40f)
		{
			try
			{
				jsonObject.put("V", speedLimit);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		if(brakeLimit != 2f)
		{
			try
			{
				jsonObject.put("D", brakeLimit);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		if(eLimit != 0f)
		{
			try
			{
				jsonObject.put("E", eLimit);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		if(fLimit != 0f)
		{
			try
			{
				jsonObject.put("F", fLimit);
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		return jsonObject.toString();
	}


	
	
}
