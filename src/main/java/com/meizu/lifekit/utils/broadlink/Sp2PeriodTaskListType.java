package com.meizu.lifekit.utils.broadlink;

import com.meizu.lifekit.entity.broadlink.sp.Sp2PeriodTask;

import java.util.List;

final class Sp2PeriodTaskListType extends com.a.a.c.a_2<List<Sp2PeriodTask>> {
}
