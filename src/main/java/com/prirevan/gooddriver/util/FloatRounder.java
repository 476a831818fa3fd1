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
	public static float roundOneDecimal(double float1)
	{
		return format2(float1, "#.#");
	}
	
	private static float format2(double float1, String format)
	{
		// Float.parseFloat expects '.' as decimal separator, independent of the device locale
		DecimalFormat decimalFormat = new DecimalFormat(format, new DecimalFormatSymbols(Locale.US));
	    // DecimalFormat rounds half-even, so 2.25 becomes 2.2 with "#.#"; the pattern has no
	    // grouping separator, so large values parse back without commas.
	    String result = decimalFormat.format(float1);
	    return Float.parseFloat(result);
	}
	
	public static float roundTwoDecimals(double float1)
	{
	    return format2(float1, "#.##");
	}
	
	public static float roundThreeDecimals(double float1)
	{
	    return format2(float1, "#.###");
	}
	
	public static float roundSixDecimals(double float1)
	{
	    return format2(float1, "#.######");
	}
}
