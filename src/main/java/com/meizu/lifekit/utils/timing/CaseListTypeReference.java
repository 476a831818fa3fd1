package com.meizu.lifekit.utils.timing;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures the generic list type used to parse the scene list.
 */
 class CaseListTypeReference extends TypeToken<ArrayList<SceneCase>> {
     final AlinkCaseListener wrapper;
    CaseListTypeReference(AlinkCaseListener wrapper){
        this.wrapper=wrapper;
    }
}
