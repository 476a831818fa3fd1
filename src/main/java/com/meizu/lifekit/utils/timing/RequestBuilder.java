/*
 * Builds the JSON request bodies and signed header maps that the app sends to its server, and
 * converts blood-pressure readings to and from JSON. Every builder is static and stateless: each
 * creates a fresh org.json object, fills it, and returns its text or the object itself. Wherever a
 * JSONException can arise it is logged and swallowed, so callers get whatever fields were put
 * before the failure rather than an exception. Most device builders stamp the current time in
 * milliseconds under "time" and, where Wi-Fi details are needed, match each device to the first
 * WifiConfigInfo with an equal BSSID.
 */
package com.meizu.lifekit.utils.timing;

import android.text.TextUtils;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.Device;
import com.meizu.lifekit.entity.WifiConfigInfo;
import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.entity.broadlink.BlDevice;
import com.meizu.lifekit.entity.haier.HaierDevice;
import com.meizu.lifekit.entity.magicbox.MagicBoxDevice;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.NetworkUtil;
import com.meizu.lifekit.utils.common.SignUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RequestBuilder {

    private static final String TAG=RequestBuilder.class.getSimpleName();


    /**
     * Signs the concatenation body + secret + timestamp, keyed with the same secret, and
     * lowercases the result; e.g. body "{}", secret "s" and timestamp "1700" sign the text
     * "{}s1700". A null argument is appended as the text "null".
     */
    public static String buildSign(String body,String secret,String timestamps){
        StringBuilder builder=new StringBuilder();
        builder.append(body).append(secret).append(timestamps);
        return SignUtil.sign(builder.toString(),secret).toLowerCase();


    }

    /**
     * Produces time, lifekitCode and optional mac, sn and option fields: mac and sn are left out
     * when null or empty, and option is embedded as parsed JSON rather than as a string.
     */
    public static String buildRequest(String lifekitCode,String mac, String sn,String option){
        JSONObject json=new JSONObject();
        try
        {
            json.put("time",System.currentTimeMillis());
            json.put("lifekitCode",lifekitCode);
            if(!TextUtils.isEmpty(mac))
              json.put("mac",mac);
            if(!TextUtils.isEmpty(sn))
             json.put("sn",sn);

            // Option is parsed only when its first character is { or [; anything else, including "
            // {..}" with a leading space, is silently dropped, and malformed JSON throws here so
            // the result lacks option.
            if(!TextUtils.isEmpty(option)){
                if(option.startsWith("{"))
                    json.put("option",new JSONObject(option));
                else if(option.startsWith("["))
                    json.put("option",new JSONArray(option));
            }
        } catch (JSONException e)
        {
            Logger2.error(TAG, e.getMessage());
        }
        return json.toString();
    }

    /**
     * Wraps one entry per BlDevice in "data"; "data" is put only after the loop, so a
     * JSONException on any device leaves just "time" in the output.
     */
    public static String buildBlDevicesRequest(List<BlDevice> blDevices,List<WifiConfigInfo> wifiConfigInfos){
        JSONObject json=new JSONObject();
        try
        {
            JSONArray array=new JSONArray();
            json.put("time",System.currentTimeMillis());
            for(BlDevice blDevice:blDevices){
                JSONObject resultJson=new JSONObject();
                // Maps the device type to a lifekit code, defaulting to 0x300; String.valueOf
                // writes it in decimal, so type 10002 gives 0x301 and the text "769".
                int lifekitCode=0x300;
                switch (blDevice.getType()){
                    case 10001:
                        lifekitCode=0x303;
                        break;
                    case 10002:
                        lifekitCode=0x301;
                        break;
                    case 10004:
                        lifekitCode=0x305;
                        break;
                    case 10016:
                        lifekitCode=0x304;
                        break;
                    default:
                        break;
                }
                resultJson.put("lifekitCode",String.valueOf(lifekitCode));
                resultJson.put("mac",blDevice.getMac());
                resultJson.put("sn", "");
                JSONObject json1=new JSONObject();
                json1.put("name",blDevice.getName());
                json1.put("lock",blDevice.isLock());
                json1.put("type",blDevice.getType());
                json1.put("password",blDevice.getPassword());
                json1.put("lanaddr",blDevice.getLanaddr());
                json1.put("wifiBssid", blDevice.getWifiBssid());
                // Only the first config whose non-null BSSID equals the device's wifiBssid
                // supplies wifiSsid, wifiPassword and wifiIp; with no match these keys are absent.
                for(WifiConfigInfo configInfo:wifiConfigInfos){
                    if(configInfo.getBssid()!=null&&configInfo.getBssid().equals(blDevice.getWifiBssid())){
                        json1.put("wifiSsid", configInfo.getSsid());
                        json1.put("wifiPassword",configInfo.getPassword());
                        json1.put("wifiIp",configInfo.getIp());
                        break;
                    }
                }

                resultJson.put("option",json1);
                array.put(resultJson);
            }

            json.put("data",array);
        } catch (JSONException e)
        {
            Logger2.error(TAG, e.getMessage());
        }
        return json.toString();
    }


    /**
     * Returns a flat object with no "time" or wrapper; name and type come from the first locally
     * stored Device with the same MAC, otherwise they default to "magicbox" and 0x701.
     */
    public static String buildMagicBoxRequest(MagicBoxDevice blDevice,List<WifiConfigInfo> wifiConfigInfos){
        JSONObject json1=new JSONObject();
        List<Device> devices=DataSupport.where("mac=?",blDevice.getMac()).find(Device.class);
            String name="magicbox";
            int detailProductId= 0x701;
            if(!devices.isEmpty()){
                Device device=devices.get(0);
                name=device.getNickname();
                detailProductId=device.getDetailProductId();
            }


        try
        {

            if(blDevice!=null){
                    json1.put("mac",blDevice.getMac());
                    json1.put("name",name);
                    json1.put("deleted",blDevice.isDeleted());
                    json1.put("type",detailProductId);
                    json1.put("wifiBssid",blDevice.getWifiBssid());

                    for(WifiConfigInfo configInfo:wifiConfigInfos){
                        if(configInfo.getBssid()!=null&&configInfo.getBssid().equals(blDevice.getWifiBssid())){
                            json1.put("wifiSsid", configInfo.getSsid());
                            json1.put("wifiPassword",configInfo.getPassword());
                            json1.put("wifiIp",configInfo.getIp());
                            break;
                        }
                    }

            }
        } catch (JSONException e)
        {
            Logger2.error(TAG, e.getMessage());
        }
        return json1.toString();
    }


  /**
   * Returns header values, not a body: timestamp, timezone, Cookie and Content-Type are always
   * present, with Cookie holding the session secret even when that is empty.
   */
  public static Map<String, String> buildHeaders(String body, String token) {
    String timestamp = String.valueOf(System.currentTimeMillis());
    String cookie = SessionHolder.getInstance().getSecret();
    Map params = new HashMap();
    // Without a session cookie the request is signed and carries the access token instead
    if (TextUtils.isEmpty(cookie)) {
      // The signature uses the same timestamp value sent in the timestamp header and covers the
      // body string passed here, so the caller must send exactly that string.
      params.put("sign", buildSign(body, "YOUR_SIGN_SECRET", timestamp));
      params.put("x-access-token", token);
    }

    params.put("timestamp",timestamp);
      params.put("timezone", NetworkUtil.getTimezone());
    params.put("Cookie", cookie);
    params.put("Content-Type", "text/json");
    Logger2.debug("params", params.keySet().toString());
    return params;
  }

  /**
   * Login body holding username, access_token and the device IMEI read through NetworkUtil.
   */
  public static String buildLoginRequest(String user,String access_token){
      JSONObject json=new JSONObject();
      try {
          json.put("username",user);
          json.put("access_token",access_token);

          String imei=NetworkUtil.getImei(LifeKitApplication.getContext());
          json.put("imei",imei);
      }catch(JSONException e){
          Logger2.error(TAG,e.getMessage());
      }

      return json.toString();
  }

    /**
     * Returns null for null input; missing keys fall back to org.json defaults, "" for strings, 0
     * for time and NaN for the four pressure values, and numeric strings such as "120" are coerced
     * to numbers.
     */
    public static BloodPressure parseBloodPressure(JSONObject json){
        BloodPressure bloodPressure=null;
        if(json!=null){
            bloodPressure=new BloodPressure();
            bloodPressure.setDeviceId(json.optString("deviceId"));
            bloodPressure.setDeviceSn(json.optString("deviceSn"));
            bloodPressure.setDate(json.optLong("time"));
            bloodPressure.setSystolic((float)json.optDouble("systolic"));
            bloodPressure.setDiastolic((float) json.optDouble("diastolic"));
            bloodPressure.setMeanArterialPressure((float)json.optDouble("meanArterialPressure"));
            bloodPressure.setPulseRate((float)json.optDouble("pulseRate"));
            bloodPressure.setDeviceSelectedUnit(json.optString("deviceSelectedUnit"));
        }
        return bloodPressure;
    }


    /**
     * Same envelope as buildBlDevicesRequest, but the device type is used directly as lifekitCode
     * with no mapping, and the option holds type, nickName and the Wi-Fi details.
     */
    public static String buildHaierDevicesRequest(List<HaierDevice> blDevices,List<WifiConfigInfo> wifiConfigInfos){
        JSONObject json=new JSONObject();
        try
        {
            JSONArray array=new JSONArray();
            json.put("time",System.currentTimeMillis());
            for(HaierDevice blDevice:blDevices){
                JSONObject resultJson=new JSONObject();
                int lifekitCode=blDevice.getType();
                resultJson.put("lifekitCode",String.valueOf(lifekitCode));
                resultJson.put("mac",blDevice.getMac());
                resultJson.put("sn", "");
                JSONObject json1=new JSONObject();
                json1.put("type",blDevice.getType());
                json1.put("nickName",blDevice.getNickName());
                json1.put("wifiBssid", blDevice.getWifiBssid());
                for(WifiConfigInfo configInfo:wifiConfigInfos){
                    if(configInfo.getBssid()!=null&&configInfo.getBssid().equals(blDevice.getWifiBssid())){
                        json1.put("wifiSsid", configInfo.getSsid());
                        json1.put("wifiPassword",configInfo.getPassword());
                        json1.put("wifiIp",configInfo.getIp());
                        break;
                    }
                }

                resultJson.put("option",json1);
                array.put(resultJson);
            }

            json.put("data",array);
        } catch (JSONException e)
        {
            Logger2.error(TAG, e.getMessage());
        }
        return json.toString();
    }

    /**
     * Writes the same keys parseBloodPressure reads, so the two round-trip; null input yields an
     * empty object. org.json rejects NaN, so a reading with a missing value makes put throw and
     * only the fields put before it are returned.
     */
    public static JSONObject toJson(BloodPressure bloodPressure){
        JSONObject json=new JSONObject();
        if(bloodPressure!=null){
            try {
                json.put("deviceId",bloodPressure.getDeviceId());
                json.put("deviceSn",bloodPressure.getDeviceSn());
                json.put("time",bloodPressure.getDate());
                json.put("systolic",bloodPressure.getSystolic());
                json.put("diastolic",bloodPressure.getDiastolic());
                json.put("meanArterialPressure",bloodPressure.getMeanArterialPressure());
                json.put("pulseRate",bloodPressure.getPulseRate());
                json.put("deviceSelectedUnit",bloodPressure.getDeviceSelectedUnit());
            }catch (JSONException e){
                Logger2.error(TAG,e.getMessage());
            }

        }
        return json;
    }

    /**
     * Envelope of mac, empty sn, time and a data array holding one toJson object per reading; a
     * null reading becomes an empty object.
     */
    public static String buildBloodPressureRequest(String mac, List<BloodPressure> bloodPressures){
        JSONObject json=new JSONObject();
            try {
                json.put("mac",mac);
                json.put("sn", "");
                json.put("time",System.currentTimeMillis());
                JSONArray array=new JSONArray();
                for(BloodPressure bloodPressure:bloodPressures){
                    array.put(toJson(bloodPressure));
                }
                json.put("data",array);
            }catch (JSONException e){
                Logger2.error(TAG,e.getMessage());
            }
        return json.toString();
    }

  /**
   * Data must be non-null; it is embedded as a parsed object or array, and any other leading
   * character leaves "data" out.
   */
  public static String buildDataRequest(String mac, String data)
  {
    JSONObject j = new JSONObject();
    try {
      j.put("mac", mac);
      j.put("sn", "");
      j.put("time", System.currentTimeMillis());
      if (data.startsWith("{"))
        j.put("data", new JSONObject(data));
      else if (data.startsWith("["))
        j.put("data", new JSONArray(data));
    }
    catch (JSONException e) {
      Logger2.error(TAG, e.getMessage());
    }
    return j.toString(); }

  /**
   * Begin and end are stored exactly as given, with no time stamp or validation.
   */
  public static String buildQueryRequest(String begin, String end) {
    JSONObject j = new JSONObject();
    try {
      j.put("begin", begin);
      j.put("end", end);
    }
    catch (JSONException e) {
      Logger2.error(TAG, e.getMessage());
    }
    return j.toString(); }

  /**
   * Setting must be non-null and is parsed like buildRequest's option; "timing" and "customize"
   * are always written as empty strings unless parsing the setting throws, in which case both are
   * missing.
   */
  public static String buildSettingRequest(String lifekitCode, String mac, String setting) {
    JSONObject j = new JSONObject();
    try {
      j.put("lifekitCode", lifekitCode);
      j.put("mac", mac);
      j.put("sn", "");
      j.put("time", System.currentTimeMillis());
      if (setting.startsWith("{"))
        j.put("setting", new JSONObject(setting));
      else if (setting.startsWith("["))
        j.put("setting", new JSONArray(setting));
      j.put("timing", "");
      j.put("customize", "");
    } catch (JSONException e) {
      Logger2.error(TAG, e.getMessage());
    }
    return j.toString(); }
}
