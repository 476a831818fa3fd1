package com.meizu.lifekit.utils.timing;

public abstract interface ResponseCallback
{
  // Implementations name the failure method onError or onFailure; each hands on to the other, so
  // every implementation overrides one of the two.
  public default void onError(String message) { onFailure(message); }

  public default void onFailure(String message) { onError(message); }

  public abstract void onSuccess(String response);
}
