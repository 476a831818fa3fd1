/*
 * Builds byte frames for a BLE scale, hex-encodes them into ProtocolVo objects through
 * SignUtil.bytes2Hex, and reads numbers out of received hex strings at fixed character offsets.
 * Each frame built here ends with the XOR of every byte after the first. getUsersProtocol bundles
 * four frames in a fixed order, and setUserInfo also serves the single-user and bulk user frames.
 */
package com.fenvatia.util;

import com.fenvatia.core.DateHelper;
import com.fenvatia.core.EnumBLEType;
import com.fenvatia.vo.ProtocolVo;
import com.fenvatia.vo.ProtocolYMVo;
import com.fenvatia.vo.UserBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProtocolBleUtil {

	public static void main(String[] args) {
	}
	/**
	 * 检查蓝牙连接BLE下发"流水ID"
	 * **/
	public static byte[] checkConnect() {
		 byte[] array =new byte[] { 13, 5, 22, 3, 0 };
		 // 5 ^ 22 ^ 3 = 16, so this frame ends with 16.
		 array[4] = (byte) (array[1] ^ array[2] ^ array[3]);
		 return array;
	}
	/** 获取设备版本号 **/
	public static int deviceVer(String dataProtocol) {
		int lenth = 0;
		try {
			// Hex characters 2–3 are parsed: "FF10000000" yields 0x10 = 16, and null, short or
			// non-hex input is swallowed and returns 0.
			lenth = Integer.valueOf(dataProtocol.substring(2, 4), 16);
		} catch (Exception e) {
		}
		return lenth;
	}
	/** 获取BLE功能开启关闭时间  **/
	public static int getBleProtocolOffTime(Map<EnumBLEType, List<ProtocolYMVo>> blePros,int offTime) {
		int offTimeBle = offTime;
		// The given offTime is returned unchanged unless it is below the fixed threshold and the
		// map holds a BLE_READ_OFF_TIME list; then the first entry of that list decides.
		if ((offTimeBle == 0 || offTimeBle < 1398787200) && blePros != null
				&& blePros.size() != 0 && blePros.containsKey(EnumBLEType.BLE_READ_OFF_TIME)) {
			List<ProtocolYMVo> offTimeList = blePros.get(EnumBLEType.BLE_READ_OFF_TIME);
			if (offTimeList != null && offTimeList.size() != 0) {
				ProtocolYMVo vo = offTimeList.get(0);
				String dataProtocol = vo.getProtocol();
				dataProtocol = dataProtocol == null ? "" :  dataProtocol ;
				// Characters 8–15 are read as eight hex digits; values above 7FFFFFFF throw
				// NumberFormatException, which nothing here catches.
				if(dataProtocol.length() >= 16){
					offTimeBle = Integer.parseInt(vo.getProtocol().substring(8, 16), 16);
				}
			}
		}
		return offTimeBle;
	}
	/** 获取BLE协议包长度  **/
	public static int dataProtocolLength(String dataProtocol) {
		int lenth = 0;
		try {
			// Hex characters 4–5 give the length: "FF10000000" yields 0, and bad input returns 0
			// as in deviceVer.
			lenth = Integer.valueOf(dataProtocol.substring(4, 6), 16);
		} catch (Exception e) {
		}
		return lenth;
	}
	/** 获取BLE用户ID集  **/
	public static List<Integer> getBleUsersId(List<ProtocolYMVo> userNums) {
		List<Integer> ids = new ArrayList<>();
		// Null or empty input returns null rather than an empty list.
		if (userNums != null && userNums.size() != 0) {
			for (ProtocolYMVo ymVo : userNums) {
				String dataProtocol = ymVo.getProtocol();
				
				// Each protocol needs at least 20 characters, all parsed as hex; characters 12–19
				// become the id, and a malformed string throws NumberFormatException out of the
				// loop.
				Integer mCommand = Integer.parseInt(dataProtocol.substring(8, 10), 16);
				Integer mParam = Integer.parseInt(dataProtocol.substring(10, 12), 16);
				int id = Integer.parseInt(dataProtocol.substring(12, 20), 16);
				System.err.println("用户："+id);
				ids.add(id);
			}
		} else {
			ids = null;
		}
		return ids;
	}
	/** 获取BLE操作用户实体信息协议集合 **/
	public static void getDeleteUsrsBlePro(
			Map<Integer, UserBase> userInfos,
			List<ProtocolVo> dps) {
		// Appends one user frame with command 0x02 per map entry, in map iteration order; dps must
		// be non-null whenever userInfos is non-empty, and nothing is added otherwise.
		if (userInfos != null && userInfos.size() != 0) {
			UserBase ui;
			List<ProtocolVo> dpts = new ArrayList<>();
			for (Integer id : userInfos.keySet()) {
				ui = userInfos.get(id);
				// 设置用户实体
				byte[] userInfo = setUserInfo((byte) 0x02, ui);
				dpts.add(new ProtocolVo(SignUtil.bytes2Hex(userInfo)));
			}
			if (dpts != null && dpts.size() > 0) {
				dps.addAll(dpts);
			}
		}
	}
	/** 读取设备时间 **/
	public static byte[] deviceTime() {
		byte[] array = new byte[] { 13, 4, 23, 0 };
		// Four-byte frames carry one command byte, so the checksum is byte 1 XOR byte 2;
		// getBTBData, respBTBRecData, respBTBRecFinish, respBTBReset and both user-list methods
		// share this shape.
		array[3] = (byte) (array[1] ^ array[2]);
		return array;
	}

	public static byte[] getBTBData() {
		// {DEVICE_CMD_READ_RECORD,ADDR_OF_RECORD}
		 byte[] array =new byte[] { 13, 4, 19, 0 };
		 array[3] = (byte) (array[1] ^ array[2]);
		 return array;
	}

	public static byte[] respBTBRecData() {
		// 0x0D }, 4 // LEN 0x05 // CMD //XOR
		 byte[] array =new byte[] { 13, 4, 5, 0 };
		 array[3] = (byte) (array[1] ^ array[2]);
		 return array;
	}

	public static byte[] respBTBRecFinish() {
		// {0x0D }, 4 //len // FINISH_RECORD // XOR
		byte[] array = new byte[] { 13, 4, 20, 0 };
		array[3] = (byte) (array[1] ^ array[2]);
		return array;
	}
	
	public static byte[] respBTBReset() {
		// RESET_DEVICE
		byte[] array = new byte[] { 13, 4, 21, 0 };
		array[3] = (byte) (array[1] ^ array[2]);
		return array;
	}

	public static byte[] getBTBUserList() {
		// 0x0D }, 4 // LEN 0x12 // CMD //XOR
		byte[] array = new byte[] { 13, 4, 18, 0 };
		array[3] = (byte) (array[1] ^ array[2]);
		return array;
	}

	/** 获取用户列表 **/
	public static byte[] getUserList() {
		// Builds the same bytes as getBTBUserList.
		byte[] array = new byte[] { 13, 4, 18, 0 };
		array[3] = (byte) (array[1] ^ array[2]);
		return array;
	}
	
	public static ProtocolVo respGetBTBRecFinish() {
		return new ProtocolVo(SignUtil.bytes2Hex(respBTBRecFinish()));
	}
	
	public static ProtocolVo respUserFullGetUserPro() {
		return new ProtocolVo(SignUtil.bytes2Hex(getBTBUserList()));
	}
	
	public static byte[] respBTBUserFull() {
		// DEVICE_CMD_USER_IS_FULL
		 byte[] array =new byte[] { 13, (byte) 0xC9, 6, 4, 10, 0 };
		 // 0xC9 ^ 6 ^ 4 ^ 10 = 0xC1.
		 array[5] = (byte) (array[1] ^ array[2] ^ array[3] ^ array[4]);		
		 return array;
	}

	public static byte[] respUserList() {
		// DEVICE_CMD_REPLY_USER_LIST
		//{0x0D }, 11 // LEN 0xC9 // CMD // DEVICE_CMD_REPLY_USER_LIST
		  byte[] array =new byte[] { 13, (byte) 0xC9, 11,3, 10, 0x01 ,0x01,0x02,0x03,0x04,0x00};
		  array[10] = (byte) (array[1] ^ array[2] ^ array[3]^array[4]^array[5]
				  ^array[6]^array[7]^array[8]^array[9]);
		  return array;
		
	}
	
	public static ProtocolVo getUserProtocol(byte down_Cmd, UserBase info) {
		byte[] array = setUserInfo(down_Cmd, info);
		return new ProtocolVo(SignUtil.bytes2Hex(array));
	}
	public static List<ProtocolVo> getUsersProtocol(UserBase info) {
		return getUsersProtocol((byte) 0x01,info);
	}
	public static List<ProtocolVo> getUsersProtocol(byte down_Cmd,UserBase info) {
		//1,设置采集
		 List<ProtocolVo> dps = new ArrayList<>();
		 byte[] dataBTB = ProtocolBleUtil.getBTBData();
		 // The caller's UserBase is changed: its unit is set to 1 before encoding and stays 1
		 // afterwards.
		 info.setUnit((short)1);
		 byte[] userInfo = ProtocolBleUtil.setUserInfo(down_Cmd, info);
		 byte[] global = ProtocolBleUtil.globalSetting(DateHelper.getCurrentUnixTimeStamp(),info.getBasisWeight());
		 byte[] dateTim = ProtocolBleUtil.deviceTime();
		 // The list order is record read, global setting, user info, device time; the global frame
		 // carries the current Unix time and the basis weight.
		 dps.add(new ProtocolVo(SignUtil.bytes2Hex(dataBTB)));
		 dps.add(new ProtocolVo(SignUtil.bytes2Hex(global)));
		 dps.add(new ProtocolVo(SignUtil.bytes2Hex(userInfo)));
		 dps.add(new ProtocolVo(SignUtil.bytes2Hex(dateTim)));
		 return dps;
	}
	// 全局设置：下发当前时间与体重
	public static byte[] globalSetting(int currentTime, float userWeith) {
		byte[] array = new byte[] { 13, 9, 17, 0, 0, 0, 0, 0, 0 };
		// The four time bytes go to positions 3–6 in the order ByteUtils.intTobyteArr returns
		// them.
		byte[] currentT = ByteUtils.intTobyteArr(currentTime, 4);
		// The weight is truncated to a whole number, e.g. 65.8 becomes 65, and only element 3 of
		// its four-byte array reaches position 7.
		byte[] weight = ByteUtils.intTobyteArr((int) userWeith, 4);
		// 当前时间
		array[3] = currentT[0];
		array[4] = currentT[1];
		array[5] = currentT[2];
		array[6] = currentT[3];
		//weight
		array[7] = weight[3];
		// 校验位
		array[8] = (byte) (array[1] ^ array[2] ^ array[3] ^ array[4] ^ array[5] ^ array[6] ^ array[7]);
		return array;
	}
	
	//user set 
	public static byte[] setUserInfo(byte down_Cmd, UserBase ui) {
		// 0x0D, 17(LEN), 0x10, down_Cmd, int(id), 身高, 性别, 年龄, 腰围, 胸围, 体重(2字节), 单位, 校验码
		byte[] weight = ByteUtils.intTobyteArr((int) (ui.getBasisWeight() * 100), 4);
		byte[] id = ByteUtils.intTobyteArr(ui.getUserId(), 4);
		// Positions 4 to 16 are all overwritten below, so only the first four bytes of this
		// template reach the output; an age below 18 is encoded as 0.
		byte[] array = new byte[] { 13, 17, 16, down_Cmd, 1, 2, 3, 4, 6, 0, 21, 2, 12, 0, 0, 1, 0 };
		// 用户ID
		array[4] = id[0];
		array[5] = id[1];
		array[6] = id[2];
		array[7] = id[3];
		// 身高
		array[8] = ByteUtils.intToByte(ui.getHeight());
		// 性别
		array[9] = ByteUtils.intToByte(ui.getSex());
		// 年龄
		if(CommonUtil.getAge(ui.getBirthday()) < 18){
			// 年龄
			array[10] =ByteUtils.intToByte(0);
		}else {
			// 年龄
			array[10] =ByteUtils.intToByte(CommonUtil.getAge(ui.getBirthday()));
		}
		
		// 腰围
		array[11] = ByteUtils.intToByte(ui.getWaistLine());
		// 胸围
		array[12] = ByteUtils.intToByte(ui.getBust());
		// 体重(低两字节)
		array[13] = weight[2];
		// Basis weight was scaled by 100 and truncated, so 65.5 becomes 6550, and elements 2 and 3
		// of its bytes fill positions 13 and 14.
		array[14] = weight[3];
		// 单位
		array[15] = ByteUtils.unitIntToByte(ui.getUnit());
		// 校验码
		array[16] = (byte) (array[1] ^ array[2] ^ array[3] ^ array[4] ^ array[5]
				^ array[6] ^ array[7] ^ array[8] ^ array[9] ^ array[10] ^ array[11]
				^ array[12] ^ array[13]	^ array[14] ^ array[15]);
		return array;

	}

}
