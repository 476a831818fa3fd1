package com.meizu.lifekit.utils.timing;

import com.a.a.c.a_2;

import java.util.ArrayList;

/**
 * Captures the generic list type used to parse the scene list.
 */
 class CaseListTypeReference extends a_2<ArrayList<SceneCase>> {
     final AlinkCaseListener wrapper;
    CaseListTypeReference(AlinkCaseListener wrapper){
        this.wrapper=wrapper;
    }
}
