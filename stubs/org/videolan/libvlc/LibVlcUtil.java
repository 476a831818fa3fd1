// Stand-in for libVLC's platform helper.
package org.videolan.libvlc;

import android.os.Build;

public class LibVlcUtil {
    public static boolean isICSOrLater() {
        return Build.VERSION.SDK_INT >= 14;
    }
}
