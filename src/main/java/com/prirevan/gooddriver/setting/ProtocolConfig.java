/*
 * Holds the communication-protocol options for a vehicle. The constructor fills them from JSON and
 * toJson writes back only the non-default ones. The two booleans default to different values, so
 * toJson writes isAllProtocol only when it is true and useSaveCommand only when it is false.
 * protocol is the only field that can be changed after construction. speedAdjust is stored raw and
 * clamped only when it is read.
 */
package com.prirevan.gooddriver.setting;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆通讯协议调整项对象
 */
public final class ProtocolConfig implements Serializable {

	private int mixPower = 0; // 混动车[Hybrid]
	private int stopMode = 0;
	private boolean allProtocol = false; // 是否搜索所有协议
	private int protocol = -1; // 协议号，默认-1
	private boolean useSaveCommand = true;
	private int speedAdjust = 5; // 速度调整，读取时限制在-10到10之间
	private int fastOut = 0;

	/**
	 * A null or unparsable string keeps every default. Each key loads in its own try block, so one
	 * bad key costs only its own field.
	 */
	public ProtocolConfig(String json) {
		if (json == null) return;
		JSONObject o = null;
		try {
			o = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (o == null) return;
		try {
			mixPower = o.getInt("isMixPower");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			stopMode = o.getInt("isStopMode");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			allProtocol = o.getBoolean("isAllProtocol");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			protocol = o.getInt("protocol");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			useSaveCommand = o.getBoolean("useSaveCommand");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			speedAdjust = o.getInt("speedAdjust");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			fastOut = o.getInt("fastOut");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 将数据对象转换成JSON串
	 *
	 * @return JSON串，全部为默认值时返回null
	 */
	public final String toJson() {
		// The condition mirrors the field defaults one by one. The JSON key names (isMixPower,
		// isStopMode, isAllProtocol) differ from the field names and must match the ones the
		// constructor reads.
		if (mixPower != 0 || stopMode != 0 || allProtocol != false || protocol != -1 || !useSaveCommand || speedAdjust != 5 || fastOut != 0) {
			JSONObject o = new JSONObject();
			if (mixPower != 0) {
				try {
					o.put("isMixPower", mixPower);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (stopMode != 0) {
				try {
					o.put("isStopMode", stopMode);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (allProtocol) {
				try {
					o.put("isAllProtocol", allProtocol);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (protocol != -1) {
				try {
					o.put("protocol", protocol);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (!useSaveCommand) {
				try {
					o.put("useSaveCommand", useSaveCommand);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The raw stored value is written here, not the clamped one. Example: a loaded 15 is
			// written back as 15 even though getSpeedAdjust reports 10.
			if (speedAdjust != 5) {
				try {
					o.put("speedAdjust", speedAdjust);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (fastOut != 0) {
				try {
					o.put("fastOut", fastOut);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return o.toString();
		}
		return null;
	}

	public final void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public final boolean isUseSaveCommand() {
		return useSaveCommand;
	}

	public final int getProtocol() {
		return protocol;
	}

	public final boolean isAllProtocol() {
		return allProtocol;
	}

	public final int getMixPower() {
		return mixPower;
	}

	public final int getStopMode() {
		return stopMode;
	}

	public final int getFastOut() {return fastOut;}

	/**
	 * Clamps to the range -10 to 10 without changing the field. Example: 15 gives 10, -12 gives
	 * -10, and 3 stays 3.
	 */
	public final int getSpeedAdjust() {
		return speedAdjust < -10 ? -10 : speedAdjust > 10 ? 10 : speedAdjust;
	}

}
