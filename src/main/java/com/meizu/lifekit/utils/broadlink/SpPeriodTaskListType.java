package com.meizu.lifekit.utils.broadlink;

import com.meizu.lifekit.entity.broadlink.sp.SpPeriodTask;

import java.util.List;

final class SpPeriodTaskListType extends com.a.a.c.a_2<List<SpPeriodTask>> {
}
