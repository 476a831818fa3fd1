/* Stand-in under an obfuscated library name used by the tree: ThinDownloadManager's DownloadStatusListener
   (a(id) complete, a(id, code, message) failed, a(id, downloaded, total, percent) progress). */
package com.f.a;

public interface l {
    void a(int id);

    void a(int id, int errorCode, String errorMessage);

    void a(int id, long downloadedBytes, long totalBytes, int progress);
}
