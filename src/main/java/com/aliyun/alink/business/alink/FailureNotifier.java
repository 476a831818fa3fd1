/*
 * Runnable that WsfCallback posts to the main thread to call the business listener's onFailed; the
 * listener is looked up when the runnable runs, not when it is posted.
 */
package com.aliyun.alink.business.alink;

final class FailureNotifier implements Runnable {
    private WsfCallback callback;
    private final ALinkRequest request;
    private final ALinkResponse response;

    FailureNotifier(WsfCallback wsfCallback, ALinkRequest aLinkRequest, ALinkResponse aLinkResponse) {
        this.callback = wsfCallback;
        this.request = aLinkRequest;
        this.response = aLinkResponse;
    }

    @Override
    public final void run() {
        this.callback.business.getListener().onFailed(this.request, this.response);
    }
}
