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

import com.a.a.ab;
import com.a.a.t;
import com.a.a.v;
import com.a.a.w;
import com.a.a.y;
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
   * Returns null when parsing throws ab, when the code field is not 200, or when the data check
   * fails; otherwise it returns the saved User. Non-empty input is trimmed first.
   */
  User parseUserJson(String jsonData) {
    if (!TextUtils.isEmpty(jsonData)) {
      jsonData = jsonData.trim();
    }
    w dataJo = null;
    try {
      dataJo = (w) new y().a(jsonData);
    } catch (ab e) {
      Log.d(TAG, e.getMessage());
      return null;
    }
    User user = null;
    // Both branches fill the same fields. The update branch leaves the record's upload flag as it
    // was and saves with saveThrows, while the create branch marks the new record as not uploaded
    // and saves with save.
    if (200 == dataJo.a("code").g() && dataJo.a("data").k()) {
      // 用户数据在data数据块中
      w jo = dataJo.a("data").n();
      if (DataSupport.count(User.class) != 0) {
        user = DataSupport.findFirst(User.class);
        user.setUserName(jo.a("username").c());
        user.setFemale(jo.a("sex").i());
        user.setAge(jo.a("age").g());
        user.setHeight(jo.a("height").g());
        user.setWeight(jo.a("weight").g());
        // A missing weight_target key falls back to 65; the other numeric keys are read without
        // such a default.
        if (jo.a("weight_target") == null) {
          user.setWeightTarget(65);
        } else {
          user.setWeightTarget(jo.a("weight_target").g());
        }
        user.setTarget(jo.a("target").g());
        user.setAvatar(jo.a("avatar").c());
        // Flyme帐号绑定手机号
        t flyme_phone = jo.a("flyme_phone");
        // Optional fields are copied only when the entry exists and is not of type v. The next
        // three fields also skip empty strings, so their stored values survive an empty reply.
        if (null != flyme_phone && !(flyme_phone instanceof v)) {
          user.setFlymePhone(flyme_phone.c());
        }
        // Bong帐号绑定手机号
        t bong_phone = jo.a("bong_phone");
        if (null != bong_phone && !(bong_phone instanceof v)) {
          String bongPhone = bong_phone.c();
          if (!TextUtils.isEmpty(bongPhone)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) " + bongPhone);
            user.setBongPhone(bongPhone);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) is null ");
        }

        t bong_token = jo.a("bong_token");
        if (null != bong_token && !(bong_token instanceof v)) {
          String bongToken = bong_token.c();
          if (!TextUtils.isEmpty(bongToken)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) received");
            user.setBongToken(bongToken);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) is null ");
        }

        t bong_uid = jo.a("bong_uid");
        if (null != bong_uid && !(bong_uid instanceof v)) {
          String bongUid = bong_uid.c();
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
        user.setUserName(jo.a("username").c());
        user.setFemale(jo.a("sex").i());
        user.setAge(jo.a("age").g());
        user.setHeight(jo.a("height").g());
        user.setWeight(jo.a("weight").g());
        user.setTarget(jo.a("target").g());
        if (jo.a("weight_target") == null) {
          user.setWeightTarget(65);
        } else {
          user.setWeightTarget(jo.a("weight_target").g());
        }
        user.setAvatar(jo.a("avatar").c());
        // Flyme帐号绑定手机号
        t flyme_phone = jo.a("flyme_phone");
        if (null != flyme_phone && !(flyme_phone instanceof v)) {
          user.setFlymePhone(flyme_phone.c());
        }

        // Bong帐号绑定手机号
        t bong_phone = jo.a("bong_phone");
        if (null != bong_phone && !(bong_phone instanceof v)) {
          String bongPhone = bong_phone.c();
          if (!TextUtils.isEmpty(bongPhone)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) " + bongPhone);
            user.setBongPhone(bongPhone);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_PHONE) is null ");
        }

        t bong_token = jo.a("bong_token");
        if (null != bong_token && !(bong_token instanceof v)) {
          String bongToken = bong_token.c();
          if (!TextUtils.isEmpty(bongToken)) {
            Log.d(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) received");
            user.setBongToken(bongToken);
          }
        } else {
          Log.e(TAG, "jo.get(UserDataUtil.KEY_BONG_TOKEN) is null ");
        }

        t bong_uid = jo.a("bong_uid");
        if (null != bong_uid && !(bong_uid instanceof v)) {
          String bongUid = bong_uid.c();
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
      w userObj = new w();
      userObj.a("username", userData.getUserName().trim());
      userObj.a("sex", userData.isFemale());
      userObj.a("age", userData.getAge());
      userObj.a("height", userData.getHeight());
      userObj.a("weight", userData.getWeight());
      userObj.a("target", userData.getTarget());
      userObj.a("avatar", userData.getAvatar().trim());
      userObj.a("weight_target", userData.getWeightTarget());
      userObj.a("flyme_phone", userData.getFlymePhone() == null ? null : userData.getFlymePhone().trim());
      userObj.a("bong_phone", userData.getBongPhone() == null ? null : userData.getBongPhone().trim());
      userObj.a("bong_token", userData.getBongToken() == null ? null : userData.getBongToken().trim());
      userObj.a("bong_uid", userData.getBongUid() == null ? null : userData.getBongUid().trim());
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
