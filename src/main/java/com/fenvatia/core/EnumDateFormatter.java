package com.fenvatia.core;

/**
 * Date patterns used by DateHelper: numeric day, display day, numeric hour and the zoned text form
 * the server sends, e.g. "Mon Jul 16 00:00:00 +0800 2000".
 */
public enum EnumDateFormatter {
	DATE_NUM("yyyyMMdd"), DATE_STR("yyyy-MM-dd"), DATE_HOUR_NUM("yyyyMMddHH"), DATE_TIME_ZONE_STR("EEE MMM dd HH:mm:ss Z yyyy");

	private final String pattern;

	EnumDateFormatter(String pattern) {
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}
}
