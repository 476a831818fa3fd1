/*
 * Maps numeric packet IDs to packet classes. isRecognizedPacketID says whether an ID is known, and
 * createPacket builds an empty instance of the matching class for decode to fill. Both methods
 * cover the same 18 IDs, so a new packet type needs its constant added both to the switch and to
 * the if-chain.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;

/**
 * 机器交互报文工厂
 *
 */
public class IdcPacketFactory {
    /**
     * Sentinel meaning no ID has been assigned. It sits just below the lowest real ID, 10000, and
     * is package-private, so only classes in this package compare against it.
     */
    static final int IDC_PACKET_ID_INVALID = 9999;

    /**
     * IDs step by 100 within each group; this group covers 10000 to 10200 for login and heartbeat.
     */
    public static final int IDC_PACKET_ID_LoginReq = 10000;
    public static final int IDC_PACKET_ID_LoginResp = 10100;
    public static final int IDC_PACKET_ID_HeartBeat = 10200;

    /**
     * The raw-packet group runs from 10400 to 11100 in steps of 100.
     */
    public static final int IDC_RAWPACKET_ID_OpCmd_MouseClick = 10400;
    public static final int IDC_RAWPACKET_ID_OpCmd_Key = 10500;
    public static final int IDC_RAWPACKET_ID_Ime_StartInput = 10600;
    public static final int IDC_RAWPACKET_ID_Ime_FinishInput = 10700;
    public static final int IDC_RAWPACKET_ID_Ime_TextChange = 10800;
    public static final int IDC_RAWPACKET_ID_Ime_Action = 10900;
    public static final int IDC_RAWPACKET_ID_DevInfoUpdate_DevName = 11000;  // 设备名更新
    public static final int IDC_RAWPACKET_ID_DevInfoUpdate_DdhParam = 11100;

    /**
     * Module, virtual-connection and command packets form a separate group from 20000 to 20600.
     */
    public static final int IDC_PACKET_ID_ModuleAvailability = 20000;	//模块可用性发送
    public static final int IDC_PACKET_ID_VConnData = 20100;	//虚连接数据
    public static final int IDC_PACKET_ID_VConnSyn = 20200;	//虚连接建立
    public static final int IDC_PACKET_ID_VConnFin = 20300;	//虚连接断连
    public static final int IDC_PACKET_ID_Cmd_LaunchSth = 20400;	//电视上启动某个动作
    public static final int IDC_PACKET_ID_Cmd_PackageInfo_Req = 20500;
    public static final int IDC_PACKET_ID_Cmd_PackageInfo_Resp = 20600;

    /**
     * Returns true only for the 18 listed IDs and false for anything else, including the sentinel
     * 9999; for example, 10300 falls in a gap between listed IDs and is rejected.
     */
    public static boolean isRecognizedPacketID(final int packetID) {
        boolean result = true;
        switch (packetID) {
            case IdcPacketFactory.IDC_PACKET_ID_LoginReq:
            case IdcPacketFactory.IDC_PACKET_ID_LoginResp:
            case IdcPacketFactory.IDC_PACKET_ID_HeartBeat:
            case IDC_RAWPACKET_ID_OpCmd_MouseClick:
            case IDC_RAWPACKET_ID_OpCmd_Key:
            case IDC_RAWPACKET_ID_Ime_StartInput:
            case IDC_RAWPACKET_ID_Ime_FinishInput:
            case IDC_RAWPACKET_ID_Ime_TextChange:
            case IDC_RAWPACKET_ID_Ime_Action:
            case IDC_RAWPACKET_ID_DevInfoUpdate_DevName:
            case IDC_RAWPACKET_ID_DevInfoUpdate_DdhParam:
            case IDC_PACKET_ID_ModuleAvailability:
            case IDC_PACKET_ID_VConnData:
            case IDC_PACKET_ID_VConnSyn:
            case IDC_PACKET_ID_VConnFin:
            case IDC_PACKET_ID_Cmd_LaunchSth:
            case IDC_PACKET_ID_Cmd_PackageInfo_Req:
            case IDC_PACKET_ID_Cmd_PackageInfo_Resp:
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Returns a fresh instance with default field values, ready for decode to fill in; the class
     * is chosen by comparing the ID against each constant in turn.
     */
    public static BaseIdcPacket createPacket(final int packetID) {
        BaseIdcPacket packet = null;

        if (IdcPacketFactory.IDC_PACKET_ID_LoginReq == packetID) {
            packet = new IdcPacket_LoginReq();
        } else if (IdcPacketFactory.IDC_PACKET_ID_LoginResp == packetID) {
            packet = new IdcPacket_LoginResp();
        } else if (IdcPacketFactory.IDC_PACKET_ID_HeartBeat == packetID) {
            packet = new IdcPacket_HeartBeat();
        } else if (IDC_RAWPACKET_ID_OpCmd_MouseClick == packetID) {
            packet = new IdcRawPacket_OpCmd_MouseClick();
        } else if (IDC_RAWPACKET_ID_OpCmd_Key == packetID) {
            packet = new IdcRawPacket_OpCmd_Key();
        } else if (IDC_RAWPACKET_ID_Ime_StartInput == packetID) {
            packet = new IdcRawPacket_Ime_StartInput();
        } else if (IDC_RAWPACKET_ID_Ime_FinishInput == packetID) {
            packet = new IdcRawPacket_Ime_FinishInput();
        } else if (IDC_RAWPACKET_ID_Ime_TextChange == packetID) {
            packet = new IdcRawPacket_Ime_TextChange();
        } else if (IDC_RAWPACKET_ID_Ime_Action == packetID) {
            packet = new IdcRawPacket_Ime_Action();
        } else if (IDC_RAWPACKET_ID_DevInfoUpdate_DevName == packetID) {
            packet = new IdcRawPacket_DevInfoUpdate_DevName();
        } else if (IDC_RAWPACKET_ID_DevInfoUpdate_DdhParam == packetID) {
            packet = new IdcRawPacket_DevInfoUpdate_DdhParam();
        } else if (IDC_PACKET_ID_ModuleAvailability == packetID) {
            packet = new IdcPacket_ModuleAvailability();
        } else if (IDC_PACKET_ID_VConnData == packetID) {
            packet = new IdcPacket_VConnData();
        } else if (IDC_PACKET_ID_VConnSyn == packetID) {
            packet = new IdcPacket_VConnSyn();
        } else if (IDC_PACKET_ID_VConnFin == packetID) {
            packet = new IdcPacket_VConnFin();
        } else if (IDC_PACKET_ID_Cmd_LaunchSth == packetID) {
            packet = new IdcPacket_Cmd_LaunchSth();
        } else if (IDC_PACKET_ID_Cmd_PackageInfo_Req == packetID) {
            packet = new IdcPacket_Cmd_PackageInfo_Req();
        } else if (IDC_PACKET_ID_Cmd_PackageInfo_Resp == packetID) {
            packet = new IdcPacket_Cmd_PackageInfo_Resp();
        } else {
            // Reached for any ID outside the recognised set. If execution continues past the
            // assertion, null is returned, so callers should check isRecognizedPacketID first.
            AssertEx.logic(false);
        }

        return packet;
    }
}
