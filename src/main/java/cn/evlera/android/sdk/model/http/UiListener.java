/*
 * Empty marker type that the connect, auth and data-sync callback types all extend.
 */
package cn.evlera.android.sdk.model.http;

import cn.evlera.android.sdk.model.IBaseModel;

public interface UiListener extends IBaseModel {
}
