/* Stand-in under an obfuscated library name used by the tree: Universal-Image-Loader's FailReason; wraps the served one. */
package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class b_2 {

    public final FailReason reason;

    public b_2(FailReason reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return String.valueOf(reason.getType());
    }
}
