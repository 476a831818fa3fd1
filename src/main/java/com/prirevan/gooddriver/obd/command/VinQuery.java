/*
 * Rebuilds a text string from the raw response: after process(), it takes hex slices chosen by the
 * response's exact length (70 or 49), joins them and turns each two-digit pair into one character.
 * A response containing FFFFFFFF or 00000000, or of any other length, leaves vin null.
 */
package com.prirevan.gooddriver.obd.command;

/**
 * 车辆识别号查询（数字底盘号）
 */

public final class VinQuery extends VehicleInfoCommand
{
	private String vin = null;

	public VinQuery()
	{
		super("02");
	}

	public final String getVin()
	{
		return vin;
	}

	@Override
	public final void setWithSuffix(boolean withSuffix)
	{
		super.setWithSuffix(false);
	}

	@Override
	final void parseFrames(String[] frames)
	{
		// 处理返回结果
		process();
		// 取得返回结果
		String res = getResponse();

		String tempVin = null;
		// 判断结果是否为空
		if (!res.contains("FFFFFFFF") && !res.contains("00000000"))
		{
			if (res.length() == 70)
			{
				tempVin = res.substring(6, 14) + res.substring(20, 28) + res.substring(34, 42) + res.substring(48, 56)
						+ res.substring(62, 70);
				tempVin = tempVin.replace("000000", "");
			} else if (res.length() == 49)
			{
				tempVin = res.substring(11, 17) + res.substring(19, 33) + res.substring(35, 49);
			}

			// 对结果进行处理
			if (tempVin != null)
			{
				// With an odd-length hex string, the last character is dropped, since only whole
				// pairs are decoded.
				char[] characters = new char[tempVin.length() / 2];
				for (int i = 0; i < tempVin.length() / 2; i++)
				{
					characters[i] = (char) Integer.parseInt(tempVin.substring(i * 2, i * 2 + 2), 16);
				}
				tempVin = new String(characters);
			}
		}

		this.vin = tempVin;
	}

}
