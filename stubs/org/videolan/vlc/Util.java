// Stand-in for the VLC app helper that hands out the shared libVLC player.
package org.videolan.vlc;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

public class Util {
    private static LibVLC instance;

    public static synchronized LibVLC getLibVlcInstance() throws LibVlcException {
        if (instance == null) instance = new LibVLC();
        return instance;
    }
}
