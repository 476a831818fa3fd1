/*
 * Keeps the single local User record in step with the server. queryUserFromServer fetches the
 * account, and UserQueryCallback hands the response to parseUserJson, which updates the first
 * stored User or creates one. buildUserJson and uploadUserJson send local changes back, and
 * UserUploadCallback then sets the upload flag so the same data is not sent again. Every request
 * needs a stored access token and is silently dropped without one; the code always works on the
 * first User row.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meizu.lifekit.entity.User;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.Logger2;

import java.util.Map;

import org.litepal.crud.DataSupport;

public class DeviceSyncManager {

  final static String TAG = DeviceSyncManager.class.getSimpleName();

  private DeviceSyncManager() {};

  /**
   * volatile lets the unsynchronized first check in getInstance see a fully built instance, and
   * the second check inside the lock stops two threads from both creating one.
   */
  private static volatile DeviceSyncManager instance;

  public static DeviceSyncManager getInstance() {
    if (instance == null) {
      synchronized (DeviceSyncManager.class) {
        if (instance == null) {
          instance = new DeviceSyncManager();
        }
      }
    }
    return instance;
  }

  public static User getLocalUser() {
    // Returns null when the table is empty instead of querying for a missing row.
    return DataSupport.count(User.class) != 0 ? DataSupport.findFirst(User.class) : null;
  }

  /**
   * Returns null when parsing throws JsonParseException, when the code field is not 200, or when
   * the data check fails; otherwise it returns the saved User. Non-empty input is trimmed first.
   */
  User parseUserJson(String jsonData) {
    if (!TextUtils.isEmpty(jsonData)) {
      jsonData = jsonData.trim();
    }
    JsonObject dataJo = null;
    try {
      dataJo = (JsonObject) JsonParser.parseString(jsonData);
    } catch (JsonParseException e) {
      Log.d(TAG, e.getMessage());
      return null;
    }
    User user = null;
    // Both branches fill the same fields. The update branch leaves the record's upload flag as it
    // was and saves with saveThrows, while the create branch marks the new record as not uploaded
    // and saves with save.
    if (200 == dataJo.get("code").getAsInt() && dataJo.get("data").isJsonObject()) {
      // 用户数据在data数据块中
      JsonObject jo = dataJo.get("data").getAsJsonObject();
      if (DataSupport.count(User.class) != 0) {
        user = DataSupport.findFirst(User.class);
        user.setUserName(jo.get("username").getAsString());
        user.setFemale(jo.get("sex").getAsBoolean());
        user.setAge(jo.get("age").getAsInt());
        user.setHeight(jo.get("height").getAsInt());
        user.setWeight(jo.get("weight").getAsInt());
        // A missing weight_target key falls back to 65; the other numeric keys are read without
        // such a default.
        if (jo.get("weight_target") == null) {
          user.setWeightTarget(65);
        } else {
          user.setWeightTarget(jo.get("weight_target").getAsInt());
        }
        user.setTarget(jo.get("target").getAsInt());
        user.setAvatar(jo.get("avatar").getAsString());
        // Flyme帐号绑定手机号
        JsonElement flyme_phone = jo.get("flyme_phone");
        // Optional fields are copied only when the entry exists and is not JsonNull. The next
        // three fields also skip empty strings, so their stored values survive an empty reply.
        if (null != flyme_phone && !(flyme_phone instanceof JsonNull)) {
          user.setFlymePhone(flyme_phone.getAsString());
        }
        // Bong帐号绑定手机号
        JsonElement bong_phone = jo.get("bong_phone");
        if (null != bong_phone && !(bong_phone instanceof JsonNull)) {
          String bongPhone = bong_phone.getAsString();
          if (!TextUtils.isEmpty(bongPhone)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) " + bongPhone);
            user.setBongPhone(bongPhone);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) is null ");
        }

        JsonElement bong_token = jo.get("bong_token");
        if (null != bong_token && !(bong_token instanceof JsonNull)) {
          String bongToken = bong_token.getAsString();
          if (!TextUtils.isEmpty(bongToken)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) received");
            user.setBongToken(bongToken);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) is null ");
        }

        JsonElement bong_uid = jo.get("bong_uid");
        if (null != bong_uid && !(bong_uid instanceof JsonNull)) {
          String bongUid = bong_uid.getAsString();
          if (!TextUtils.isEmpty(bongUid)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_UID) " + bongUid);
            user.setBongUid(bongUid);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_UID) is null ");
        }
        user.setSave(true);
        user.saveThrows();
      } else {
        // On the create path the record is marked not uploaded, so buildUserJson will offer it for
        // upload until a successful upload sets the flag.
        user = new User();
        user.setUserName(jo.get("username").getAsString());
        user.setFemale(jo.get("sex").getAsBoolean());
        user.setAge(jo.get("age").getAsInt());
        user.setHeight(jo.get("height").getAsInt());
        user.setWeight(jo.get("weight").getAsInt());
        user.setTarget(jo.get("target").getAsInt());
        if (jo.get("weight_target") == null) {
          user.setWeightTarget(65);
        } else {
          user.setWeightTarget(jo.get("weight_target").getAsInt());
        }
        user.setAvatar(jo.get("avatar").getAsString());
        // Flyme帐号绑定手机号
        JsonElement flyme_phone = jo.get("flyme_phone");
        if (null != flyme_phone && !(flyme_phone instanceof JsonNull)) {
          user.setFlymePhone(flyme_phone.getAsString());
        }

        // Bong帐号绑定手机号
        JsonElement bong_phone = jo.get("bong_phone");
        if (null != bong_phone && !(bong_phone instanceof JsonNull)) {
          String bongPhone = bong_phone.getAsString();
          if (!TextUtils.isEmpty(bongPhone)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) " + bongPhone);
            user.setBongPhone(bongPhone);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) is null ");
        }

        JsonElement bong_token = jo.get("bong_token");
        if (null != bong_token && !(bong_token instanceof JsonNull)) {
          String bongToken = bong_token.getAsString();
          if (!TextUtils.isEmpty(bongToken)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) received");
            user.setBongToken(bongToken);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) is null ");
        }

        JsonElement bong_uid = jo.get("bong_uid");
        if (null != bong_uid && !(bong_uid instanceof JsonNull)) {
          String bongUid = bong_uid.getAsString();
          if (!TextUtils.isEmpty(bongUid)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_UID) " + bongUid);
            user.setBongUid(bongUid);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_UID) is null ");
        }
        user.setUpload(false);
        user.setSave(true);
        user.save();
      }
    }
    return user;
  }

  private String buildUserJson() {
    User userData = DataSupport.findFirst(User.class);

    String userJson = null;
    // Returns null when no User exists or it was already uploaded, so callers send nothing.
    // Otherwise every string field is trimmed, and all twelve fields go into the payload under the
    // same keys that parseUserJson reads.
    if (userData != null && !userData.isUpload()) {
      Logger2.logVerbose(TAG, "user data isn't upload");
      JsonObject userObj = new JsonObject();
      userObj.addProperty("username", userData.getUserName().trim());
      userObj.addProperty("sex", userData.isFemale());
      userObj.addProperty("age", userData.getAge());
      userObj.addProperty("height", userData.getHeight());
      userObj.addProperty("weight", userData.getWeight());
      userObj.addProperty("target", userData.getTarget());
      userObj.addProperty("avatar", userData.getAvatar().trim());
      userObj.addProperty("weight_target", userData.getWeightTarget());
      userObj.addProperty("flyme_phone", userData.getFlymePhone() == null ? null : userData.getFlymePhone().trim());
      userObj.addProperty("bong_phone", userData.getBongPhone() == null ? null : userData.getBongPhone().trim());
      userObj.addProperty("bong_token", userData.getBongToken() == null ? null : userData.getBongToken().trim());
      userObj.addProperty("bong_uid", userData.getBongUid() == null ? null : userData.getBongUid().trim());
      userJson = userObj.toString();
    } else {
      Logger2.logVerbose(TAG, "user == null or user data is upload");
    }
    return userJson;
  }

  /**
   * Uses UserUploadCallback, which sets the local upload flag on success; nothing is sent when
   * buildUserJson returns null.
   */
  public void uploadUser(Context ctx) {
    String json = buildUserJson();
    if (!TextUtils.isEmpty(json)) {
      getInstance().uploadUserJson(ctx, json, new UserUploadCallback(this));
    }
  }

  /**
   * The given listener replaces UserUploadCallback, so the upload flag stays unset unless the
   * listener sets it, and the same data is offered again next time.
   */
  public void uploadUserWithCallback(Context ctx, ResponseCallback listener) {
    String json = buildUserJson();
    if (!TextUtils.isEmpty(json)) {
      getInstance().uploadUserJson(ctx, json, listener);
    }

  }

  public void queryUserFromServer(Context context, UserQueryListener listener) {
    String xAccessToken = AppConfig.getAccessToken(context);
    if (TextUtils.isEmpty(xAccessToken)) {
      Log.e(TAG, "xAccessToken is empty!");
      return;
    }

    // Params are built from "{}" while the body is left unset on this request.
    Map<String, String> paramsMap = RequestBuilder.buildHeaders("{}", xAccessToken);

    final String getUrl = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/user";
    UploadRequest req = new UploadRequest();
    req.url = getUrl;
    req.method = 0;
    req.headers = paramsMap;
    // The response goes to UserQueryCallback, which parses and stores it through parseUserJson
    // before calling listener.
    HttpClient2.getInstance(context).sendPutEntityRequest(req, new UserQueryCallback(this, listener));
  }

  public void uploadUserJson(Context context, String uploadData, ResponseCallback listener) {
    Logger2.logVerbose(TAG, "Upload User Data");

    // Both guards return without calling listener, as in the step upload path.
    if (TextUtils.isEmpty(uploadData)) {
      Log.e(TAG, "upload data Empty!");
      return;
    }

    String xAccessToken = AppConfig.getAccessToken(context);
    if (TextUtils.isEmpty(xAccessToken)) {
      Log.e(TAG, "xAccessToken is empty!");
      return;
    }
    // This endpoint also serves queryUserFromServer; the two requests differ only in method code
    // and body.
    Map<String, String> stepUploadMap = RequestBuilder.buildHeaders(uploadData, xAccessToken);
    final String pUrl = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/user";
    UploadRequest req = new UploadRequest();
    req.url = pUrl;
    req.method = 2;
    req.headers = stepUploadMap;
    req.body = uploadData;
    HttpClient2.getInstance(context).sendEntityRequest(req, listener);
  }

}
