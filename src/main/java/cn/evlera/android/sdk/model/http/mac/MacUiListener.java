package cn.evlera.android.sdk.model.http.mac;

import cn.evlera.android.sdk.model.http.ErrorInfo;
import cn.evlera.android.sdk.model.http.UiListener;

public interface MacUiListener extends UiListener {
    void onError(ErrorInfo errorInfo);

    void onSucess();
}
