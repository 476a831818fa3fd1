/*
 * Sport callbacks: a sync start signal and delivery of an updated BongSportData record.
 */
package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongSportData;

public interface BongSportListener
{

    public void onSyncStart();

    public void onSportDataUpdated(BongSportData sportData);
}
