/*
 * Runnable that WsfCallback posts to the main thread to call onSuccess on whichever listener the
 * business holds when it runs.
 */
package com.aliyun.alink.business.alink;

final class SuccessNotifier implements Runnable {
    private WsfCallback callback;
    private final ALinkRequest request;
    private final ALinkResponse response;

    SuccessNotifier(WsfCallback wsfCallback, ALinkRequest aLinkRequest, ALinkResponse aLinkResponse) {
        this.callback = wsfCallback;
        this.request = aLinkRequest;
        this.response = aLinkResponse;
    }

    @Override
    public final void run() {
        this.callback.business.getListener().onSuccess(this.request, this.response);
    }
}
