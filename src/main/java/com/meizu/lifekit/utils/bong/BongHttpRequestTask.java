/*
 * Performs one blocking HTTP GET for a BongClient query on the thread started by startRequest. A
 * 200 response body is read through BongClient.readResponse and passed to the callback together
 * with the request type. Any other status reaches the callback's onError with the status line, and
 * a 401 also sets the client's needAuth so that the next daily query reauthorizes. I/O failures are
 * logged and reach the callback's onError.
 */
package com.meizu.lifekit.utils.bong;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class BongHttpRequestTask  implements Runnable
{
    final BongClient client;
    final String url;
    final BongDataCallback callback;
    final BongDataType requestType;

    BongHttpRequestTask(BongClient bongClient,String request,
                        BongDataCallback requestCallback,BongDataType dataType)
    {
        client=bongClient;
        url=request;
        callback=requestCallback;
        requestType=dataType;
    }
    @Override
    public void run() {
        HttpGet httpRequest=new HttpGet(url);
        HttpClient httpClient = new DefaultHttpClient();
        try{
            HttpResponse httpResponse= httpClient.execute(httpRequest);
            StatusLine statusLine=httpResponse.getStatusLine();
            int statusCode=statusLine.getStatusCode();
            if(HttpStatus.SC_OK==statusCode)
            {
                HttpEntity httpEntity=httpResponse.getEntity();
                String response= client.readResponse(httpEntity);
                // The callback runs on this worker thread.
                callback.onResult(requestType,response);
            }
            else
            {
                // Token rejected; re-authorize on the next query
                if (HttpStatus.SC_UNAUTHORIZED==statusCode)
                    client.needAuth =true;
                callback.onError(statusLine.toString());
            }
        }catch (IOException e)
        {
            Log.e(BongClient.TAG,e.getMessage());
            callback.onError(e.toString());
        }finally
        {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
