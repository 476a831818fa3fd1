/*
 * Sends UDP setup commands to a device at a given IP and lists the nearby access points whose
 * SSIDs match a device type. Each command is built as a Udp.UdpHeard, turned into bytes and passed
 * to JfgCommand's sendFortryMessage on Constants.UDP_PROT. Commands that expect an answer first
 * store their UdpCallBack in JfgCommand's callback map under the answer's message name, and only
 * then send. One shared instance keeps the Context from its first creation and uses it for Wi-Fi
 * scans and the language setting.
 */
package com.talririo.jfglibrary.impl;

import android.content.Context;
import android.net.wifi.ScanResult;

import com.talririo.jfglibrary.constants.Constants;
import com.talririo.jfglibrary.entity.JfgDeviceType;
import com.talririo.jfglibrary.interfaces.UdpCallBack;
import com.talririo.jfglibrary.interfaces.UdpCommand;
import com.talririo.jfglibrary.udp.Udp;
import com.talririo.jfglibrary.utils.NetUtils;
import com.talririo.publicApi.JfgCommand;

import java.util.ArrayList;
import java.util.Locale;

/**
 * udp 命令
 *
 */
public class UdpCmd implements UdpCommand {

    private Context ctx;
    static UdpCmd udp = null;
    final String TAG = "UdpCmd";

    /**
     * Creates the instance on the first call; later calls return it and ignore their ctx argument.
     */
    public static UdpCmd getInstace(Context ctx) {
        if (udp == null)
            udp = new UdpCmd(ctx);
        return udp;
    }

    private UdpCmd(Context ctx) {

        this.ctx = ctx;
    }

    /**
     * Has an empty body, so the print calls below write nothing.
     */
    private void print(String msg) {
    }

    /**
     * 判断ssid是否以设备名开头且长度符合该设备类型
     *
     * @param wifiCfg
     * @param ssid
     */
    private boolean verifySSID(JfgDeviceType wifiCfg, String ssid) {
        // DOG SSIDs must be exactly 10 characters long and all other types 13, both starting with
        // the type's name; a 10-character SSID with DOG's prefix therefore fails for every other
        // type.
        return ssid.startsWith(wifiCfg.getName()) && ssid.length() == (wifiCfg == JfgDeviceType.DOG ? 10 : 13);
    }

    /**
     * 发送 f_ping 并等待应答
     *
     * @param ip
     * @param callBack
     */
    @Override
    public void fping(String ip, UdpCallBack callBack) {
        // Registering before sending means the callback is already stored if the answer arrives at
        // once.
        addCallBack("f_ping_ack", callBack);
        Udp.UdpHeard heard = new Udp.FPing();
        print(heard.toString());
        sendByte(ip, Constants.UDP_PROT, heard);
    }

    /**
     * 验证pingack
     *
     * @param ip
     * @param callBack
     */
    @Override
    public void ping(String ip, UdpCallBack callBack) {
        addCallBack("ping_ack", callBack);
        Udp.UdpHeard heard = new Udp.Ping();

        print(heard.toString());

        sendByte(ip, Constants.UDP_PROT, new Udp.Ping());
    }

    /**
     * 获取设备列表
     *
     * @return
     */
    @Override
    public ArrayList<String> getDeviceList(JfgDeviceType wifiCfg) {

        ArrayList<String> deviceList = new ArrayList();
        ArrayList<ScanResult> scanResult = NetUtils.getInstance(ctx).getScanResult();
        // A null scan result gives back an empty list, not null.
        if (null != scanResult) {
            for (ScanResult sr : scanResult) {
                // Removes every double quote so quotes neither break the prefix match nor count
                // toward the required length.
                String ssid = sr.SSID.replace("\"", "");

                if (verifySSID(wifiCfg, ssid)) {
                    deviceList.add(ssid);
                }
            }
        }
        return deviceList;
    }

    /**
     * 发送数据
     *
     * @param heard
     */
    private void sendByte(String ip, int port, Udp.UdpHeard heard) {
        JfgCommand.getCmd().sendFortryMessage(ip, port, heard.toBytes());
    }

    /**
     * 设置服务器地址
     */
    @Override
    public void setServerAddress(String ip, String mac, String password) {
        // The server address and both ports come from Constants; the caller supplies only the
        // device's IP, mac and password.
        Udp.UdpHeard heard = new Udp.SetServer(mac, password, Constants.ADDR,
                Constants.CONFERENCE_PORT, Constants.HTTP_PORT);
        print(heard.toString());
        sendByte(ip, Constants.UDP_PROT, heard);
    }

    /**
     * Maps the current locale to a code: Chinese with country CN (any case, since the country is
     * lowercased) gives 0, other Chinese gives 1, Russian gives 2, and any other language gives 1,
     * so en_US and zh_TW both give 1.
     */
    public int getLanguageType(Context context) {
        int type;
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry().toLowerCase();
        if (language.endsWith("zh")) {
            if ("cn".equals(country)) {
                type = 0;
            } else {
                type = 1;
            }
        } else if (language.endsWith("ru")) {
            type = 2;
        } else {
            type = 1;
        }
        return type;
    }

    /**
     * 设置语言
     */
    @Override
    public void setLanguage(String ip, String mac, String password) {

        // The language comes from the Context held by the shared instance, not from the caller.
        Udp.UdpHeard heard = new Udp.SetLanguage(mac, password, getLanguageType(ctx));
        print(heard.toString());
        sendByte(ip, Constants.UDP_PROT, heard);
    }

    /**
     * 设置wifi config
     */
    @Override
    public void setWifiCfg(String ip, String wifiName, String password, String key,
                           String brand, UdpCallBack callBack) {

        // Registered under "do_set_wifi_ack" before sending, in the same way as fping and ping.
        addCallBack("do_set_wifi_ack", callBack);
        Udp.UdpHeard heard = new Udp.DoSetWifi(wifiName, password, key, brand);
        print(heard.toString());
        sendByte(ip, Constants.UDP_PROT, heard);
    }

    /**
     * 回调函数整理
     *
     * @param messageType 应答类型
     * @param callBack    应答类型的回调
     */
    private void addCallBack(String messageType, UdpCallBack callBack) {
        JfgCommand.getCmd().getUdpCallBack().put(messageType, callBack);
    }
}
