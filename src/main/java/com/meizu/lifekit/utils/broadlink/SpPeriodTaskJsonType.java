/*
 * Gson type token for List<SpPeriodTask>, used by serializeSpPeriodTasks to write JSON.
 */
package com.meizu.lifekit.utils.broadlink;

import com.google.gson.reflect.TypeToken;
import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;

import java.util.List;

final class SpPeriodTaskJsonType extends TypeToken<List<SpPeriodTask>> {
}
