/*
 * Callbacks for a data sync: stage changes as DataSyncState, a DataSyncError on failure, and
 * success.
 */
package cn.evlera.android.sdk.model.http.data;

import cn.evlera.android.sdk.model.http.UiListener;

public interface DataSyncUiListener extends UiListener {
    void onError(DataSyncError dataSyncError);

    void onStateChanged(DataSyncState dataSyncState);

    void onSucess();
}
