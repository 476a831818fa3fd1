/* Stand-in under an obfuscated library name used by the tree: ThinDownloadManager's DownloadRequest
   (built from the source Uri; a(policy), a(destination Uri), a(priority), a(listener)). */
package com.f.a;

import android.net.Uri;

public class d {

    final Uri uri;
    Uri destination;
    a_2 retryPolicy = new a_2(5000, 1, 1f);
    e priority = e.NORMAL;
    l listener;
    int id;
    volatile boolean cancelled;

    public d(Uri uri) {
        this.uri = uri;
    }

    public d a(a_2 policy) {
        retryPolicy = policy;
        return this;
    }

    public d a(Uri destinationUri) {
        destination = destinationUri;
        return this;
    }

    public d a(e priority) {
        this.priority = priority;
        return this;
    }

    public d a(l listener) {
        this.listener = listener;
        return this;
    }
}
