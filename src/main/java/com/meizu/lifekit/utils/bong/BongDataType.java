/*
 * Selects the Bong endpoint BongClient queries and tags the matching result.
 */
package com.meizu.lifekit.utils.bong;

public enum BongDataType {
    REQUEST_DATA_DAILY_SUM,
    REQUEST_DATA_BLOCKS,
    REQUEST_DATA_SLEEP,
    REQUEST_DATA_AVATAR,
    REQUEST_DATA_USER_INFO}
