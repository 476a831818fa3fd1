/*
 * Holds an outlet's power switch and online state as ResponseValue objects, plus a uuid string.
 * toString renders the whole object as JSON through the shared JsonUtils.parser rather than
 * listing fields by hand.
 */
package com.meizu.lifekit.entity.alink.HuntKeyOutlet;

import com.meizu.lifekit.utils.json.JsonUtils;

public class OutletData {
    /**
     * OnOff_Power  电源开关
     * onlineState  是否在线
     * uuid         默认  ""
     */
    private ResponseValue OnOff_Power;
    private ResponseValue onlineState;
    /**
     * Starts as an empty string rather than null, so getUuid returns a non-null value until
     * setUuid stores null.
     */
    private String uuid="";

    public ResponseValue getOnOff_Power() {
        return OnOff_Power;
    }

    public void setOnOff_Power(ResponseValue OnOff_Power) {
        this.OnOff_Power = OnOff_Power;
    }

    public ResponseValue getOnlineState() {
        return onlineState;
    }

    public void setOnlineState(ResponseValue onlineState) {
        this.onlineState = onlineState;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return JsonUtils.parser.toJson(this);
    }
}
