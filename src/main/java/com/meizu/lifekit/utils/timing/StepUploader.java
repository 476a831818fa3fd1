/*
 * Builds and sends step-count requests to the step server: hourly upload payloads assembled from
 * stored StepCount records, hour-range queries and daily rank queries. Every request goes into an
 * UploadRequest that is handed to HttpClient2. Its params are built by RequestBuilder from the
 * same string that is sent as the body, and each request is skipped when no access token is
 * stored. Upload progress lives in each StepCount's uploaded-hour mark: buildUploadJson reads it
 * to pick the first hour to send, and StepUploadCallback moves it after a successful upload, so
 * the two must agree on its meaning.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.StepCount;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.Logger2;
import com.meizu.lifekit.utils.device2.NetworkUtil;
import com.meizu.lifekit.utils.device2.TimeFormatter;
import com.meizu.lifekit.utils.step.StepCountHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 步数数据上传与查询
 * 
 */
public enum StepUploader {

  /**
   * This single enum constant is the one instance all callers share, and it holds no mutable state
   * of its own.
   */
  INSTANCE;

  private final static String TAG = StepUploader.class.getSimpleName();

  /**
   * Returns false without sending when the token is missing or the type is not a step query. True
   * only means the request was handed to HttpClient2; the result arrives later through listener.
   */
  private boolean queryStepData(StepQueryType type, Context context, String start, String end, ResponseCallback listener) {
    String xAccessToken = AppConfig.getAccessToken(context);
    if (TextUtils.isEmpty(xAccessToken)) {
      Log.e(TAG, "xAccessToken is empty!");
      return false;
    }

    UploadRequest req = new UploadRequest();
    switch (type) {
      case QUERY_DAY_STEP_DATA:
        req.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/dailystep/query";
        String jsonDayStepQuery = RequestBuilder.buildQueryRequest(start, end);
        Map<String, String> dayQueryMap = RequestBuilder.buildHeaders(jsonDayStepQuery, xAccessToken);
        req.method = 1;
        req.headers = dayQueryMap;
        req.body = jsonDayStepQuery;
        break;

      case QUERY_HOUR_STEP_DATA:
        int stepSource = AppConfig.getStepSource(context);
        // Start and end are URL-encoded into the query string. The device label comes from the
        // step source configured for the app, not from any record.
        req.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + String.format("/api/v2/step?begin=%1$s&end=%2$s&device=%3$s"
                , URLEncoder.encode(start),URLEncoder.encode(end),StepCountHelper.getSourceLabel(stepSource));
        Map<String, String> hourQueryMap = RequestBuilder.buildHeaders("{}", xAccessToken);
        req.method = 0;
        req.headers = hourQueryMap;
        req.body = "{}";
        break;

      default:
        Log.e(TAG, "Wrong Type!Only Step Data could be queried from here!");
        return false;
    }

    HttpClient2.getInstance(context).sendPutEntityRequest(req, listener);
    return true;
  }

  /**
   * 构造解析json数据
   * 
   * @param steps
   *          步数列表
   * @return json string
   */
  public String buildUploadJson(List<StepCount> steps) {
    // Records already flagged as uploaded are skipped. For the rest, past days send hours 0 to 23
    // and today sends from the hour after the uploaded-hour mark, with each non-zero hour becoming
    // one entry. ownSource is read once so that each entry is marked minor 0 when its record came
    // from the configured source and 1 otherwise.
    int ownSource = AppConfig.getStepSource(LifeKitApplication.getInstance());
    JsonObject dataRoot = new JsonObject();
    JsonArray array = new JsonArray();
    for (StepCount day : steps) {
      if (day.isUpload()) {
        continue;
      }
      String dayKey = StepCountHelper.dateKeyFormat.format(day.getDate());
      boolean isToday = TimeFormatter.isSameDay(day.getDate());
      int hour = 0;
      if (isToday) {
        // Worked example: at 15:xx with a mark of 15 or later, the mark is pulled back to 14, so
        // sending starts at 15 and the hour still counting is always resent; with a mark of 10,
        // sending starts at 11. At 00:xx the mark becomes -1 and Math.max keeps the start at 0.
        // Nothing in this branch saves the record.
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 现在十五点了、已上传十五点数据或之后的数据
        if (day.getHasUploadedHour() >= currentHour) {
          day.setHasUploadedHour(currentHour - 1);
        }
        hour = Math.max(0, day.getHasUploadedHour() + 1);
      } else {
        hour = 0;
      }

      for (int i = hour; i < 24; i++) {
        int count = day.getStepsOfHour(i);
        if (count == 0) {
          continue;
        }
        // 数据计数超过50000，只计50000
        if (count > 50000) {
          day.putStepsOfHour(i, 50000);
          StepCountHelper.updateStepCount(day);
          count = 50000;
        }
        JsonObject data = new JsonObject();
        // Pads the hour to two digits, so hour 7 gives a stepHour of dayKey followed by 07:00:00.
        String hourKey = i < 10 ? ("0" + i) : String.valueOf(i);
        data.addProperty("count", count);
        data.addProperty("stepHour", dayKey + hourKey + ":00:00");
        data.addProperty("latitude", day.getLatitude());
        data.addProperty("longitude", day.getLongitude());
        data.addProperty("provinceID", day.getProvinceID());
        data.addProperty("cityCode", day.getCityCode());
        data.addProperty("address", day.getAddress());
        String device = StepCountHelper.getSourceLabel(day.getSource());
        data.addProperty("device", device);
        data.addProperty("minor", ownSource == day.getSource() ? 0 : 1);
        array.add(data);
      }
    }
    Logger2.logVerbose(TAG, "Step Upload Data:" + array.toString());
    dataRoot.add("data", array);
    // An empty string comes back when no hour qualified, which makes uploadStepJson stop at its
    // empty check instead of sending an empty list.
    return (array.size() == 0 ? "" : dataRoot.toString());
  }

  /**
   * 上传单条步数记录
   * 
   * @param context
   *          context
   * @param stepCount
   *          数据
   */
  public void uploadStepCount(Context context, StepCount stepCount) {
    // Returns quietly when there is no network or no record. Otherwise the single record is
    // wrapped in a list, and its StepUploadCallback moves the record's uploaded-hour mark when the
    // server accepts it.
    if (!NetworkUtil.isNetworkAvailable(context) || stepCount == null) {
      return;
    }
    List<StepCount> stepCounts = new ArrayList<StepCount>();
    stepCounts.add(stepCount);
    String jsonDayStep = buildUploadJson(stepCounts);
    uploadStepJson(context.getApplicationContext(), jsonDayStep, new StepUploadCallback(this, stepCount));
  }

  /**
   * 上传Step数据
   * 
   * @param context
   *          Application context
   * @param uploadData
   *          上传数据.
   * @param listener
   *          上传结果回调
   */

  public void uploadStepJson(Context context, String uploadData, ResponseCallback listener) {
    // Both guards return without calling listener, so a caller waiting on the callback gets no
    // answer when the data or the token is missing.
    if (TextUtils.isEmpty(uploadData)) {
      Log.e(TAG, "upload data Empty!");
      return;
    }

    String xAccessToken = AppConfig.getAccessToken(context);
    if (TextUtils.isEmpty(xAccessToken)) {
      Log.e(TAG, "xAccessToken is empty!");
      return;
    }
    Map<String, String> stepUploadMap = RequestBuilder.buildHeaders(uploadData, xAccessToken);
    final String url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/v2/step";
    UploadRequest req = new UploadRequest();
    req.url = url;
    req.method = 1;
    req.headers = stepUploadMap;
    req.body = uploadData;
    HttpClient2.getInstance(context).sendEntityRequest(req, listener);
  }

  public boolean queryDailyRank(final Context context, final StepCount stepCount, final ResponseCallback listener) {

    // The token is read straight from the LifeKit_Setting preferences under xAccessToken rather
    // than through AppConfig. The query is also skipped when the record has no province or no
    // steps, and false is returned in all three cases.
    SharedPreferences pref = context.getSharedPreferences("LifeKit_Setting", Context.MODE_PRIVATE);
    String access_token = pref.getString("xAccessToken", "");
    if (TextUtils.isEmpty(access_token) || stepCount.getProvinceID() == 0 || stepCount.getTotalSteps() == 0) {
      // 没有token、没有省份或当日步数为0时不查询
      Log.e(TAG, "xAccessToken is empty!");
      return false;
    }
    String device = StepCountHelper.getSourceLabel(stepCount.getSource());
    UploadRequest req = new UploadRequest();
    // The date is formatted as yyyy-MM-dd and top is fixed at 30, along with the record's
    // province, total steps and device label.
    req.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + String.format("/api/v2/dailystep/rank?daily=%1$s&top=30&provinceID=%2$s&count=%3$s&device=%4$s"
            , TimeFormatter.formatTime(stepCount.getDate(), "yyyy-MM-dd"),
            stepCount.getProvinceID(),
            stepCount.getTotalSteps(), device);
    Map<String, String> rankQueryMap = RequestBuilder.buildHeaders("{}", access_token);
    req.method = 0;
    req.headers = rankQueryMap;
    req.body = "{}";
    // RankCallback stores the returned rank on this same StepCount before passing the response on
    // to listener.
    HttpClient2.getInstance(context).sendPutEntityRequest(req, new RankCallback(this, stepCount, listener));

    return true;
  }

  /**
   * Public entry point for hour queries; start and end go into the URL as given, after encoding.
   */
  public boolean queryHourStepData(Context context, String start, String end, ResponseCallback listener) {
    return queryStepData(StepQueryType.QUERY_HOUR_STEP_DATA, context, start, end, listener);
  }

}
