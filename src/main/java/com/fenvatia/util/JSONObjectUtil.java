/*
 * Turns fastjson text into domain objects: a map of UserBase from a delete-user reply, a
 * DataWeiboVo message, a WeiboDevice, and a de-duplicated ProtocolVo list. The private getters
 * read one key and give a default when the key is absent or null, so the objects built here
 * receive fallback values instead of nulls.
 */
package com.fenvatia.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.core.DateHelper;
import com.fenvatia.core.EnumDateFormatter;
import com.fenvatia.vo.DataWeiboVo;
import com.fenvatia.vo.ProtocolVo;
import com.fenvatia.vo.UserBase;
import com.fenvatia.vo.WeiboDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSONObjectUtil {
	private static boolean IsNumber(String str) {
		// Accepts positive integers only, with an optional leading plus and no leading zero:
		// "1409032470" passes, "0" and "-5" fail.
		String reg = "^\\+?[1-9][0-9]*$";
		return match(reg, str);
	}
	/*
	 * eg: "created_at": "Mon Jul 16 00:00:00 +0800 2000",(标准时间格式)
		"created_at": "1409032470",  (时间戳格式)
	 */
	private static Date getDate(JSONObject jsonObject, String name) {
		// A missing created_at gets this default, which is not numeric and so goes through the
		// zone-string parser.
		String dateStr = getString(jsonObject, name,
				"Mon Jul 16 00:00:00 +0800 2000");
		Date date = null;
		// All-digit strings are read as timestamps; anything else is parsed with
		// DATE_TIME_ZONE_STR.
		if (IsNumber(dateStr)) {
			date = DateHelper.timeStampToDate(dateStr);
		} else {
			date = DateHelper.StrToDateZZZZ(dateStr,
					EnumDateFormatter.DATE_TIME_ZONE_STR);
		}
		return date;
	}

	/*
	 * 1.删除用户实体信息
	 * "code": 0,
	 * "data": "[{\"avatarUrl\":\"1\",\"birthday\":20140612,\"height\":170,\"basisWeight\":0.0,\"id\":6,
	 * \"userId\":1234567890,\"realName\":\"示例用户\",\"sex\":2,\"unit\":1,\"waistLine\":0,
	 * \"weightAlert\":0.0,\"weightAlertType\":false,\"weightTarget\":0.0,\"weightTargetType\":false}]",
	 */
	public static Map<Integer, UserBase> getDeleteUsers(String jsonMess) {
		Map<Integer, UserBase> infors = null;
		// Null or empty input returns null, as do a nonzero code or an empty data field, while a
		// successful reply whose array is empty returns an empty map.
		if (jsonMess == null || jsonMess.length() == 0) {
			return null;
		}
		JSONObject jsonObject = JSON.parseObject(jsonMess);
		int code = getInteger(jsonObject, "code");
		String dataStr = getString(jsonObject, "data");
		if (code == 0 && dataStr != null && dataStr.length() > 0) {
			infors = new HashMap<>();
			// The data field holds the array as a string, so it needs a second parse.
			JSONArray jsonArray = JSONArray.parseArray(dataStr);
			if (jsonArray != null && jsonArray.size() > 0) {
				for (int index = 0, len = jsonArray.size(); index < len; index++) {
					JSONObject obj = jsonArray.getJSONObject(index);
					UserBase userInfo = new UserBase();
					userInfo.setAvatarUrl(getString(obj, "avatarUrl"));
					// Keys absent from an entry take these defaults, and entries without an id all
					// map to key 0.
					userInfo.setBirthday(getInteger(obj, "birthday", 19900101));
					userInfo.setHeight(getInteger(obj, "height", 170));
					userInfo.setBasisWeight(getFloat(obj, "basisWeight", 0.0f));
					userInfo.setId(getInteger(obj, "id", 0));
					userInfo.setUserId(getInteger(obj, "userId", 0));
					userInfo.setRealName(getString(obj, "realName"));
					userInfo.setSex(getShort(obj, "sex", (short) 0));
					userInfo.setUnit(getShort(obj, "unit", (short) 0));
					userInfo.setWaistLine(getInteger(obj, "waistLine", 0));
					userInfo.setBust(getInteger(obj, "bust", 0));
					// Keyed by id, so a later entry with the same id replaces an earlier one.
					infors.put(userInfo.getId(), userInfo);
				}
			}
		}
		return infors;
	}
	 private static Float getFloat(JSONObject jsonObject, String name,Float defaultValue) {
	        // Only an absent key or a JSON null yields defaultValue.
	        Float ret = jsonObject.getFloat(name);
	        return ret != null ? ret : defaultValue;
	    }
	 private static Integer getInteger(JSONObject jsonObject, String name) {
	        // Integers default to 0 and getString defaults to the empty string, so callers can
	        // call length on a string result without a null check.
	        return getInteger(jsonObject, name, 0);
	    }

	    private static Integer getInteger(JSONObject jsonObject, String name,Integer defaultValue) {
	        Integer ret = jsonObject.getInteger(name);
	        return ret != null ? ret : defaultValue;
	    }

	    private static Short getShort(JSONObject jsonObject, String name,Short defaultValue) {
	        Short ret = jsonObject.getShort(name);
	        return ret != null ? ret : defaultValue;
	    }
	    private static String getString(JSONObject jsonObject, String name) {
	        return getString(jsonObject, name, "");
	    }
	    private static String getString(JSONObject jsonObject, String name,String defaultValue) {
	        String ret = jsonObject.getString(name);
	        return ret != null ? ret : defaultValue;
	    }
	    /*
	     * 反序列化JSONMESS到WeiBoVO
	     * 
	     * "type": "device",
	     * "uid": "user-0001",
	     * "data":"{\"mac_id\":\"fb:ee:dd:aa:cc:ff\",\"device_name\":\"scale\"}"
	     */
	    public static DataWeiboVo jsonToDateVo(String jsonMess){
	    	DataWeiboVo dataWeiboVo = null;
	    	JSONObject jsonObject = JSON.parseObject(jsonMess);
	    	// A null parse result yields a null return rather than an empty object.
	    	if(jsonObject != null){
	    		String type = getString(jsonObject, "type");
	    		String uid = getString(jsonObject, "uid");
	    		Date date = getDate(jsonObject, "created_at");
	    		String data = getString(jsonObject, "data");
	    		dataWeiboVo = new DataWeiboVo(type, uid, date, data);
	    	}
	    	return dataWeiboVo;
	    }
	    /*
	     * 反序列化device
	     * 	{"mac":"00:11:22:33:44:55","device_id":"0123456789abcdef0123456789abcdef","device_name":"WiFi 秤"}, 
	     */
	    public static WeiboDevice jsonToDevice(JSONObject jsonObject){
	    	WeiboDevice weiboDevice = null;
	    	String mac = getString(jsonObject, "mac");
	    	getString(jsonObject, "device_id");
	    	String deviceName = getString(jsonObject, "device_name");
	    	//统一格式XX-XX-XX-XX-XX-XX 后转大写
	    	String macTmp = CommonUtil.macFormatter(mac);
	    	// Both the raw and the normalized mac are stored; the normalized form also produces
	    	// the device id and the iOS-style mac through CommonUtil.
	    	String deviceIdTmp = CommonUtil.macTointNo(macTmp);
	    	String macIos = CommonUtil.macToIos(macTmp);
	    	weiboDevice = new WeiboDevice(deviceIdTmp, deviceName, mac, macIos,macTmp);
	    	return weiboDevice;
	    }

	    /*
	     * 脂肪测量仪相关
	     * 
	     * 获取协议集
			"protocol":"FF10000000"
	     */
	    public static List<ProtocolVo> jsonToProtocolVos(String jsonMess){
	    	List<ProtocolVo> protocolVos = null;
	    	Set<String> seenProtocols = new HashSet<>();
	    	// A null parse result or empty array returns null rather than an empty list.
	    	JSONArray jsonArray = JSON.parseArray(jsonMess);
	    	if(jsonArray != null && jsonArray.size() > 0){
	    		protocolVos = new ArrayList<>();
	    		for (int index = 0,len=jsonArray.size(); index < len; index++) {
	    			JSONObject jsonObject = jsonArray.getJSONObject(index);
	    			// Entries shorter than 8 characters, including a missing protocol read as "",
	    			// are skipped, and the set keeps only the first of any duplicates, in array
	    			// order.
	    			String protocol = getString(jsonObject, "protocol");
	    			//协议集合去重
	    			if(protocol.length() >= 8 && !seenProtocols.contains(protocol)){
	    				seenProtocols.add(protocol);
	    				protocolVos.add(new ProtocolVo(protocol));
	    			}
				}
	    	}
	    	return protocolVos;
	    }
	    private static boolean match(String regex, String str) {
			// The pattern is compiled on every call, and matches requires the whole string to fit.
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(str);
			return matcher.matches();

		}
}
