package com.meizu.lifekit.utils.timing;

import com.google.gson.reflect.TypeToken;
import com.meizu.lifekit.entity.alink.SingleTimingCase;

import java.util.ArrayList;

/**
 * Captures the generic list type used to parse the raw scene list.
 */
class SingleCaseListTypeReference extends TypeToken<ArrayList<SingleTimingCase.RawTimingCase>> {
    final AlinkSingleCaseListener wrapper;
    SingleCaseListTypeReference(AlinkSingleCaseListener wrapper){
        this.wrapper=wrapper;
    }
}
