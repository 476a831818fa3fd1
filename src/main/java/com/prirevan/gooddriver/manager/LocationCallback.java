/*
 * Receives each non-null GPS update converted to a GpsPoint.
 */
package com.prirevan.gooddriver.manager;

import com.prirevan.gooddriver.model.GpsPoint;

interface LocationCallback
{
	void onLocation(GpsPoint point);
}
