/*
 * Orders BrandItem entries by sort key, ignoring case, so the keys "a" and "A" compare as equal.
 * The untyped compare casts both arguments to BrandItem and throws ClassCastException for any
 * other type.
 */
package com.meizu.lifekit.devices.gooddriver;

import com.meizu.lifekit.devices.gooddriver.addflow.BrandItem;

import java.util.Comparator;

class BrandNameComparator implements Comparator {

    final BrandLoadCallback callback;

    BrandNameComparator(BrandLoadCallback brandLoadCallback) {
        callback = brandLoadCallback;
    }

    public int compareBrand(BrandItem brandInfo, BrandItem brandInfo2) {
        return brandInfo.getSortLetters().compareToIgnoreCase(brandInfo2.getSortLetters());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareBrand((BrandItem) lhs, (BrandItem) rhs);
    }
}
