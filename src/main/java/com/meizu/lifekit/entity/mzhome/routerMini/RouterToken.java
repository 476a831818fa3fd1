/*
 * Pairs a sysauth string with a RouterTokenData object; it is a plain holder, not a LitePal model,
 * with no logic beyond its accessors.
 */
package com.meizu.lifekit.entity.mzhome.routerMini;

public class RouterToken {
    private String sysauth;
    private RouterTokenData data;

    public RouterTokenData getData() {
        return data;
    }

    public String getSysauth() {
        return sysauth;
    }

    public void setData(RouterTokenData data) {
        this.data = data;
    }

    public void setSysauth(String sysauth) {
        this.sysauth = sysauth;
    }
}
