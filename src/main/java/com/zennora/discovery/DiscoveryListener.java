/*
 * Callback pair through which discovery and provisioning report results and errors as strings.
 */
package com.zennora.discovery;

public interface DiscoveryListener
{
    public void onError(String error);

    public void onResult(String result);
}
