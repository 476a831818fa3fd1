/*
 * Gson type token for List<BlDevice>, so listLanDevices can deserialize a typed list.
 */
package com.meizu.lifekit.utils.broadlink;

import com.google.gson.reflect.TypeToken;
import com.meizu.lifekit.entity.broadlink.BlDevice;

import java.util.List;

final class BlDeviceListType extends TypeToken<List<BlDevice>> {
}
