/*
 * Plain holder for an assigned server address: the full string, plus the host and port that
 * AgentResponseListener splits out of it.
 */
package com.meizu.lifekit.utils.haier.account;

// 接入服务器地址
public class AgentAddress {
    private String host;
    private String port;
    /**
     * Nothing in this class reads this value back; it has a setter but no getter.
     */
    private String address;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
