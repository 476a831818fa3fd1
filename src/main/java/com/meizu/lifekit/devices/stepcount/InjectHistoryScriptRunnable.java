package com.meizu.lifekit.devices.stepcount;

/**
 * Calls into the loaded history page. The page pulls its data through the LifeKit object's
 * getHistoryByString rather than receiving it inline in the URL.
 */
class InjectHistoryScriptRunnable implements Runnable {
    final LoadHistoryJsonRunnable historyRunnable;

    InjectHistoryScriptRunnable(LoadHistoryJsonRunnable loadHistoryJsonRunnable) {
        this.historyRunnable = loadHistoryJsonRunnable;
    }

    @Override
    public void run() {
        // A javascript: URL runs the script in the current page without navigating away.
        this.historyRunnable.activity.webView.loadUrl(new StringBuilder("javascript:").append(
                "window.stepInit(LifeKit.getHistoryByString());\n").toString());
    }
}
