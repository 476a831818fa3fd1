/*
 * Plain holder for receive and transmit values kept as strings; it is not persisted, since it does
 * not extend DataSupport.
 */
package com.meizu.lifekit.entity.mzhome.routerMini;

public class RouterSpeed {
    private String rx;
    private String tx;

    public String getRx() {
        return rx;
    }

    public String getTx() {
        return tx;
    }

    public void setRx(String rx) {
        this.rx = rx;
    }

    public void setTx(String tx) {
        this.tx = tx;
    }
}
