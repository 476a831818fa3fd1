/*
 * Rounds a double to one, two, three or six decimal places by formatting it with a DecimalFormat
 * pattern and parsing the text back as a float.
 */
package com.prirevan.gooddriver.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class FloatRounder
{
	public static float roundOneDecimal(double value)
	{
		return format2(value, "#.#");
	}
	
	private static float format2(double value, String format)
	{
		// Float.parseFloat expects '.' as decimal separator, independent of the device locale
		DecimalFormat decimalFormat = new DecimalFormat(format, new DecimalFormatSymbols(Locale.US));
	    // DecimalFormat rounds half-even, so 2.25 becomes 2.2 with "#.#"; the pattern has no
	    // grouping separator, so large values parse back without commas.
	    String result = decimalFormat.format(value);
	    return Float.parseFloat(result);
	}
	
	public static float roundTwoDecimals(double value)
	{
	    return format2(value, "#.##");
	}
	
	public static float roundThreeDecimals(double value)
	{
	    return format2(value, "#.###");
	}
	
	public static float roundSixDecimals(double value)
	{
	    return format2(value, "#.######");
	}
}
