package com.meizu.lifekit.utils.broadlink;

import com.meizu.lifekit.entity.broadlink.BlDevice;

import java.util.List;

final class BlDeviceListType extends com.a.a.c.a_2<List<BlDevice>> {
}
