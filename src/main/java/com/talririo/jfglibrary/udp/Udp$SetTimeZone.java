package com.talririo.jfglibrary.udp;

import org.msgpack.annotation.Index;
import org.msgpack.annotation.Message;

/**
 * 设置时区
 */
@Message
public class Udp$SetTimeZone extends Udp$UdpSecondaryHeard {
    @Index(3) public int timezone;

    public Udp$SetTimeZone(String cid, String mac , int timezone){
        super(cid,mac);
        this.timezone = timezone;
        cmd = "set_tz";
    }
}
