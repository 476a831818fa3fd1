/*
 * Receives a request's outcome: parsed ResultData on success, or an error message string.
 */
package com.meizu.lifekit.utils.account;

import com.meizu.lifekit.utils.haier.account.ResultData;

public interface ResultCallback<T> {
    void onSuccess(ResultData<T> resultData);
    void onError(String error);
}
