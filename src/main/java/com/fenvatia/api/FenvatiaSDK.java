/*
 * Client facade holding a base URL, token and echostr that every later call reads; the setters
 * change them for later requests. Connect, disconnect and async-report requests are built as
 * {type, data, uid, created_at} JSON and POSTed to baseurl through a signed URL. Data requests are
 * handled locally by a new DataAnalysis. connectWithoutNetwork builds a connect reply without any
 * network call. Methods that take raw JSON first check its API method; on a mismatch they return
 * CommonUtil.checkMethod's reply and send nothing.
 */
package com.fenvatia.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvatia.core.EnumAPIMethod;
import com.fenvatia.core.HttpClient;
import com.fenvatia.util.CommonUtil;
import com.fenvatia.util.ProtocolBleUtil;
import com.fenvatia.util.SignUtil;
import com.fenvatia.vo.BLEDevice;
import com.fenvatia.vo.DataProtocol;
import com.fenvatia.vo.MeizuUser;
import com.fenvatia.vo.ProtocolVo;
import com.fenvatia.vo.Records;
import com.fenvatia.vo.SyncDataRecordsVo;
import com.fenvatia.vo.User;
import com.fenvatia.vo.UserBase;
import com.fenvatia.vo.WeiboUser;

import java.util.Date;
import java.util.List;

/**
 * <dl>
 * <dt><b>Description:</b></dt>
 * <dd>
 * Serve的主要接口类,请注意token和baseurl
 * </dd>
 * </dl>
 */
public class FenvatiaSDK {
	/**
	 * Signs every POST and is passed on to DataAnalysis for its get-users request.
	 */
	private String token;
    private String baseurl = "";
    /**
     * Defaults to "" and is used both for URL signing and as the echo in DataAnalysis replies,
     * which echo it only when non-empty.
     */
    private String echostr = "";
    /**
     * Read once when the class loads, from the system property fenvatia.product.url. getBLEDevice
     * appends the device name to it unencoded.
     */
    private static final String GET_PRODUCT_URL= System.getProperty("fenvatia.product.url", "http://127.0.0.1:18490/product/get-product.json?deviceName=");

    /**
     * Leaves echostr as "".
     */
    public FenvatiaSDK(String baseurl, String token) {
        this.baseurl = baseurl;
        this.token   = token;
    }
    public FenvatiaSDK(String baseurl, String token, String echostr) {
        this.baseurl = baseurl;
        this.token   = token;
        this.echostr = echostr;
    }
    public Records addRecordLevels(User user, Records tmpRecord) {
        return DataAnalysis.addRecordLevels(user, tmpRecord);
    }

    /**
     * 异步上传本地离线称量记录
     */
    public String asyncReportData(String uid, String mac, String deviceName, List<SyncDataRecordsVo> listRecord) {
        return requestPost(baseurl, token, constructAsyncReportData(uid,
                mac,deviceName,listRecord));
    }

    public String connect(User user, String mac, String deviceName) {
        return connect(constructConnectData(user,
                mac,deviceName));
    }

    /**
     * 发送已构造好的connect请求JSON
     */
    public String connect(String json) {
        // On a method mismatch the checkMethod reply is returned and no HTTP call is made.
        EnumAPIMethod enumMethod = CommonUtil.getAPIMethod(json);
        JSONObject jsonObject = new JSONObject();
        if (enumMethod != EnumAPIMethod.Method_CONNECT) {
            return CommonUtil.checkMethod(enumMethod, jsonObject, echostr);
        }
        return requestPost(baseurl, token, json);
    }

    /**
     * Only accepts a {@link MeizuUser}.
     */
    public String connectWithoutNetwork(User user, String mac, String deviceName) {
        // Validation order: type first, then uid, weight, height, sex, birth date. The first
        // failing check throws IllegalArgumentException.
        if(!(user instanceof  MeizuUser)){
            throw new IllegalArgumentException("just for contoso!");
        }
        MeizuUser m = (MeizuUser)user;
        int fenvatia_uid = m.getFenvatia_uid();
        float weight = m.getBaseline_weights();
        String sex = m.getBiological_sex();
        String date = m.getBirth_date();
        int height = m.getHeight();
        if(fenvatia_uid <= 0){
            throw new IllegalArgumentException("fenvatiaUid must > 0!");
        }
        if(weight <= 0){
            throw new IllegalArgumentException("baseline weights must > 0!");
        }
        if(height <= 0){
            throw new IllegalArgumentException("height must > 0!");
        }
        if(sex == null){
            throw new IllegalArgumentException("biological sex can not be null!");
        }
        if(date == null){
            throw new IllegalArgumentException("birthDate sex can not be null!");
        }
        // m is declared as MeizuUser, so this resolves to the private overload rather than
        // recursing into this method.
        return connectWithoutNetwork(m, mac, deviceName);
    }
    /**
     * 注意，typeName中的type=="data"
     * @param protocols 为蓝牙发送过来的原始数据数组
     */
    public String data(User user, String mac, String deviceName, String[] protocols){
        String userId = "";
        if(user instanceof WeiboUser){
            userId = ((WeiboUser)user).getWeibo_uid();
        }else if(user instanceof MeizuUser){
            userId = ((MeizuUser)user).getMeizu_uid();
        }else{
            throw new IllegalArgumentException();
        }
        String json = constructPostData(userId, mac, deviceName, protocols);
        return data(json, user);
    }

    /**
     * 注意，typeName中的type=="data"
     */
    public String data(String json, User user) {
        String uid = "";
        if(user instanceof WeiboUser){
            WeiboUser weiboUser = (WeiboUser)user;
            uid = weiboUser.getWeibo_uid();

        }else if(user instanceof MeizuUser){
            MeizuUser meizuUser = (MeizuUser)user;
            uid = meizuUser.getMeizu_uid();
        }else{
            throw new IllegalArgumentException();
        }
        String jsonData = data(json, user, uid);
        if(user instanceof MeizuUser && jsonData != null){
            jsonData = jsonData.replace("\"table\":\"HC_record\",", "");
        }
        return jsonData;
    }

    /**
     * uid is passed into DataAnalysis.data's type parameter, so it is copied into each built
     * record.
     */
    private String data(String json, User user, String uid) {
        EnumAPIMethod enumMethod = CommonUtil.getAPIMethod(json);
        JSONObject jsonObject = new JSONObject();
        if (enumMethod != EnumAPIMethod.Method_DATA) {
            return CommonUtil.checkMethod(enumMethod, jsonObject, echostr);
        }
        // A new DataAnalysis is created per call; it holds no instance state between calls.
        DataAnalysis syncBleData = new DataAnalysis();
        return syncBleData.data(json, user, uid,
                baseurl, token, echostr);
    }

    /**
     * 发送已构造好的disconnect请求JSON
     */
    public String disConnect(String json) {
        JSONObject jsonObject = new JSONObject();
        EnumAPIMethod enumMethod = CommonUtil.getAPIMethod(json);
        if (enumMethod != EnumAPIMethod.Method_DISCONNECT) {// 判断是否断开
            return CommonUtil.checkMethod(enumMethod, jsonObject, echostr);
        }
        return requestPost(baseurl, token, json);
    }

    public String disConnect(String uid, String mac, String deviceName) {
        return disConnect(constructDisConnectData(uid, mac, deviceName));
    }

    /**
     * Wraps each raw string as {"protocol": ...}, the shape DataAnalysis reads from protocol_list.
     * A null array throws.
     */
    private JSONArray getProtocolList(String[] protocols) {
        JSONArray jsonArray = new JSONArray();

        for (String info : protocols) {
            JSONObject jobj = new JSONObject();
            jobj.put("protocol", info);
            jsonArray.add(jobj);
        }
        return jsonArray;
    }

    /**
     * Unlike DataAnalysis.requestPost, this passes the current echostr into the signed URL.
     */
    protected String requestPost(String uri, String token, String json) {
        String url = SignUtil.buildUrl(uri, token,echostr);
        return HttpClient.doPost(url, "application/json", json);
    }

    public DataProtocol getFilterRealTimeData(String json) {
        return CommonUtil.getFilterRealTimeData(json);
    }

	public void setBaseUrl(String baseurl) {
		this.baseurl = baseurl;
	}

	public void setEchostr(String echostr) {
		this.echostr = echostr;
	}

	public void setToken(String token) {
		this.token = token;
	}

    /**
     * Puts one user entry, keyed by the platform uid, in "users". created_at is epoch seconds as a
     * string: 12345678 ms gives "12345".
     */
    private String constructConnectData(User user, String mac, String deviceName){
        String uid = "";
        if(user instanceof WeiboUser){
            uid = ((WeiboUser)user).getWeibo_uid();
        }else if(user instanceof MeizuUser){
            uid = ((MeizuUser)user).getMeizu_uid();
        }else{
            throw new IllegalArgumentException();
        }
        JSONObject user_json = new JSONObject();
        user_json.put("id", uid);
        user_json.put("profile_image_url", user.getProfile_image_url());
        user_json.put("screen_name", user.getScreen_name());
        user_json.put("biological_sex", user.getBiological_sex());
        user_json.put("blood_type", user.getBlood_type());
        user_json.put("height", user.getHeight());
        user_json.put("body_mass", user.getBody_mass());
        user_json.put("birth_date", user.getBirth_date());
        JSONArray users = new JSONArray();
        users.add(user_json);

        JSONObject data_json = new JSONObject();
        data_json.put("mac", mac);
        data_json.put("device_id", CommonUtil.macTointNo(mac));
        data_json.put("device_name",deviceName);
        data_json.put("users", users);


        JSONObject json = new JSONObject();
        json.put("type", "connect");
        json.put("data", data_json);
        json.put("uid", uid);
        json.put("created_at", String.valueOf(System.currentTimeMillis()/1000));
        return json.toString();

    }
    /**
     * Same envelope as connect, but the data part carries only the device fields.
     */
    private String constructDisConnectData(String uid, String mac, String deviceName){
        JSONObject data_json = new JSONObject();
        data_json.put("mac", mac);
        data_json.put("device_id",CommonUtil.macTointNo(mac));
        data_json.put("device_name", deviceName);


        JSONObject json = new JSONObject();
        json.put("type", "disconnect");
        json.put("data", data_json);
        json.put("uid", uid);
        json.put("created_at", String.valueOf(System.currentTimeMillis()/1000));
        return json.toString();

    }
    private String constructPostData(String uid, String mac, String deviceName, String[] protocols){
        JSONObject data_json = new JSONObject();
        data_json.put("mac", mac);
        data_json.put("device_id",CommonUtil.macTointNo(mac));
        data_json.put("device_name", deviceName);
        data_json.put("protocol_list", getProtocolList(protocols));


        JSONObject json = new JSONObject();
        json.put("type", "data");
        json.put("data", data_json);
        json.put("uid", uid);
        json.put("created_at", String.valueOf(System.currentTimeMillis()/1000));
        return json.toString();
    }

    /**
     * Embeds the record list as-is under sync_data_records.
     */
    private String constructAsyncReportData(String uid, String mac, String deviceName, List<SyncDataRecordsVo> listRecord){
        JSONObject data_json = new JSONObject();
        data_json.put("mac", mac);
        data_json.put("device_id",CommonUtil.macToDevceId(mac));
        data_json.put("device_name", deviceName);
        data_json.put("sync_data_records", listRecord);


        JSONObject json = new JSONObject();
        json.put("type", "asyncreportdata");
        json.put("data", data_json);
        json.put("uid", uid);
        json.put("created_at", String.valueOf(System.currentTimeMillis()/1000));
        // The full request body is printed to standard output before it is returned.
        System.out.println(json.toString());
        return json.toString();

    }

    /**
     * Builds a UserBase from the MeizuUser, gets its BLE protocols from ProtocolBleUtil, and
     * returns a connect-shaped reply with result true. Here created_at is Date.toString() rather
     * than epoch seconds.
     */
    private String connectWithoutNetwork(MeizuUser meizuUser, String mac, String deviceName) {
        UserBase user = new UserBase();
        user.setUserId(meizuUser.getFenvatia_uid());
        user.setBasisWeight(meizuUser.getBaseline_weights());
        user.setHeight(meizuUser.getHeight());
        user.setSex(CommonUtil.getSex(meizuUser.getBiological_sex()));
        user.setBirthday(CommonUtil.getBirthDate(meizuUser.getBirth_date()));
        user.setRealName(meizuUser.getScreen_name());
        user.setAvatarUrl(meizuUser.getProfile_image_url());
        List<ProtocolVo> protocolVoList = ProtocolBleUtil.getUsersProtocol(user);
        JSONObject data = new JSONObject();
        // The MAC is normalized first, so device_id and both platform MAC forms all derive from
        // the same formatted value.
        String macRet = CommonUtil.macFormatter(mac);
        data.put("device_id",CommonUtil.macTointNo(macRet));
        data.put("mac_for_android", macRet);
        data.put("mac_for_ios", CommonUtil.macToIos(macRet));
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonUser = new JSONObject();
        jsonUser.put("id", user.getUserId());
        jsonUser.put("screen_name", user.getRealName());
        jsonUser.put("biological_sex", CommonUtil.getSexStr(user.getSex()));
        jsonUser.put("blood_type", meizuUser.getBlood_type());
        jsonUser.put("birth_date", CommonUtil.getBirthDateStr(user.getBirthday()));
        jsonUser.put("height", user.getHeight());
        jsonUser.put("puid", user.getPuId());
        jsonUser.put("baseline_weights", user.getBasisWeight());
        jsonArray.add(jsonUser);
        data.put("device_users", jsonArray);
        data.put("protocol_list", protocolVoList);
        JSONObject ret = new JSONObject();
        ret.put("uid",meizuUser.getMeizu_uid());
        ret.put("result", true);
        ret.put("data", data);
        ret.put("type", "connect");
        ret.put("created_at", new Date().toString());
        return ret.toJSONString();
    }

    /**
     * 传入设备的名称如:("A07")
     * @return null 代表此设备是不受支持的
     */
    public BLEDevice getBLEDevice(String deviceName){
        BLEDevice device = BLEDevice.newInstance(deviceName);
        if(device == null) {
            String ret = HttpClient.doGet(GET_PRODUCT_URL + deviceName);
            if (ret != null) {
                device = JSON.parseObject(ret, BLEDevice.class);
                if (device.getProductName() == null)
                    device = null;
            }
        }
        return device;
    }
}
