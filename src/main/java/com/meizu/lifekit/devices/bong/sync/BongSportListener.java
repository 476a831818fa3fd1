/*
 * Sport callbacks: a start signal and delivery of a BongSportData record.
 */
package com.meizu.lifekit.devices.bong.sync;

import com.meizu.lifekit.entity.bong.BongSportData;

public interface BongSportListener
{

    public void onSportStart();

    public void onSportData(BongSportData sportData);
}
