package com.meizu.lifekit.utils.haier.account;

/**
 * Receives a Haier cloud request's outcome: parsed ResultData, or the error message.
 */
public interface ResultCallback<T> {
    void onSuccess(ResultData<T> result);
    void onFailure(String errorMessage);
}
