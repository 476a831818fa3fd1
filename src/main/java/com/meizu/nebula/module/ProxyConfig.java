/*
 * Shared state of the proxy race: the candidate hops, the chosen hop and whether a ping reply
 * chose it, all changed in place by RedirectModule.
 */
package com.meizu.nebula.module;

import com.meizu.nebula.util.Hop;

import java.util.ArrayList;
import java.util.List;

public class ProxyConfig {
    Hop proxyHop;
    List<Hop> proxyHops = new ArrayList<Hop>();
    /**
     * Set true only when a hop answers the ping; a hop picked at random on timeout leaves it
     * false.
     */
    boolean resolved = false;
    public ProxyConfig() {
    }

    public Hop getProxyHop() {
        return proxyHop;
    }

    @Override
    public String toString() {
        return "ProxyExtra { " +
                "proxyHop=" + proxyHop +
                ", proxyHops=" + proxyHops +
                " }";
    }
}
