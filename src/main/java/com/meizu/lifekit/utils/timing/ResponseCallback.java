package com.meizu.lifekit.utils.timing;

public abstract interface ResponseCallback
{
  public abstract void onError(String message);

  public abstract void onSuccess(String response);
}
