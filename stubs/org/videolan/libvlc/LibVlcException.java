// Stand-in for libVLC's init failure exception.
package org.videolan.libvlc;

public class LibVlcException extends Exception {
}
