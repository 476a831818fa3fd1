/*
 * Identifies a remote module by a name plus an optional category. Two keys are equal when both
 * strings match, and hashCode agrees with that, so keys can be used in hash maps and sets. The
 * one-argument constructor sets an empty category, while the two-argument one requires a non-empty
 * category.
 */
package com.yunos.lib.tvhelperengine.idc;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

public class IdcModuleKey {
    private String mName;
    private String mCategory; // can be ""

    public IdcModuleKey(String name) {
        AssertEx.logic(StrUtil.isValidStr(name));
        mName = name;
        mCategory = "";
    }

    /**
     * A category given explicitly must be non-empty; use the one-argument constructor when there
     * is none.
     */
    public IdcModuleKey(String name, String category) {
        AssertEx.logic(StrUtil.isValidStr(name));
        AssertEx.logic(StrUtil.isValidStr(category));
        mName = name;
        mCategory = category;
    }

    @Override
    public boolean equals(Object obj) {
        boolean eq = false;

        if (null != obj) {
            if (obj == this) {
                eq = true;

            } else {
                // Requires the exact same class, so an instance of a subclass never equals a base
                // key.
                if (obj.getClass() == this.getClass()) {
                    IdcModuleKey other = (IdcModuleKey) obj;
                    eq = mName.equals(other.mName) && mCategory.equals(other.mCategory);
                }
            }
        }

        return eq;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getName() {
        return mName;
    }

    @Override
    public int hashCode() {
        // Combines the hashes of both strings, so equal keys always give equal hashes.
        return mName.hashCode() * mCategory.hashCode();
    }

    @Override
    public String toString() {
        // Example: a key named "player" with no category prints [player@_null_].
        String catStr = StrUtil.isValidStr(mCategory) ? mCategory : "_null_";
        return "[" + mName + "@" + catStr + "]";
    }

}
