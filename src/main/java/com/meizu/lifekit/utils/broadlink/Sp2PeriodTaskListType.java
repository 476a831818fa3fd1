/*
 * Gson type token for List<Sp2PeriodTask>, used by refreshSp2 to parse period tasks.
 */
package com.meizu.lifekit.utils.broadlink;

import com.google.gson.reflect.TypeToken;
import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;

import java.util.List;

final class Sp2PeriodTaskListType extends TypeToken<List<Sp2PeriodTask>> {
}
