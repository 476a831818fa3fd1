/*
 * Builds Bong open-API URLs for one user and fetches them on background threads. The constructor
 * reuses a valid BongManager session or starts the SDK authorization flow, and BongAuthListener
 * later fills uid and accessToken. needAuth is shared with both auth listeners and with
 * BongHttpRequestTask, which sets it on a 401 answer. Each query validates its arguments, picks
 * the endpoint from the BongDataType and starts a thread running BongHttpRequestTask. Results
 * reach the callback on that worker thread, not on the caller's.
 */
package com.meizu.lifekit.utils.bong;

import android.content.Context;
import android.util.Log;

import cn.evlera.android.sdk.BongManager;

import com.meizu.lifekit.utils.device2.TimeFormatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

import org.apache.http.HttpEntity;

public class BongClient {
    static final String TAG= BongClient.class.getSimpleName();
    /**
     * Held weakly so the client does not keep the Context alive. Once it is collected,
     * reauthorization in queryDailyData only logs an error.
     */
    private WeakReference<Context> contextRef;
    String uid;
    String accessToken;
    /**
     * Starts false even when the constructor launches authorization. Only a cancelled or failed
     * authorization, or a 401 response, sets it to true.
     */
    volatile boolean needAuth;

    public BongClient(Context context)
    {
        contextRef = new WeakReference<>(context);
        if(BongManager.isSessionValid())
        {
            uid = BongManager.getUid();
            accessToken=BongManager.getAccessToken();
            needAuth = false;
        }
        else
        {
            BongManager.bongAuth(context,"LifeKit&Bong",new BongAuthListener(this,context));
        }
    }
    /**
     * readLine strips line terminators and lines are joined without separators, so
     * "{\n\"code\":200}" becomes "{\"code\":200}", which parses the same as JSON. An IOException
     * while reading is logged and passed on, so a body cut short reaches the caller as a failure.
     */
    final String readResponse(HttpEntity entity) throws IOException
    {

        StringBuilder sb = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(entity.getContent()));
            String line ;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG,e.toString());
            throw e;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e(TAG,e.toString());
                }
            }
        }
        return sb.toString();
    }
    private void startRequest(BongDataType requestType,String url,
                              BongDataCallback callback)
    {
        // Every request gets its own new thread; there is no pool and no limit.
        Thread thread=new Thread(new BongHttpRequestTask(this,url,callback,requestType));
        thread.start();
    }
    public void queryDailyData(BongDataType queryDataType, int year, int month, int day, BongDataCallback callback)
    {
        if(callback==null)
            return;
        // Out-of-range dates return without calling the callback, so month 13 leaves the caller
        // with no result and no error.
        if(year<0||month<1||month>12||day<1||day>31)
            return;
        // Reauthorization sends nothing with the stale uid and accessToken: its listener reissues
        // this query once the SDK flow succeeds.
        if(needAuth)
        {
            Context context=contextRef.get();
            if(null!=context)
            {
                BongManager.bongAuth(context,"LifeKit&Bong",new BongAuthCallbackListener(this,callback,context,queryDataType,year,month,day));
                return;
            }
            else
            {
                Log.e(TAG,"Context already has been recycled!");
            }
        }
        String date= TimeFormatter.buildDateKey(year,month,day);
        String url = "";
        // Only the three daily types are served here. Avatar and user-info types log and return
        // without a callback.
        switch(queryDataType)
        {
            case REQUEST_DATA_DAILY_SUM:
                url="https://open.evlera.cn/1/bongday/dailysum/"+date+"?uid="+uid+"&access_token="+accessToken;
                break;
            case REQUEST_DATA_BLOCKS:
                url="https://open.evlera.cn/1/bongday/blocks/"+date+"?uid="+uid+"&access_token="+accessToken;
                break;
            case REQUEST_DATA_SLEEP:
                url="https://open.evlera.cn/1/sleep/blocks/"+date+"?uid="+uid+"&access_token="+accessToken;
                break;
            default:
                Log.e(TAG,"Wrong Type!Only Bong Data(exp:REQUEST_DATA_DAILY_SUM," +
                        "REQUEST_DATA_BLOCKS,REQUEST_DATA_SLEEP)" +
                        " could be queried from here!");
                return;
        }
        startRequest(queryDataType,url,callback);
    }
    /**
     * Unlike queryDailyData, this method does no needAuth check and no date validation.
     */
    public void queryUserInfo(BongDataType queryDataType,BongDataCallback callback)
    {
        if(callback==null)
            return;
        String url="";
        switch(queryDataType)
        {
            case REQUEST_DATA_AVATAR:
                url="https://open.evlera.cn/1/userInfo/avatar/img/"+uid+"?access_token="+accessToken;
                break;
            case REQUEST_DATA_USER_INFO:
                url="https://open.evlera.cn/1/userInfo/"+uid+"?access_token="+accessToken;
                break;
            default:
                Log.e(TAG,"Wrong Type!Only UserInfo(exp:REQUEST_DATA_AVATAR," +
                        "REQUEST_DATA_USER_INFO)" +
                        " could be queried from here!");
                return;
        }
        startRequest(queryDataType,url,callback);
    }
}
