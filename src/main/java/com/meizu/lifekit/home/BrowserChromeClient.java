/*
 * Logs each page console message with its line and source, then lets the default handling run, and
 * turns each received page title into the activity's title text.
 */
package com.meizu.lifekit.home;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {
    final EmbeddedBrowserActivity activity;

    BrowserChromeClient(EmbeddedBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.i(EmbeddedBrowserActivity.TAG, consoleMessage.message() + "--From line:" + consoleMessage.lineNumber() + " of" + consoleMessage.sourceId());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Removes every occurrence of the suffix literal, then keeps only the text before the
        // first hyphen: News-Forum becomes News, and a title starting with a hyphen becomes empty.
        title = title.replaceAll("_示例社区", "");
        if (title.contains("-")) {
            title = title.substring(0, title.indexOf("-"));
        }
        activity.setTitleText(title);
    }
}
