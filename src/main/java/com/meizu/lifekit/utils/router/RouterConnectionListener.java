/*
 * Router info callback: the info JSON string once the router answers, or an error.
 */
package com.meizu.lifekit.utils.router;

public interface RouterConnectionListener {
    public void onInfoError();

    public void onInfoReceived(String info);
}
