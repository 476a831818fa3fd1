/* Stand-in under an obfuscated library name used by the tree: ThinDownloadManager's request Priority. */
package com.f.a;

public enum e {
    LOW, NORMAL, HIGH
}
