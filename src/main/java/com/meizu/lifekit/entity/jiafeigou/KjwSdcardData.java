/*
 * Records the SD card status of one device, keyed by its cid, as a LitePal row. The presence flag
 * and the error code are stored independently, so nothing here ties a nonzero error to hasSdcard
 * being true or false.
 */
package com.meizu.lifekit.entity.jiafeigou;

import org.litepal.crud.DataSupport;

public class KjwSdcardData extends DataSupport {
    private String deviceCid;  //设备Cid
    private boolean hasSdcard;    //是否有sdcard
    private int sdcardErr;//sdcard设备错误码

    public String getDeviceCid() {
        return deviceCid;
    }

    public int getSdcardErr() {
        return sdcardErr;
    }

    public boolean isHasSdcard() {
        return hasSdcard;
    }

    public void setDeviceCid(String deviceCid) {
        this.deviceCid = deviceCid;
    }

    public void setHasSdcard(boolean hasSdcard) {
        this.hasSdcard = hasSdcard;
    }

    public void setSdcardErr(int sdcardErr) {
        this.sdcardErr = sdcardErr;
    }
}
