/* Stand-in under an obfuscated library name used by the tree: ThinDownloadManager's DefaultRetryPolicy (timeout ms, retries, backoff multiplier). */
package com.f.a;

public class a_2 {

    final int timeoutMs;
    final int maxRetries;
    final float backoffMultiplier;

    public a_2(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
