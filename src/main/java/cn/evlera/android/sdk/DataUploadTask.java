/*
 * Uploads synced records in batches of batchSize, each posted as one comma-joined string to the
 * upload URL with the user's uid as a path suffix. A null or non-zero-code response throws and
 * skips the remaining batches. An empty list is reported as no data.
 */
package cn.evlera.android.sdk;

import cn.evlera.android.sdk.config.ApiConfig;
import cn.evlera.android.sdk.model.api.ApiBaseParam;
import cn.evlera.android.sdk.model.http.data.DataSyncError;
import cn.evlera.android.sdk.model.http.data.DataSyncState;
import cn.evlera.android.sdk.model.http.data.DataSyncUiListener;
import cn.evlera.android.sdk.model.http.data.ErrorType;
import cn.evlera.android.sdk.utils.HttpUtil;

import com.lib.util.async.SimpleTask;
import com.core.common.log.AppLog;

import java.util.List;

import org.json.JSONObject;

final class DataUploadTask extends SimpleTask {
    final List dataList;
    final DataSyncUiListener listener;
    int batchSize = 500;

    DataUploadTask(final List data, final DataSyncUiListener listener) {
        this.dataList = data;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground() throws Exception {
        // Publishing progress first switches the listener to the Uploading state before any
        // network work, even when the list is empty.
        publishProgress(new Object[0]);

        if (this.dataList.size() == 0)
            return false;

        // upload the records in batches of batchSize, joined with commas
        final int size = this.dataList.size();
        // The batch count is the ceiling of size over batchSize: 1000 records gives max 3 and num
        // 2, while 1001 records gives num 3, with one record in the last batch.
        final int max = this.dataList.size() / batchSize + 1;
        final int num = (this.dataList.size() % batchSize == 0) ? (max - 1) : max;
        for (int i = 0; i < num; ++i) {
            final int start = i * batchSize;
            int end = start + batchSize;
            // end is inclusive and clamped to the last index, so for 1001 records the third batch
            // runs from 1000 to 1000.
            end = (end > size ? size : end) - 1;

            final StringBuilder sb = new StringBuilder();
            for (int k = start; k <= end; ++k) {
                sb.append((String) this.dataList.get(k));
                if (k != end) {
                    sb.append(',');
                }
            }

            final ApiBaseParam apiParam = new ApiBaseParam(ApiConfig.uploadUrl);
            apiParam.setPathSuffix("/" + BongManager.getUid());
            final String json = sb.toString();
            final String result = HttpUtil.sendPostRequst(apiParam.getParamedUrl(), json);

            AppLog.debug("BongManager", "upload 条数：" + (end - start + 1) + "  , result: " + result);

            if (result == null)
                throw new Exception("服务器无响应");

            final JSONObject resultJson = new JSONObject(result);
            final int code = resultJson.optInt("code");
            // A response without a code field gives 0 from optInt and counts as success.
            if (code != 0) {
                throw new Exception("服务器反馈：上传失败， result：" + result);
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Object obj, Exception error) {
        final Boolean success = (Boolean) obj;
        // The syncing flag is cleared before the listener is told, whatever the outcome.
        BongManager.setDataSyncing(false);
        if (error != null) {
            listener.onError(new DataSyncError(ErrorType.UpDataError, error));
        } else if (success) {
            listener.onSucess();
        } else {
            listener.onError(new DataSyncError(ErrorType.NoData));
        }
    }

    @Override
    protected void onProgressUpdate() {
        listener.onStateChanged(DataSyncState.Uploading);
    }
}
