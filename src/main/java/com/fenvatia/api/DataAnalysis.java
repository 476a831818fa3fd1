/*
 * Turns a device "data" upload into a JSON reply. data() parses the request and groups its BLE
 * protocol strings by type, then handles each group. Steady weight readings are decoded by
 * protoToWeightBase and matched to the user by saveRescords, which adds them to a shared list of
 * Records. User-list protocols add reply protocols to a second shared list, in one case after a
 * POST built by getUsersIds. CommonUtil.getBackData packs both lists into the reply. Any exception
 * instead yields a reply with result=true and an empty data payload.
 */
package com.fenvatia.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.core.DateHelper;
import com.fenvatia.core.EnumAPIMethod;
import com.fenvatia.core.EnumBLEType;
import com.fenvatia.core.EnumDateFormatter;
import com.fenvatia.core.HttpClient;
import com.fenvatia.util.CommonUtil;
import com.fenvatia.util.EnumSvrResult;
import com.fenvatia.util.JSONObjectUtil;
import com.fenvatia.util.ProtocolBleUtil;
import com.fenvatia.util.SignUtil;
import com.fenvatia.vo.DataVo;
import com.fenvatia.vo.DataWeiboVo;
import com.fenvatia.vo.ProtocolVo;
import com.fenvatia.vo.ProtocolYMVo;
import com.fenvatia.vo.Records;
import com.fenvatia.vo.SycnDataProtoVo;
import com.fenvatia.vo.User;
import com.fenvatia.vo.UserBase;
import com.fenvatia.vo.WeiboDevice;
import com.fenvatia.vo.WeightBase;
import com.fenvatia.vo.WeightInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataAnalysis {
	/**
	 * Tolerance used only in saveRescords' branch for two or more readings: with baseline 60, a
	 * reading of 66 differs by 6 > 5, so it is skipped and the user is flagged for update, while
	 * 64 (difference 4) is kept.
	 */
	private static float DIFF_BASE_WEIGHT = 5;
	/**
	 * Swapped in for the last path segment of the base URL, so ".../api/data.json" becomes
	 * ".../api/get-users.json".
	 */
	private static String GET_USER_URL = "get-users.json";

	/**
	 * Static, so FenvatiaSDK can call it without an instance; sex and age are derived from the
	 * user before CommonUtil attaches the levels.
	 */
	public static Records addRecordLevels(User user, Records tmpRecord) {
			return CommonUtil.addRecordLevels(tmpRecord, CommonUtil.getSex(user.getBiological_sex()), CommonUtil.getAge(user.getBirth_date()));
	}

	/**
	 * Joins the user ids found in the protocols of the given type into a comma-separated "ids"
	 * field, e.g. ids 3 and 7 give "3,7", and POSTs it. With no ids the buffer is empty,
	 * substring(0, -1) throws, and data() falls back to its default reply.
	 */
	private String getUsersIds(String uri, String token,
			Map<EnumBLEType, List<ProtocolYMVo>> mapProtocoles, EnumBLEType type) {
		List<ProtocolYMVo> list = mapProtocoles.get(type);
		List<Integer> ids = ProtocolBleUtil.getBleUsersId(list);
		Integer[] uids = new Integer[ids.size()];
		ids.toArray(uids);
		JSONObject jBody = new JSONObject();
		StringBuffer strBuf = new StringBuffer();
		for (Integer id : uids) {
			strBuf.append(id);
			strBuf.append(",");
		}
		// Drops the comma that the loop appends after the last id.
		jBody.put("ids",
				strBuf.toString().substring(0, strBuf.length() - 1));

		// The last element of the split is the final path segment, which is what gets replaced.
		String[] uris = uri.split("/");
		return requestPost(
				uri.replace(uris[uris.length - 1], GET_USER_URL),
				token, jBody.toJSONString());
	}

	/**
	 * Appends one Records to records for each reading that checkUserWeightData ties to this user;
	 * type is copied into each record. data() only calls this with a non-empty list, so the else
	 * branch handles two or more readings.
	 */
	private void saveRescords(User user, String type, List<Records> records,
			List<WeightBase> listWeightBases, List<ProtocolVo> listUserProtocol, DataWeiboVo dataWeiboVo) {
		Date noData = DateHelper.currentDate();
		Map<String, WeightInfo> maps = new HashMap<String, WeightInfo>();

		if (listWeightBases != null && listWeightBases.size() == 1) {
			WeightBase base = listWeightBases.get(0);
			// Captured before checkUserWeightData runs, because that call fills a baseline of 0
			// with the reading's weight; checked afterwards, the baseline would never be 0 here.
			boolean noBaseline = user != null && user.getBaseline_weights() == 0.0f;
			if (checkUserWeightData(user, base)) {
				WeightInfo weightInfo = CommonUtil.fromWeightInfo(user.getFenvatia_uid(),
						user.getHeight(), CommonUtil.getSex(user.getBiological_sex()),
						CommonUtil.getAge(CommonUtil.getBirthDate(user.getBirth_date())), base,
						noData);
				// The first reading for a user with no baseline becomes the baseline, and the flag
				// marks the user as changed.
				if (noBaseline) {
					user.setBaseline_weights(base.getWeight());
					user.setIsUpdate(true);
				}
				Records record = CommonUtil.wInfoToRecords(weightInfo, type, CommonUtil.getSex(user.getBiological_sex()),
						CommonUtil.getAge(user.getBirth_date()));
				records.add(record);
			}
		} else {
			for (WeightBase base : listWeightBases) {
				// Negative user ids are skipped. For a user with baseline 0, the first matching
				// reading sets the baseline and then passes the 5-unit check with a difference of
				// 0.
				if (base.getUserId() >= 0 && checkUserWeightData(user, base)) {
					if (Math.abs(base.getWeight() - user.getBaseline_weights()) > DIFF_BASE_WEIGHT) {
						user.setIsUpdate(true);
						continue;
					}
					WeightInfo weightInfo = CommonUtil.fromWeightInfo(user.getFenvatia_uid(), user.getHeight(),
							CommonUtil.getSex(user.getBiological_sex()),
							CommonUtil.getAge(CommonUtil.getBirthDate(user.getBirth_date())), base,
							noData);
					maps.put(DateHelper.parseDateByFormatter(base.getCreateTime(), EnumDateFormatter.DATE_STR) +
							"@" + base.getUserId(), weightInfo);
					Records record = CommonUtil.wInfoToRecords(weightInfo, type, CommonUtil.getSex(user.getBiological_sex()),
							CommonUtil.getAge(user.getBirth_date()));
					records.add(record);
				}
			}
		}
	}

	/**
	 * Returns true only when the user is non-null and the reading's userId equals the user's
	 * Fenvatia uid. As a side effect it sets a baseline of 0 or less to the reading's weight. A
	 * null reading with a non-null user throws.
	 */
	public boolean checkUserWeightData(User user, WeightBase temp) {
		boolean flag = false;
		if (user != null) {
			if(temp.getUserId() == user.getFenvatia_uid()) {
				if (user.getBaseline_weights() <= 0) user.setBaseline_weights(temp.getWeight());
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Entry point used by FenvatiaSDK. The type argument is only passed on into the built records.
	 * Every failure, including malformed JSON, ends in the catch block, so the method always
	 * returns a JSON string.
	 */
	public String data(String json, User user, String type, String baseurl, String token, String echostr) {
		DataWeiboVo dataVo = null;
		DataVo<SycnDataProtoVo> dataRespVo = null;
		JSONObject resultObject = new JSONObject();
		try {
			dataVo = JSONObjectUtil.jsonToDateVo(json.toString());

			JSONObject dataObject = JSON.parseObject(dataVo.getData());
			WeiboDevice weiboDevice = JSONObjectUtil.jsonToDevice(dataObject);
			// Starting time offset derived from the MAC. It is then adjusted from the protocol map
			// before the loop, so readings decoded inside the loop already use it.
			int timeOff = CommonUtil.macToOffTime(weiboDevice.getMac());

			String protocol_list = dataObject.getString("protocol_list");
			Map<EnumBLEType, List<ProtocolYMVo>> mapProtocoles = CommonUtil
					.filterProtocols(protocol_list == null ? "" : protocol_list);
			List<Records> reocordsList = new ArrayList<Records>();
			List<ProtocolVo> listUserProtocol = new ArrayList<ProtocolVo>();
			// Resolved before the loop because keys are visited in the map's own order, so
			// BLE_READ_STEADY may come before BLE_READ_OFF_TIME.
			timeOff = ProtocolBleUtil.getBleProtocolOffTime(mapProtocoles, timeOff);
			for (EnumBLEType bleType : mapProtocoles.keySet()) {
				switch (bleType) {
				case BLE_READ_STEADY:
					List<WeightBase> listWeightBases = protoToWeightBase(mapProtocoles.get(bleType), weiboDevice, timeOff);
					if (listWeightBases == null || listWeightBases.size() == 0)
						break;
					saveRescords(user, type, reocordsList, listWeightBases, listUserProtocol, dataVo);
					break;
				case BLE_READ_USERS_FULL:
					ProtocolVo writeUserFullPro = ProtocolBleUtil.respUserFullGetUserPro();
					listUserProtocol.add(writeUserFullPro);
					break;
				case BLE_READ_USERS_FULL_GET_USERS:
					if (mapProtocoles.containsKey(bleType)) {
						// Asks the server about these device user ids; users the reply marks for
						// deletion get delete protocols added to listUserProtocol.
						String userJson = getUsersIds(baseurl, token, mapProtocoles, bleType);
						Map<Integer, UserBase> deleteUsers = JSONObjectUtil.getDeleteUsers(userJson);
						if (deleteUsers != null && deleteUsers.size() > 0)
							ProtocolBleUtil.getDeleteUsrsBlePro(deleteUsers, listUserProtocol);
					}
					break;
				case BLE_READ_OFF_TIME:
					timeOff = ProtocolBleUtil.getBleProtocolOffTime(mapProtocoles, timeOff);
					break;
				default:
					break;
				}
			}
			dataRespVo = CommonUtil.getBackData(weiboDevice, dataVo, reocordsList, listUserProtocol);
			// The reply type is forced to "data" whatever getBackData set.
			dataRespVo.setType("data");
			resultObject.put("result",dataRespVo.isResult());
			resultObject.put("type",dataRespVo.getType());
			resultObject.put("uid",dataRespVo.getUid());
			resultObject.put("created_at",dataRespVo.getCreated_at());
			resultObject.put("data",dataRespVo.getData());

			// echostr is echoed back only when non-empty.
			if(echostr !=null && echostr.length() != 0){
				resultObject.put("echostr", echostr);
			}
		} catch (Exception e) {
			// The fallback still reports result true with the OK message. uid is taken from the
			// request only if parsing got that far.
			dataRespVo = new DataVo<SycnDataProtoVo>(true, EnumSvrResult.OK.getNameCn(),
					EnumAPIMethod.Method_DATA.getMsg(), dataVo == null ? null : dataVo.getUid());
			SycnDataProtoVo opUserData = new SycnDataProtoVo();
			dataRespVo.setData(opUserData);
			resultObject.put("result",dataRespVo.isResult());
			resultObject.put("type",dataRespVo.getType());
			resultObject.put("uid",dataRespVo.getUid());
			resultObject.put("created_at",dataRespVo.getCreated_at());
			resultObject.put("data",dataRespVo.getData());

			if(echostr !=null && echostr.length() != 0){
				resultObject.put("echostr", echostr);
			}
		}
		return resultObject.toJSONString();
	}

	/**
	 * Decodes each hex protocol at fixed character offsets: [10,18) time, [18,26) user id, [26,30)
	 * weight in hundredths, [30,34) pro, and [34,38) BMI when the data length is 19. Returns null
	 * for null or empty input, and an empty list when every reading is rejected.
	 */
	public List<WeightBase> protoToWeightBase(List<ProtocolYMVo> listYMVos, WeiboDevice device, int timeOff) {
		if (listYMVos == null || listYMVos.size() == 0)
			return null;
		String protocol;
		List<WeightBase> weightBaseList = new ArrayList<WeightBase>();
		WeightBase weightBase = null;
		for (ProtocolYMVo t : listYMVos) {
			protocol = t.getProtocol();
			int deviceVer = ProtocolBleUtil.deviceVer(protocol);
			// parsed only to reject malformed protocols; the value is not used
			Integer.parseInt(protocol.substring(8, 10));
			int time = 0, uid = 0;
			try {
				time = Integer.parseInt(protocol.substring(10, 18), 16); // 称重时间
			} catch (Exception e) {
				continue;
			}
			// The reading's device-relative time is combined with timeOff to get the stored
			// timestamp.
			Date powerTime = DateHelper.timeStampToDate(CommonUtil.getPowerTime(timeOff, time));
			uid = Integer.parseInt(protocol.substring(18, 26), 16); // 用户ID
			// For example, hex "1770" is 6000, which gives 60.00.
			float weight = (Integer.parseInt(protocol.substring(26, 30), 16) * 0.01f);
			weight = CommonUtil.toFloat(weight, 2);                     //四舍五入保留两位小数

			// Readings above 180 are dropped before the remaining fields are parsed.
			if (weight  >  180) continue;
			int pro = Integer.parseInt(protocol.substring(30, 34), 16);
			float bmi = 0f;
			if (t.getDataLength() == 19) {
				// Truncates BMI to one decimal: hex "08A1" is 2209, then 22.09 * 10 = 220.9, the
				// int cast gives 220, and * 0.1 gives 22.0.
				bmi = (int) (Integer.parseInt(protocol.substring(34, 38), 16) * 0.01f * 10) * 0.1f;
			}
			short useStatus=0;
			// useStatus is 1 when pro is zero or negative, otherwise 0.
			if(pro <= 0){
				useStatus = Short.valueOf("1");
			}
			weightBase = new WeightBase(uid, device.getDevice_id(), device.getDeviceName(), device.getMacNo(),
					device.getDeviceUUID(), (short) 3, useStatus, deviceVer, weight, bmi, pro, powerTime);
			// The reading is kept only if CommonUtil.isValidityWeightData accepts its weight and
			// creation time.
			if (weightBase != null
					&& CommonUtil.isValidityWeightData(weightBase.getWeight(),
					weightBase.getCreateTime())) {

				weightBaseList.add(weightBase);
			}
		}
		return weightBaseList;
	}

	/**
	 * Signs with an empty echostr, unlike FenvatiaSDK.requestPost, which passes its own echostr.
	 */
	protected String requestPost(String uri, String token, String body) {
		String url = SignUtil.buildUrl(uri, token,"");
		return HttpClient.doPost(url, "application/json", body);
	}
}
