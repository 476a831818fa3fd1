/*
 * Refreshes the bound band's MAC in the background through BongManager.bongRefreshMacSync and
 * reports the result to an optional listener. An exception becomes an error carrying its message,
 * and Boolean true means success. False or null becomes a no-ID error.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.mac.MacUiListener;

import org.json.JSONException;

final class MacRefreshTask extends com.lib.util.async.SimpleTask {
    final MacUiListener listener;

    MacRefreshTask(final MacUiListener listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground() throws JSONException {
        return BongManager.bongRefreshMacSync();
    }

    @Override
    protected void onPostExecute(final Object obj, final Exception error) {
        final Boolean success = (Boolean) obj;
        if (error != null) {
            if (listener != null) {
                listener.onError(new ErrorInfo(0, "请求或解析发生异常", error.getMessage()));
            }
        } else if (success != null && success) {
            if (listener != null) {
                listener.onSucess();
            }
        } else if (listener != null) {
            listener.onError(new ErrorInfo(0, "未能获取到bong ID", "空或者错误返回值"));
        }
    }
}
