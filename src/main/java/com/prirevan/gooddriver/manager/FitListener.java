/*
 * Receives onPoint for each appended grid point, and onStop once after the final padding.
 */
package com.prirevan.gooddriver.manager;

interface FitListener
{
	void onStop();

	void onPoint();
}
