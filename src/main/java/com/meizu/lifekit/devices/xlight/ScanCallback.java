package com.meizu.lifekit.devices.xlight;

/** The bulb picker that XlightListAdapter reports to. */
interface ScanCallback {
}
