/*
 * Rounds floats and ints to a requested number of decimal places with BigDecimal HALF_UP, turns
 * floats into int or Long the same way, and formats ints as decimal strings; zero input returns 0
 * or "0" at once, without building a BigDecimal.
 */
package com.fenvatia.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DataUtil {
	// 获取秤显示数据格式
	private static String decFormat(int pointNum) {
		// Any pointNum other than 1 to 4, including 0 or a negative value, gets one decimal place.
		String format = ".0";
		if (pointNum == 4) {
			format = ".0000";
		} else if (pointNum == 3) {
			format = ".000";
		} else if (pointNum == 2) {
			format = ".00";
		} else if (pointNum == 1) {
			format = ".0";
		} else {
			format = ".0";
		}

		return format;
	}

	// 保留指定精度小数位的浮点数
	public static float floatToFloat(float floatNum, int pointNum) {
		float value = 0;
		if (floatNum != 0) {
			BigDecimal b = new BigDecimal(floatNum);
			value = b.setScale(pointNum, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		return value;
	}

	// 秤返回值转换为保留精度的字符串
	public static String floatToStr(int num, int pointNum) {
		String floatData = "0";
		if (num != 0) {
			// The int has no fraction, so the pattern only pads zeros: num 5 with pointNum 2 gives
			// "5.00".
			DecimalFormat df = new DecimalFormat(decFormat(pointNum));
			floatData = df.format(num);
		}
		return floatData;
	}

	// 秤返回值转换为保留精度的浮点数
	public static float intToFloat(int num, int pointNum) {
		float floatNum = 0;
		if (num != 0) {
			BigDecimal b = new BigDecimal(num);
			// Setting a scale on a whole number changes no digits, so the result equals num as a
			// float, e.g. 170 with pointNum 1 gives 170.0.
			floatNum = b.setScale(pointNum, BigDecimal.ROUND_HALF_UP)
					.floatValue();
		}
		return floatNum;
	}

	public static void main(String[] args) {
	}

	public static float toFloat(float val, int scale) {
		float ret = 0;
		if (val != 0 && val != 0.0) {
			BigDecimal bd = new BigDecimal(val);
			// A NaN or infinite val throws NumberFormatException from the BigDecimal constructor.
			ret = bd.setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		return ret;
	}

	public static int toInt(float val) {
		int ret = 0;
		if (val != 0) {
			BigDecimal bd = new BigDecimal(val);
			// HALF_UP rounds ties away from zero: 2.5f becomes 3 and -2.5f becomes -3.
			ret = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		}
		return ret;
	}
	public static Long toLong(float val) {
		Long ret = 0L;
		if (val != 0) {
			BigDecimal bd = new BigDecimal(val);
			ret = bd.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();
		}
		return ret;
	}
	public static int toInt(Long val) {
		int ret = 0;
		if (val != null && val != 0) {
			BigDecimal bd = new BigDecimal(val);
			// A Long outside the int range keeps only its low 32 bits through intValue.
			ret = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		}
		return ret;
	}
}
