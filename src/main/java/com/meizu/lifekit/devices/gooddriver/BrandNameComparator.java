/*
 * Orders BrandInfo entries by sort key, ignoring case, so the keys "a" and "A" compare as equal.
 * The untyped compare casts both arguments to BrandInfo and throws ClassCastException for any
 * other type.
 */
package com.meizu.lifekit.devices.gooddriver;

import com.meizu.lifekit.devices.gooddriver.addflow.BrandInfo;

import java.util.Comparator;

class BrandNameComparator implements Comparator {

    final BrandLoadCallback callback;

    BrandNameComparator(BrandLoadCallback brandLoadCallback) {
        callback = brandLoadCallback;
    }

    public int compareBrand(BrandInfo brandInfo, BrandInfo brandInfo2) {
        return brandInfo.getSortKey().compareToIgnoreCase(brandInfo2.getSortKey());
    }

    @Override
    public int compare(Object obj, Object obj2) {
        return compareBrand((BrandInfo) obj, (BrandInfo) obj2);
    }
}
