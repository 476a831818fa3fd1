/*
 * Runs one HTTP GET or POST on a background thread and hands the whole response body to the
 * listener, or null if an I/O error occurred. The URL and listener must be set before execution,
 * because onPreExecute asserts both; POST data is optional. doInBackground writes any request
 * bytes, reads the response into memory in 4096-byte chunks, and then disconnects and closes the
 * streams.
 */
package com.yunos.tv.lib.ali_tvsharelib.all.http;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.AsyncTask_fixAndroidBug;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTask extends AsyncTask_fixAndroidBug<Object, Object, byte[]> {

	public enum HttpReqType {
		GET, POST
	}

	public interface HttpTaskListener {
		void onTaskResult(HttpTask task, byte[] result);
	}
	
	private String mUrl;
	private HttpReqType mReqType;
	/**
	 * Only POST may set this; when it is null or empty, Content-Length 0 is sent and no body is
	 * written.
	 */
	private byte[] mReqData;
	private HttpTaskListener mTaskListener;
	
	public HttpTask (HttpReqType reqType) {
		AssertEx.logic(null != reqType);
		mReqType = reqType;
	}
	
	private String tag () {
		return LogEx.tag(this);
	}
	
	@Override
	protected byte[] doInBackground(Object... params) {
		// Stays null unless the full response was read, so the listener gets null after any
		// IOException.
		byte[] retData = null;
		byte[] buffer = new byte[4096];
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataInputStream dis = null;
		DataOutputStream dos = null;
		HttpURLConnection con = null;
		
		try {
	        URL url = new URL(mUrl);
			con = (HttpURLConnection)url.openConnection();

			// The enum's toString yields "GET" or "POST", the method names HttpURLConnection
			// accepts.
			con.setRequestMethod(mReqType.toString());

			con.setDoInput(true);
			con.setDoOutput(true);
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setUseCaches(false);
			con.addRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			con.addRequestProperty("Accept-Charset", "UTF8");
			con.addRequestProperty("Connection", "Keep-Alive");
			con.addRequestProperty("Cache-Control","no-cache");
			
			//write request data
	        if (null != mReqData && mReqData.length > 0) {
	        	// The header is added before getOutputStream is called, while request properties
	        	// can still be set.
	        	con.addRequestProperty("Content-Length", String.valueOf(mReqData.length));
				dos = new DataOutputStream(con.getOutputStream());
				dos.write(mReqData);
	        	dos.flush();
	        } else {
	        	con.addRequestProperty("Content-Length", "0");
	        }
			
	        //read response
            dis = new DataInputStream(con.getInputStream());
			// read returns -1 at end of stream; each chunk is appended to bos, so the whole body
			// is held in memory before it is returned.
			int count;
			while (-1 != (count = dis.read(buffer))) {
				bos.write(buffer, 0, count);
			}
			
			retData = bos.toByteArray();
			
		} catch (IOException e) {
			LogEx.e(tag(), "IOException: " + e.toString());
		}
		
		// Clean up
		try {
			// Cleanup runs after the catch, so it happens after both success and failure; the null
			// checks skip resources that were never created.
			if (null != con) {
				con.disconnect();
			}
			
			if (null != dos) {
				dos.close();
			}
			
			if (null != dis) {
				dis.close();
			}
			
			if (null != bos) {
				bos.close();
			}
		} catch (IOException e) {
			LogEx.e(tag(), "IOException on final: " + e.toString());
		}
		
		return retData;
	}

	@Override
	protected void new_onPostExecute (byte[] result) {
		// result may be null when the request failed.
		mTaskListener.onTaskResult(this, result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// These checks run before the background work starts, so setUrl and setTaskListener must
		// have been called first.
		AssertEx.logic("no url", StrUtil.isValidStr(mUrl));
		AssertEx.logic("no task listener", null != mTaskListener);
	}
	
	public void setReqData (byte[] reqData) {
		AssertEx.logic("only available for http post", HttpReqType.POST == mReqType);
		AssertEx.logic(null != reqData);
		mReqData = reqData;
	}
	
	public void setTaskListener (HttpTaskListener taskListener) {
		AssertEx.logic(null != taskListener);
		mTaskListener = taskListener;
	}
	
	public void setUrl (String url) {
		AssertEx.logic(StrUtil.isValidStr(url));
		mUrl = url;
	}
	

}
