/*
 * Pulls blood-pressure records from the cloud page by page and uploads local ones. fetchAllPages
 * reads the next page number from the "LifeKit_Setting" preferences and asks fetchPage for that
 * page, handing it a PageFetchCallback. That callback parses the page and posts the records to
 * SyncHandler, which saves them on this object's background HandlerThread. It then stores the next
 * page number, or -1 when done, and calls fetchAllPages again. Uploads go through
 * uploadRecordsWithCallback; uploadRecords attaches an UploadCallback that marks the records
 * uploaded after a code-200 reply.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.entity.bloodpressure.BloodPressure;
import com.meizu.lifekit.utils.AppConfig;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class CloudDataSync {

    private static final String TAG = CloudDataSync.class.getSimpleName();
    private HandlerThread thread;
    Handler handler;
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile CloudDataSync instance;
    /**
     * Next page to request, shared with PageFetchCallback, which writes it; -1 means every page
     * has been fetched.
     */
    int pageNum = 1;
    /**
     * The thread must be started before getLooper, since its looper exists only once it runs;
     * messages sent to handler are then processed on this thread, not the caller's.
     */
    private CloudDataSync(){
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new SyncHandler(this,thread.getLooper());
    }


    public static CloudDataSync getInstance(){
        if(instance == null){
            synchronized (CloudDataSync.class){
                if (instance == null){
                    instance = new CloudDataSync();
                }
            }
        }
        return instance;
    }
    /**
     * Requests one page of 20 records, filtered by serial number (data code 2562) or by MAC (data
     * code 2561); with no access token it logs and returns, and the callback is never invoked.
     */
    public void fetchPage(Context context, String deviceIDs, int page, boolean isSN, ResponseCallback responseHandler){
        String xAccessToken = AppConfig.getAccessToken(context);
        if (TextUtils.isEmpty(xAccessToken)) {
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }
        int pageSize = 20;

        // For example, page 3 by MAC gives the API address followed by
        // /api/data/2561?query={"mac":"<encoded ids>"}&page=3&pageSize=20.
        String url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + String.format(isSN
                        ? "/api/data/2562?query={\"sn\":\"%1$s\"}&page=%2$s&pageSize=%3$s"
                        : "/api/data/2561?query={\"mac\":\"%1$s\"}&page=%2$s&pageSize=%3$s",
                URLEncoder.encode(deviceIDs),
                page, pageSize);
        // The headers are computed over "{}", while the request itself gets no body.
        String body = "{}";
        Map<String, String> maps = com.meizu.lifekit.utils.timing.RequestBuilder.buildHeaders(body, xAccessToken);
        UploadRequest request = new UploadRequest();
        request.url = url;
        request.method = 0;
        request.headers = maps;
        HttpClient2.getInstance(context).sendPutEntityRequest(request, responseHandler);
    }

    /**
     * A null or empty list returns before any request, so no UploadCallback is created.
     */
    public void uploadRecords(Context context,String device,List<BloodPressure> bps){
        if (bps == null || bps.size() < 1) {
            return;
        }
        uploadRecordsWithCallback(context,device, bps,new UploadCallback(this,bps));
    }

    public void uploadRecordsWithCallback(Context context,String device,List<BloodPressure> records,ResponseCallback responseHandler){
        if (records == null || records.size() < 1) {
            Log.e(TAG, "upload data Empty!");
            return;
        }

        String xAccessToken = AppConfig.getAccessToken(context);
        if (TextUtils.isEmpty(xAccessToken)) {
            Log.e(TAG, "xAccessToken is empty!");
            return;
        }
        String body = com.meizu.lifekit.utils.timing.RequestBuilder.buildBloodPressureRequest(device,records);
        Map<String, String> maps = com.meizu.lifekit.utils.timing.RequestBuilder.buildHeaders(body, xAccessToken);
        UploadRequest request = new UploadRequest();
        request.url = context.getString(com.meizu.lifekit.R.string.cloud_api_address) + "/api/data/2561";
        request.method = 1;
        request.headers = maps;
        request.body = body;
        HttpClient2.getInstance(context).sendEntityRequest(request, responseHandler);
    }
    public void fetchAllPages(Context context,String deviceIDs, boolean isSN){
        SharedPreferences sp = context.getSharedPreferences("LifeKit_Setting",Context.MODE_PRIVATE);
        // Defaults to 1, so a first run starts at the first page; the value persists across app
        // restarts.
        pageNum = sp.getInt("sp_key_page_num", 1);
        if (pageNum == -1){
            return;// that's all
        }
        // The callback carries the same arguments so that it can call this method again for the
        // next page.
        ResponseCallback innerHandle = new PageFetchCallback(this, context, deviceIDs, isSN, sp);
        fetchPage(context,deviceIDs,pageNum,isSN,innerHandle);
    }
}
