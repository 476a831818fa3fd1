/*
 * Turns scale data into stored records and API responses, and holds the small helpers that the
 * server code around it uses for that. Raw protocol strings are sorted by message type, and
 * real-time weight frames are decoded. Weight readings become WeightInfo objects through
 * FormulaUitl, and WeightInfo or WeightBase values become Records carrying graded levels from the
 * private getXxxLevel tables. Other helpers check request signatures, build JSON failure replies,
 * convert ages, sexes, birth dates and MAC strings, and format numbers as hex. Every method is
 * static and works only on its arguments, the clock and the called helpers, so calls may come in
 * any order.
 */
package com.fenvatia.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.core.DateHelper;
import com.fenvatia.core.EnumAPIMethod;
import com.fenvatia.core.EnumBLEType;
import com.fenvatia.core.EnumDateFormatter;
import com.fenvatia.vo.DataProtocol;
import com.fenvatia.vo.DataVo;
import com.fenvatia.vo.DataWeiboVo;
import com.fenvatia.vo.ProtocolVo;
import com.fenvatia.vo.ProtocolYMVo;
import com.fenvatia.vo.Records;
import com.fenvatia.vo.SycnDataProtoVo;
import com.fenvatia.vo.SycnDataVo;
import com.fenvatia.vo.UserBase;
import com.fenvatia.vo.WeiboDevice;
import com.fenvatia.vo.WeightBase;
import com.fenvatia.vo.WeightInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static helpers; it has no fields, so every method depends only on its
 * arguments, the current time and the helper classes it calls.
 */
public class CommonUtil {
	
	/**
	 * Grades the record in place and returns the same object: each level is looked up from the
	 * record's own values, and body age comes from FormulaUitl.formSomaAge on age and BMI. Level 1
	 * means body age below the real age, 2 equal, and 3 older; for example age 30 with a truncated
	 * body age of 28 gives level 1.
	 */
	public static Records addRecordLevels(Records record,short sex,int age){
		 record.setBasal_metabolic_level(getBasalMetabolicLevel(record.getBasal_metabolic_rate()));
		 record.setBody_fat_level(getBodyFatLevel(record.getBody_fat_percentage(),sex, age));
		 record.setBody_muscle_level(getBodyMuscleLevel(record.getBody_muscle_percentage(),sex));
		 record.setBody_water_level(getBodyWaterLevel(record.getBody_water_percentage(),sex));
		 record.setBone_mass_level(getBoneMassLevel(record.getBone_mass(),sex, record.getBody_mass()));
		 record.setBody_mass_index_level(getBodyMassIndexLevel(record.getBody_mass_index()));
		 // The cast truncates toward zero, so a formula result of 29.9 becomes 29 before it is
		 // compared with the age.
		 int bodyAge=(int)FormulaUitl.formSomaAge(age,record.getBody_mass_index());
		 record.setBody_age(bodyAge);
		 if(bodyAge<age){
			 record.setBody_age_level(1);
		 }else if(bodyAge==age){
			 record.setBody_age_level(2);
		 }else{
			 record.setBody_age_level(3); 
		 }
		 return record;
	}
	/**
	 * Writes a failure reply into the caller's JSONObject, so that object changes as well, and
	 * returns it serialized; "echostr" is added only when echoStr is non-null and non-empty.
	 */
	public static String checkMethod(EnumAPIMethod method,JSONObject json,String echoStr){
		json.put("result", false);
		json.put("message", "The type of operation is not "+method.getMsg());  
		json.put("type",method.getMsg());	
		json.put("created_at",DateHelper.currentDate());
		if(echoStr!=null&&echoStr.length()!=0){
			json.put("echostr",echoStr);
		}
		return json.toJSONString();
	}
	/**
	 * Rebuilds the signature from token, timestamp and nonce and compares it with the given one
	 * ignoring case, so upper- and lower-case hex digests both match.
	 */
	public static boolean checkSign(String timestamp,String nonce,String token ,String signature){
		StringBuilder str=new StringBuilder();
		str.append(timestamp).append(nonce).append(token);
		String sign=generateSign(token, timestamp, nonce);
		return sign.equalsIgnoreCase(signature);
	}
	/**
	 * Same check as the three-argument form, with appId as a fourth value in the sorted signature
	 * input.
	 */
	public static boolean checkSign(String timestamp,String nonce,String token ,String signature,String appId){
		StringBuilder str=new StringBuilder();
		str.append("   timestamp:"+timestamp).append(" nonce:"+nonce).append("   token:"+token).append("  signature:"+signature).append("apppid:"+appId);
		String sign=generateSign(token, timestamp, nonce,appId);
		return sign.equalsIgnoreCase(signature);
	}
	/**
	 * Wraps one raw protocol string with its type, and with the version and declared byte length
	 * that ProtocolBleUtil reads from it.
	 */
	private static ProtocolYMVo dataToProtocolVo(String dataProtocol,EnumBLEType bleType){
		ProtocolYMVo tp=new ProtocolYMVo();
		tp.setProtocol(dataProtocol);
		tp.setBleType(bleType);
		tp.setDeviceVer(ProtocolBleUtil.deviceVer(dataProtocol));
		tp.setDataLength(ProtocolBleUtil.dataProtocolLength(dataProtocol));
		return tp;
	}
	/**
	 * Prints a hex string made of a fixed prefix, the current time in seconds, dataNum, 1790 and a
	 * fixed suffix, each number padded by toHeString.
	 */
	private static void dataToString(int dataNum){
		StringBuffer buffer=new StringBuffer();
		buffer.append("0d13120201").append(toHeString(Long.valueOf(System.currentTimeMillis()/1000).intValue())).append(toHeString(dataNum)).append(toHeString(1790)).append("008ce4");
		System.out.println(buffer.toString());
		
	}
	/**
	 * Returns null when uid is null or empty. Otherwise it builds a weight-only record: every
	 * body-composition value is 0 and only body mass and date are filled.
	 */
	public static Records defRecords(WeightBase weightInfo, String uid) {
		Records records=new Records();
		if(uid!=null&&uid.length()!=0){
			records.setUid(uid);
			records.setBasal_metabolic_rate(0);
			records.setBody_fat_percentage(0);
			records.setBody_mass(weightInfo.getWeight());
			records.setBody_muscle_percentage(0);
			records.setBody_water_percentage(0);
			records.setBone_mass(0);
			records.setBody_mass_index(0);
			// Side effect: a missing createTime is set to now on the caller's WeightBase, so later
			// uses of that object see the same timestamp.
			if(weightInfo.getCreateTime()==null){
				weightInfo.setCreateTime(new Date());
			}
			// Milliseconds divided by 1000 give Unix seconds, which are passed through a String to
			// fit the int record date.
			records.setRecord_date(Integer.valueOf(String.valueOf(weightInfo.getCreateTime().getTime()/1000)));
		}else{
			records=null;
		}
		
		return records;
	}
	/**
	 * Groups parsed protocol strings by BLE message type. It returns null, not an empty map, when
	 * the JSON yields no protocols, and frames that are dropped leave no key in the map.
	 */
	public static Map<EnumBLEType,List<ProtocolYMVo>> filterProtocols(String data){
		Map<EnumBLEType,List<ProtocolYMVo>> map=null;
		List<ProtocolVo> list=JSONObjectUtil.jsonToProtocolVos(data);
		if(list!=null&&list.size()!=0){
			map=new HashMap<EnumBLEType, List<ProtocolYMVo>>();
			for (ProtocolVo protocolVo : list) {
				String protocolStr=protocolVo.getProtocol();
				String position=ByteUtils.position(protocolStr);
				// Any position code not listed below keeps this default type instead of being
				// dropped.
				EnumBLEType bleType=EnumBLEType.BLE_READ_START_DEF;
				if("01".equals(position)){
					bleType=EnumBLEType.BLE_READ_TIME;//校时
				}else if("02".equals(position)){
					if(protocolStr.length()<10){
						continue;					}
					bleType=EnumBLEType.BLE_READ_STEADY;//稳定
				}else if("03".equals(position)){
					bleType=EnumBLEType.BLE_READ_USERS_FULL_GET_USERS;//全量
				}else if("04".equals(position)){
					bleType=EnumBLEType.BLE_READ_USERS_FULL;//全量
				}else if("17".equals(position)){
					bleType=EnumBLEType.BLE_READ_OFF_TIME;//关机
				}
				// Time-sync frames ("01") are never grouped.
				if(bleType==EnumBLEType.BLE_READ_TIME){
					continue;
				}
				ProtocolYMVo cbaProtocolVo= dataToProtocolVo(protocolStr,bleType);
                // Frames whose first eight characters equal this lower-case prefix are skipped;
                // the comparison is case-sensitive.
                if("0d110602".equals(protocolStr.substring(0,8))){
                	continue;
                }
				// Two hex characters make one byte, so a frame is kept only if its text length is
				// twice its declared data length; a declared length of 11 needs exactly 22
				// characters.
				if(protocolStr.length()!=cbaProtocolVo.getDataLength()*2){
					continue;
				}
				if(map.containsKey(bleType)){
					List<ProtocolYMVo> innerList=map.get(bleType);
					innerList.add(cbaProtocolVo);
					map.put(bleType, innerList);
				}else{
					List<ProtocolYMVo> innerList=new ArrayList<ProtocolYMVo>();
					innerList.add(cbaProtocolVo);
					map.put(bleType, innerList);
				}
			}
		}
		return map;
		
	}
	
	/**
	 * Returns null for a weight of zero or less. Full composition (fat, water, muscle, bone, kcal,
	 * soma age) is computed only for adults measured with resistance; in every other case BMI and
	 * BMR are cleared to 0 again. The data type is written back onto weightBase as well as into
	 * the result: 0 means full data, 1 means an adult without resistance, and 2 means under 18.
	 */
	public static WeightInfo fromWeightInfo(int userId,int height, short sex, int age, WeightBase weightBase, Date syncTime) {
		float bmi=0;
		float bmr=0;
		float fat=0;
		float water=0;
		float muscle=0;
		float bone=0;
		int kcal=0;
		WeightInfo wi=new WeightInfo();
		float weightData=weightBase.getWeight();
		if(weightData<=0){
			wi=null;
		}else{
			bmi=FormulaUitl.formBMI(weightData, height);
			int somaAge=0;
			bmr=FormulaUitl.formBMR(height, sex, age, weightData);
				if(weightBase.getResistance()>0&&age>=18){
					// A fat value sent by the device wins; the formula is used only when the
					// device sent 0.
					fat=weightBase.getFat()!=0?weightBase.getFat():FormulaUitl.formFat(height, sex, age, weightData, weightBase.getResistance());
					// Truncates, not rounds, to one decimal: 23.47 becomes 234 tenths and then
					// about 23.4.
					fat=(int)(fat*10)*0.1f;
					water=FormulaUitl.formWater(fat);
					muscle=FormulaUitl.formMuscle(fat);
					bone=FormulaUitl.formBone(height, sex, weightData, muscle);
					kcal=FormulaUitl.formKacl(sex, age, weightData);
					somaAge=DataUtil.toInt(FormulaUitl.formSomaAge(age, bmi));
					weightBase.setDataType((short)0);
				}else {
					bmi=0;
					bmr=0;
				}
			// Age is tested first, so a minor with resistance still gets type 2, overriding the 0
			// set above.
			if(age<18){
				weightBase.setDataType((short)2);
			}else if(weightBase.getResistance()<=0){
				weightBase.setDataType((short)1);
			}		
			wi.setDataType(weightBase.getDataType());
			wi.setDeviceVer(weightBase.getDeviceVer());
			wi.setPlatform(weightBase.getPlatform());
			wi.setBmi(bmi);
			wi.setBmr(bmr);
			wi.setBone(bone);
			wi.setCreateTime(weightBase.getCreateTime());
			wi.setDeleted(false);
			wi.setStatus((short)0);
			wi.setDeviceName(weightBase.getDeviceName());
			wi.setDeviceNo(weightBase.getDeviceNo());
			wi.setDeviceUUID(weightBase.getDeviceUUID());
			wi.setFat(fat);
			wi.setId(0L);
			wi.setKcal(kcal);
			wi.setSyncOptUserId(weightBase.getSyncOptUId());
			wi.setMacNo(weightBase.getMacNo());
			wi.setMuscle(muscle);
			wi.setResistance(weightBase.getResistance());
			wi.setSyncTime(syncTime);
			wi.setUserId(userId);
			wi.setVisceraFat(1);
			wi.setWater(water);
			wi.setSomaAge(somaAge);
			wi.setWeight(weightData);
		}
		return wi;
	}
	/**
	 * Sorts the three strings in natural String order, joins them and hashes the result with
	 * SignUtil.SHA.sha1. For example, token "b", timestamp "c" and nonce "a" hash "abc", so the
	 * order of the arguments does not matter.
	 */
	private  static String generateSign(String token,String timestamp,String nonce){
		
		List<String> list= new ArrayList<String>();
		list.add(token);
		list.add(timestamp);
		list.add(nonce);
		Collections.sort(list);
		StringBuilder builder=new StringBuilder();
		for (String str : list) {
			builder.append(str);
		}
		return SignUtil.SHA.sha1(builder.toString());
	}
	private  static String generateSign(String token,String timestamp,String nonce,String appId){
		
		List<String> list= new ArrayList<String>();
		list.add(token);
		list.add(timestamp);
		list.add(nonce);
		list.add(appId);
		Collections.sort(list);
		StringBuilder builder=new StringBuilder();
		for (String str : list) {
			builder.append(str);
		}
		return SignUtil.SHA.sha1(builder.toString());
	}
	
	/**
	 * Reads the "type" field of the JSON text and maps it through EnumAPIMethod.toEnum.
	 */
	public static EnumAPIMethod getAPIMethod(String json){
		EnumAPIMethod type=EnumAPIMethod.toEnum(JSON.parseObject(json).getString("type"));
		return type;
	}
	/**
	 * Takes a birthday as the date number parsed with DATE_NUM. Birthdays not above the current
	 * date number minus 1000000 give 0; otherwise the age is only the difference in year numbers,
	 * ignoring month and day.
	 */
	public static int getAge(int birthday){
		int age=0;
		int dateNum=DateHelper.getCurrentDateNum();
		if(birthday>dateNum-1000000){		
			age=DateHelper.getCurrentYearNum()-DateHelper.dateToNumYear(DateHelper.StrToDate(String.valueOf(birthday),EnumDateFormatter.DATE_NUM));
		}
		return age;
	}
	/**
	 * Expects "year-month-day". Only the year part is used, so the result is the current year
	 * minus that year; any other shape, or a result of zero or less, gives 0. A year part that is
	 * not numeric makes parseInt throw.
	 */
	public static int getAge(String birthday){
		int age=0;
		if(birthday!=null){
			String[] dataStr= birthday.split("-");
			if(dataStr.length==3){
				int year=Integer.parseInt(dataStr[0]);
				Calendar now = Calendar.getInstance();
				age =now.get(Calendar.YEAR)-year;
			}
			if(age<=0){
				age=0;
			}
		}
		return age;
	}
	
	/**
	 * Wraps the records and protocols into a successful CONNECT response for the user's uid, with
	 * a single SycnDataVo holding all the records.
	 */
	public static DataVo<SycnDataProtoVo> getBackData( WeiboDevice device, DataWeiboVo weiboUserVo,
			List<Records> records,List<ProtocolVo> protocols) {
		DataVo<SycnDataProtoVo> userDataVo=new DataVo<SycnDataProtoVo>(true, EnumSvrResult.OK.getNameCn(), EnumAPIMethod.Method_CONNECT.getMsg(),weiboUserVo.getUid());
		List<SycnDataVo> sycnDataList=new ArrayList<SycnDataVo>(1);
		SycnDataVo sycnDataVo=new SycnDataVo(records);
		if(sycnDataVo!=null){
			sycnDataList.add(sycnDataVo);
		}
		SycnDataProtoVo sycnDataProtoVo=new SycnDataProtoVo(device, sycnDataList, protocols);
		if(sycnDataProtoVo!=null){
			userDataVo.setData(sycnDataProtoVo);
		}
		return userDataVo;
	}
	/**
	 * 基础代谢等级
	 */
	private static int getBasalMetabolicLevel(float bmr) {
		// Uses the BMI bands: a rate below 18.5 is level 1, and any rate of 200 or more keeps the
		// default level 2.
		return getBodyMassIndexLevel(bmr);
	}
	

	/**
	 * Strips spaces and dashes and parses the digits, so "1990-05-01" becomes 19900501. Null or
	 * empty input gives 0, and any other character makes the parse throw.
	 */
	public static int getBirthDate(String birthDateStr) {
		int birthDate = 0;
		if (birthDateStr != null && birthDateStr.length() != 0) {
			birthDate = Integer.valueOf(birthDateStr.replace(" ", "").replace("-", ""));
		}
		return birthDate;
	}
	/**
	 * Values of 1968 or less return the fixed default string; larger values are read as DATE_NUM
	 * and reformatted as DATE_STR.
	 */
	public static String getBirthDateStr(int birthDate) {
		String birthDateStr = "1970-01-01";
		if (birthDate > 1968) {
			birthDateStr = DateHelper.parseDateByFormatter(DateHelper.StrToDate(String.valueOf(birthDate),
					EnumDateFormatter.DATE_NUM), EnumDateFormatter.DATE_STR);
		}
		return birthDateStr;
	}
	/**
	 * Bands depend on sex (1 uses the first table, any other value the second) and on age group.
	 * Ages of 120 or more, and fat percentages above 75, keep the default level 2. Example: sex 1,
	 * age 30, fat 23 is not below 21 but is below 26, so level 3.
	 */
	private static int getBodyFatLevel(float bodyFatPer, short sex, int age){
		//1 偏瘦 
		//2 标准
		//3 偏胖
		//4 肥胖 
		int level = 2;
		if(sex ==1){
			if ( age < 39) {
				if (bodyFatPer < 10) { // 偏瘦
					level = 1;
				} else if (bodyFatPer < 21) { // 标准
					level = 2;
				} else if (bodyFatPer < 26) { // 偏胖
					level = 3;
				} else if (bodyFatPer <= 75) { // 肥胖
					level = 4;
				}
			} else if (age < 59) {
				if (bodyFatPer < 11) { // 偏瘦
					level = 1;
				} else if (bodyFatPer < 22) { // 标准
					level = 2;
				} else if (bodyFatPer < 27) { // 偏胖
					level = 3;
				} else if (bodyFatPer <= 75) { // 肥胖
					level = 4;
				}
			} else if (age < 120) {
				if (bodyFatPer < 13) { // 偏瘦
					level = 1;
				} else if (bodyFatPer < 24) { // 标准
					level = 2;
				} else if (bodyFatPer < 29) { // 偏胖
					level = 3;
				} else if (bodyFatPer <= 75) { // 肥胖
					level = 4;
				}
			}
		}else{
			if (age < 39) {
				if (bodyFatPer < 20) { // 偏瘦
					level = 1;
				} else if (bodyFatPer < 34) { // 标准
					level = 2;
				} else if (bodyFatPer < 39) { // 偏胖
					level = 3;
				} else if (bodyFatPer <= 75) { // 肥胖
					level = 4;
				}
			} else if (age < 59) {
				if (bodyFatPer < 21) { // 偏瘦
					level = 1;
				} else if (bodyFatPer < 35) { // 标准
					level = 2;
				} else if (bodyFatPer < 40) { // 偏胖
					level = 3;
				} else if (bodyFatPer <= 75) { // 肥胖
					level = 4;
				}
			} else if (age < 120) {
				if (bodyFatPer < 22) { // 偏瘦
					level = 1;
				} else if (bodyFatPer < 36) { // 标准
					level = 2;
				} else if (bodyFatPer < 41) { // 偏胖
					level = 3;
				} else if (bodyFatPer <= 75) { // 肥胖
					level = 4;
				}
			}
			
		}
		return level;
	}
	/**
	 * Bands: below 18.5 is 1, below 24 is 2, below 28 is 3, below 35 is 4, and below 200 is 5; 200
	 * or more falls back to 2. Example: 22.5 gives 2 and 30 gives 4.
	 */
	private static int getBodyMassIndexLevel(float bodyMassIndex){
		int level=2;
		if(bodyMassIndex<18.5){
			level = 1;     //消瘦
		}else if(bodyMassIndex<24){
			level = 2;    //标准
		}else if(bodyMassIndex<28){
			level = 3;    //偏胖
		}else if(bodyMassIndex<35){
			level = 4;    //肥胖
		}else if(bodyMassIndex<200){
			level = 5;    //非常肥胖
		}
		return level;
	}
	/**
	 * Muscle of 100 percent or more keeps the default level 2, the same as the normal band.
	 */
	private static int getBodyMuscleLevel(float musclePer, short sex){
		//1 低
		//2 标准
		int level = 2;
		if(sex ==1){
			if (musclePer < 51) {
				level = 1;
			} else if (musclePer < 100) {
				level = 2;
			}
		}else{
			if (musclePer < 46) {
				level = 1;
			} else if (musclePer < 100) {
				level = 2;
			}
		}
		return level;
	}
	/**
	 * Water of 100 percent or more keeps the default 2. Example for sex 1: 60 gives 2 and 66 gives
	 * 3.
	 */
	private static int getBodyWaterLevel(float bodyWaterPer,short sex){
		//1 水含量偏低
		//2 标准 
		//3 TODO 水含量偏高 水肿
		int level = 2;
		if(sex==1){
			if(bodyWaterPer<55){
				level = 1;
			}else if(bodyWaterPer<65){
				level = 2;
			}else if(bodyWaterPer<100){
				level = 3;
			}
		}else{
			if(bodyWaterPer<45){
				level = 1;
			}else if(bodyWaterPer<60){
				level = 2;
			}else if(bodyWaterPer<100){
				level = 3;
			}
			
		}
		return level;
	}
	/**
	 * The bone bands are picked by body weight as well as sex. A weight of 200 or more, or bone
	 * mass of 10 or more, keeps level 2; for example sex 1, weight 70, bone 2.9 gives 2.
	 */
	private static int getBoneMassLevel(float boneMass,short sex,float weight){
		//1 含量偏低
		//2 标准 
		//3 含量偏高
		int level  =2;
		if(sex==1){
			if(weight<60){
				if(boneMass<2.4){
					level =1;
				}else if(boneMass<2.6){
					level =2;
				}else if(boneMass<10){
					level =3;
				}
			}else if(weight<75){
				if(boneMass<2.8){
					level =1;
				}else if(boneMass<3){
					level =2;
				}else if(boneMass<10){
					level =3;
				}
			}else if(weight<200){
				if(boneMass<3.1){
					level =1;
				}else if(boneMass<3.3){
					level =2;
				}else if(boneMass<10){
					level =3;
				}
			}
		}else{
			if(weight<45){
				if(boneMass<1.7){
					level =1;
				}else if(boneMass<1.9){
					level =2;
				}else if(boneMass<10){
					level =3;
				}
			}else if(weight<60){
				if(boneMass<2.1){
					level =1;
				}else if(boneMass<2.3){
					level =2;
				}else if(boneMass<10){
					level =3;
				}
			}else if(weight<200){
				if(boneMass<2.4){
					level =1;
				}else if(boneMass<2.6){
					level =2;
				}else if(boneMass<10){
					level =3;
				}
			}
		}
		return level;
	}
	/**
	 * The data argument is not read; each call returns a new, empty, mutable map.
	 */
	public static Map<Integer, UserBase> getDeleteUsers(String data) {
		Map<Integer, UserBase> map = new HashMap<Integer, UserBase>();
		return map;

	}
	/**
	 * Returns (false, 0.0) unless the frame is exactly 22 characters long with position code "01".
	 * The weight is the hex value of characters 16 to 19 times 0.01, rounded to two places: "1770"
	 * is 6000, which gives 60.0.
	 */
	public static DataProtocol getFilterRealTimeData(String protocolStr){
		DataProtocol data=new DataProtocol(false, 0.0f);
		// The length-8 guard runs before ByteUtils.position, which also keeps null and blank
		// strings away from it.
		if(protocolStr==null||protocolStr.equals("")||protocolStr.trim().equals("")||protocolStr.length()<8){
			return data;
		}
		String position=ByteUtils.position(protocolStr);
		if(protocolStr.length()!=22||!"01".equals(position)){
			return data;
		}
		try {
			float weightFloat = toFloat(Integer.parseInt(protocolStr.substring(16, 20), 16) * 0.01f,2);
			data=new DataProtocol(true, weightFloat);
		} catch (Exception e) {
			return data;
		}
		
		
		return data;
		
	}
	
	
	
	

	/**
	 * Returns off_time unchanged when it is above 1398787200. When powerTime is below 300000000 it
	 * adds the seconds elapsed since powerTime, using the current time if the sum is still at or
	 * below that threshold; otherwise it returns 0. Example: off_time 0 and powerTime 100 give now
	 * minus 100.
	 */
	public static int getPowerTime(int powerTime, int off_time) {
		int time = DataUtil.toInt(System.currentTimeMillis()/1000);
		if (off_time > 1398787200) {
			time = off_time;
		} else if (powerTime < 300000000) { 
			off_time = off_time + (time - powerTime);

			if (off_time < 1398787200) {
				off_time=time;
			}
		} else {
			off_time=0;
		}
		
		return off_time;
	}
	/**
	 * Only "f" or "F" gives 2; null and every other string give 1.
	 */
	public static short getSex(String sexStr){
		short sex=2;
		if (sexStr!=null&&(sexStr.equals("f")||sexStr.equals("F"))) {
			sex=(short)2;
		}else{
			sex=(short)1;
		}	
		return sex;
	}
	/**
	 * Unboxes sex, so it must not be null; 1 gives "m" and any other value gives "f".
	 */
	public static String getSexStr(Short sex){
		String str="m";
		if(sex.shortValue()==1){
			str="m";
		}else{
			str="f";
		}
		return str;
		
	}
	/**
	 * 数据校验
	 */
	public static boolean isValidityWeightData(float weightData,Date timestamp){
		boolean flag=false;
		if(weightData<=0){
			flag=false;
		}else{
			int nowDateNum=DateHelper.parseDateNum(DateHelper.currentDate(), EnumDateFormatter.DATE_HOUR_NUM);
			int dateNum=DateHelper.parseDateNum(timestamp, EnumDateFormatter.DATE_HOUR_NUM);
			if(2014081818<dateNum&&dateNum<=nowDateNum){
				flag=true;
			}else{
				return false;
			}
		}
		return flag;
		
	}
	
	/**
	 * A string with no colon and at least 12 characters is cut to 12, its byte pairs are reversed,
	 * upper-cased and joined with colons: "a1b2c3d4e5f6" becomes "F6:E5:D4:C3:B2:A1". Any other
	 * input is returned as given, with null turned into "".
	 */
	public static String macFormatter(String deviceMac){
		if(deviceMac==null){
			deviceMac="";
		}
		if(!deviceMac.contains(":")&&deviceMac.length()>=12){
			String mac=deviceMac.substring(0, 12);
			StringBuffer sb=new StringBuffer();
			int num=6;
			while(num>0){
				sb.append(mac.substring((num-1)*2, num*2)).append(":");
				num--;
			}
			String macNoxx= sb.toString().toUpperCase();
			deviceMac= macNoxx.substring(0, macNoxx.length()-1);
		}
		return deviceMac;
	}
	
	/**
	 * Reverses the colon-separated parts and reads them as one hex number: "01:02" becomes "0201",
	 * which is 513. Input without a colon gives "".
	 */
	public static String macToDevceId(String deviceMac){
		String devceId= "";
		if(deviceMac==null||deviceMac.length()==0){
			return devceId;
		}
		StringBuffer sb = null;
		if (deviceMac != null && deviceMac != "" && deviceMac.contains(":")) {
		
			String[] macs = deviceMac.split(":");
			int size = macs.length;
			sb = new StringBuffer();
			for (int i = size - 1; i >= 0; i--) {
				sb.append(macs[i]);
			}
		}
		if (sb != null && sb.length() > 0) {
			devceId= String.valueOf(Long.parseLong(sb.toString(),16));
		}
		return devceId;
	}
	/**
	 * Requires at least six colon-separated parts and returns them reversed and joined, still as
	 * hex text.
	 */
	public static String macToIos(String deviceMac){
		StringBuffer sb = new StringBuffer();
		String[] macs = deviceMac.split(":");
		for (int i = 5; i >= 0; i--) {
			sb.append(macs[i]);
		}
		return sb.toString();
	}
	/**
	 * Reads the characters after the first twelve as hex, so "a1b2c3d4e5f6" followed by "5f" gives
	 * 95. Short input, a string that is exactly 12 characters long (empty suffix) and non-hex text
	 * all give 0.
	 */
	public static int macToOffTime(String deviceMac){
			
		int time;
		if(deviceMac==null||deviceMac.length()<12){
			return Integer.valueOf(0);
			
 
		}else if(deviceMac.contentEquals(":")){
			return Integer.valueOf(0);
		}
		String off_time=deviceMac.substring(12,deviceMac.length());
		try{
			time=Integer.valueOf(off_time,16);
			
		}catch(Exception e){
			time=Integer.valueOf(0);
		}
		return time;
	}
	/**
	 * Like macToIos, but the reversed hex is turned into a decimal string, so the input needs at
	 * least six colon-separated parts.
	 */
	public static String macTointNo(String deviceMac) {
		StringBuffer sb = new StringBuffer();
		String[] macs = deviceMac.split(":");
		for (int i = 5; i >= 0; i--) {
			sb.append(macs[i]);
		}
		return String.valueOf(Long.parseLong(sb.toString(), 16));
	}
	/**
	 * Runs getFilterRealTimeData on one sample frame and prints the result.
	 */
	public static void main(String[] args) {
	     DataProtocol data= CommonUtil.getFilterRealTimeData("0D010B0105f7b70f1A8A91");
	     System.out.println(data.toString());
	}
	
	/**
	 * Prints a labelled breakdown of a frame read at fixed character offsets, so the frame needs
	 * at least 34 characters. The stable flag is parsed as decimal, while time, user, weight and
	 * resistance are parsed as hex.
	 */
	private static void proToString( String pro){
		StringBuffer sb=new StringBuffer();
		sb.append("\n校验:").append(pro.substring(0, 2));
		int deviceVer=ProtocolBleUtil.deviceVer(pro);
		sb.append("\n固件版本:").append(deviceVer);
		int length=ProtocolBleUtil.dataProtocolLength(pro);
		sb.append("\n长度:").append(length);
		sb.append("\n指令:").append(pro.substring(6, 8));
		int steable=Integer.parseInt(pro.substring(8, 10));
		sb.append("\n稳定:").append(steable==0?"时时稳定":"历史数据");
		int time=Integer.parseInt(pro.substring(10, 18),16);
		sb.append("\n时间:").append(time);
		String wUser= pro.substring(18, 26);
		System.out.println(wUser);
		System.out.println(Long.parseLong(pro.substring(18, 26),16));
		String weightStr= pro.substring(26, 30);
		System.out.println(weightStr);
		// Adding 0.005 before the half-up rounding at two places pushes the scaled weight up by
		// half a hundredth.
		float weightFloat = toFloat(Integer.parseInt(pro.substring(26, 30),16)*0.01f+0.005f,2);
		sb.append("\n体重:").append(weightFloat);
		int amas=Integer.parseInt(pro.substring(30, 34),16);
		sb.append("\n电阻:").append(amas);
		System.out.println(sb.toString());
		
		
		
	}
	/**
	 * Rounds half up to the given number of decimal places (BigDecimal rounding mode 4); zero is
	 * returned directly.
	 */
	public static float toFloat(float value,int position){
		if(value==0||value==0d){
			return 0;
		}
		BigDecimal bigDecimal=new BigDecimal(value);
		bigDecimal =bigDecimal.setScale(position, 4);
		return bigDecimal.floatValue();
		
	}
	/**
	 * Pads to two, four or eight hex digits depending on size: 255 gives "ff", 256 gives "0100"
	 * and 70000 gives "00011170".
	 */
	public static String toHeString(int dataLength){
		Integer.toHexString(dataLength);
		String result="";
		if(dataLength<=255){
			result=String.format("%02x", dataLength);
		}else if(dataLength<=65535){
			result=String.format("%04x", dataLength);
		}else{
			result=String.format("%08x", dataLength);
		}
		return result;
		
	}
	/**
	 * Builds a graded record from a stored WeightInfo and returns null when uid is null or empty.
	 * The birthdat argument is used as an age in years, both for the fat bands and for the
	 * body-age comparison (1 younger, 2 equal, 3 older).
	 */
	public static Records wInfoToRecords(WeightInfo weightInfo, String uid,short gender,int birthdat){
		Records records = new Records();
		if(uid==null||uid.length()==0){
			return null;
		}
			records.setUid(uid);
			records.setBasal_metabolic_rate(weightInfo.getBmr());
			records.setBasal_metabolic_level(getBasalMetabolicLevel(weightInfo.getBmr()));
			records.setBody_mass(weightInfo.getWeight());
			// The timestamp is parsed through its text into an Integer, so it must fit in an int.
			records.setRecord_date(Integer.valueOf(String.valueOf(weightInfo.getTimeStamp())));
			records.setBody_fat_percentage(weightInfo.getFat());
			records.setBody_fat_level(getBodyFatLevel(weightInfo.getFat(), gender, birthdat));
			records.setBody_muscle_percentage(weightInfo.getMuscle());
			records.setBody_muscle_level(getBodyMuscleLevel(weightInfo.getMuscle(),gender));
			records.setBody_water_percentage(weightInfo.getWater());
			records.setBody_water_level(getBodyWaterLevel(weightInfo.getWater(),gender));
			records.setBone_mass(weightInfo.getBone());
			records.setBone_mass_level(getBoneMassLevel(weightInfo.getBone(),gender, weightInfo.getWeight()));
			records.setBody_mass_index(weightInfo.getBmi());
			records.setBody_mass_index_level(getBodyMassIndexLevel(weightInfo.getBmi()));
			int bodyAge=(int)FormulaUitl.formSomaAge(birthdat,weightInfo.getBmi());
			records.setBody_age(bodyAge);
			if(bodyAge<birthdat){
				records.setBody_age_level(1);
			}else if(bodyAge==birthdat){
				records.setBody_age_level(2);
			}else{
				records.setBody_age_level(3); 
			}	
		return records;
	}
	
	
	
}
