/*
 * Gives the process one HTTP entry point that hands each call to one of two engines. Most methods
 * wrap a Volley request with success and error listeners built from this client and the caller's
 * callback, then add it to the shared queue. The two SMS calls instead build OkHttp requests and
 * run them as tasks on TaskExecutor. Every method returns at once, and results reach the callback
 * later. Callers must get the single instance through getInstance.
 */
package com.meizu.lifekit.utils.timing;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.mehome.TaskExecutor;
import com.meizu.lifekit.utils.device2.HashUtils;
import com.meizu.lifekit.utils.device2.Logger2;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

import org.json.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class HttpClient2 {
    static final String TAG = HttpClient2.class.getSimpleName();
    /**
     * Shared Volley queue; each add below only enqueues, and the queue dispatches the request
     * asynchronously.
     */
    private RequestQueue requestQueue;
    OkHttpClient httpClient;
    private final Context context;

    /**
     * Content type given to the OkHttp bodies built in sendSmsCode and verifySmsCode.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed client.
     */
    private static volatile HttpClient2 instance;


    private HttpClient2(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        httpClient = new OkHttpClient();
        this.context = context;
    }

    /**
     * The outer check skips locking once the client exists; the inner check, under the lock, stops
     * two racing threads from both constructing it. Only the application context is kept, so the
     * long-lived client never holds the context that was passed in.
     */
    public static HttpClient2 getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2(context.getApplicationContext());
                }
            }
        }
        return instance;
    }


    /**
     * Takes the method code from the caller and carries the raw body and headers in a FormRequest;
     * the reply arrives later through SuccessListener or ErrorListener.
     */
    public void sendRequest(int method, String url, final String body, final Map<String, String> headers,
                            ResponseCallback callback) {

        FormRequest stringRequest = new FormRequest(this, method, url, new ResponseSuccessListener(this, callback),
                new RequestErrorListener(this, callback),
                body, headers);

        requestQueue.add(stringRequest);
    }

    public void sendRequestWithCookie(int method, String url, String cookie, Map<String, String> params,
                                      ResponseCallback callback) {
        CookieParamsRequest request = new CookieParamsRequest(this, method, url, new ResponseSuccessListener(this, callback),
                new RequestErrorListener(this, callback), cookie, params);
        requestQueue.add(request);
    }

    public void sendEntityRequest(UploadRequest request, ResponseCallback callback) {
        String url = request.url;
        int method = request.method;
        // TextUtils.isEmpty is true for both null and "", and then nothing is queued and the
        // callback never fires, so a request without a URL gets no reply at all.
        if (!TextUtils.isEmpty(url)) {
            Logger2.logVerbose(TAG, "url" + url);
            JsonBodyRequest stringRequest = new JsonBodyRequest(this, method, url, new UploadResponseListener(this, callback)
                    , new UploadErrorListener(this, callback), request);
            requestQueue.add(stringRequest);
        }
    }

    /***
     * send the mobile phone number of cloud to sms verification code.
     */
    public void sendSmsCode(String phone, ResponseCallback callback) {
        // Example: phone 123 and timestamp T give the ticket ?phone=123&timestamp=T, and its SHA-1
        // becomes sign; the same timestamp string also goes into the body, so the signed text and
        // the sent fields match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        String ticket = "?phone=" + phone+ "&timestamp=" + timestamp;
        String sign = HashUtils.sha1(ticket);
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("phone", phone);
        bodyJson.addProperty("timestamp", timestamp);
        bodyJson.addProperty("sign", sign);
        String postBody = bodyJson.toString();
        RequestBody body = RequestBody.create(JSON_TYPE, postBody);
        Request.Builder builder = new Request.Builder();
        builder.url(context.getString(R.string.sms_service_address) + "/service/sms/sendcode");
        builder.post(body);

        Request request = builder.build();
        // Runs on TaskExecutor rather than the Volley queue; JsonRequestTask gets the built
        // request and the callback.
        TaskExecutor.getInstance().execute(new JsonRequestTask(this, request, callback));
    }

    public void login(String phone, String psw, ResponseCallback callback) {
        String jsonParams = RequestBuilder.buildLoginRequest(phone, psw);
        // Method code 1 is POST in Volley's numbering; the body is the text built by
        // RequestBuilder.buildLoginParams.
        StringBodyRequest stringRequest = new StringBodyRequest(this, 1,
                context.getString(R.string.cloud_api_address) + "/api/auth/login",
                new LoginResponseListener(this, callback), new LoggingErrorListener(
                this, callback),
                jsonParams);
        requestQueue.add(stringRequest);
    }


    public void sendFormRequest(String url, final String body, final Map<String, String> headers,
                                ResponseCallback callback) {

        // Always uses method code 1, whereas sendRequest takes the method from the caller. Its one
        // caller (RouterManager.checkPassword) hands the router cookie and the form fields.
        CookieParamsRequest stringRequest = new CookieParamsRequest(this, 1, url, new
                TextResultListener(this, callback),
                new NetworkErrorListener(this, callback),
                body, headers);

        requestQueue.add(stringRequest);

    }

    public void postJson(String url, JSONObject jsonObject, ResponseCallback callback){

        // The JSON object becomes the request body; the three log calls read the URL, body content
        // type and cache key back from the built request before it is queued.
        JsonObjectRequest request = new JsonPostRequest(this, 1, url, jsonObject, new JsonSuccessListener(this, callback), new ErrorResponseListener(this, callback));

        Logger2.logVerbose(TAG, request.getUrl());
        Logger2.logVerbose(TAG, request.getBodyContentType());
        Logger2.logVerbose(TAG, request.getCacheKey());
        requestQueue.add(request);
    }

    public void loadImage(String url, final Response.Listener<Bitmap> listener){

        // Width and height limits of 0 let Volley decode at full size, and ARGB_8888 takes 4 bytes
        // per pixel, so a 1000 by 1000 image needs about 4,000,000 bytes. Failures go to
        // ImageErrorListener, so the given listener only ever sees decoded bitmaps.
        ImageRequest request = new ImageRequest(url, listener, 0, 0, Bitmap.Config.ARGB_8888, new ImageErrorListener(this));

        requestQueue.add(request);
    }

    public void sendPutEntityRequest(UploadRequest request, ResponseCallback callback) {
        String url = request.url;
        int method = request.method;
        // Same empty-URL rule as sendEntityRequest: with no URL nothing is queued and no callback
        // fires.
        if (!TextUtils.isEmpty(url)) {
            Logger2.logVerbose(TAG, "url" + url);
            JsonBodyDefaultHeaderRequest stringRequest = new JsonBodyDefaultHeaderRequest(this, method, url, new
                    QueryResponseListener(this, callback)
                    , new QueryErrorListener(this, callback), request);
            requestQueue.add(stringRequest);
        }
    }


    public void getString(String url, ResponseCallback callback) {

        // Method code 0 is GET; this is a plain Volley StringRequest whose result goes through
        // StringCallbackListener.
        StringRequest stringRequest = new StringRequest(0, url, new StringCallbackListener(this,
                callback), new ErrorMessageListener(this, callback));
        requestQueue.add(stringRequest);

    }

    /**
     * Unlike sendSmsCode, no timestamp or sign is added: only phone and code go to the JSON
     * body, and the request runs through RequestTask on TaskExecutor.
     */
    public void verifySmsCode(String phone, String code, ResponseCallback callback) {
        JsonObject bodyJson = new JsonObject();
        bodyJson.addProperty("phone", phone);
        bodyJson.addProperty("code", code);
        String postBody = bodyJson.toString();
        RequestBody body = RequestBody.create(JSON_TYPE, postBody);
        Request.Builder builder = new Request.Builder();
        builder.url(context.getString(R.string.sms_service_address) + "/service/sms/verifycode");
        builder.post(body);
        Request request = builder.build();
        TaskExecutor.getInstance().execute(new RequestTask(this, request, callback));
    }


    public void putJson(String url, JSONObject jsonObject, ResponseCallback callback) {

        // Sends with method code 1 through JsonRequestWithHeaders, with the JSON object as the
        // body.
        JsonRequestWithHeaders request = new JsonRequestWithHeaders(this, 1, url,
                jsonObject, new JsonCallbackListener(this, callback), new ErrorCallbackForwarder(this, callback));

        requestQueue.add(request);

    }


    public void getJson(String url, ResponseCallback callback) {

        StringRequest stringRequest = new StringRequest(0, url, new
                StringCallbackForwarder(this, callback), new ErrorCallbackListener(this, callback));
        requestQueue.add(stringRequest);
    }


    public void getWithParam(String url, final String params, ResponseCallback callback) {

        // The params string goes to GetWithParamRequest unchanged, and that class decides how it
        // is attached to the GET.
        GetWithParamRequest stringRequest = new GetWithParamRequest(this, 0, url, new
                StringSuccessListener(this, callback), new FailureCallbackListener(this, callback), params);
        requestQueue.add(stringRequest);
    }

    public void getStringRaw(String url, ResponseCallback callback) {

        // Same plain StringRequest GET as getString; only the listener pair that receives the
        // result differs.
        StringRequest stringRequest = new StringRequest(0, url, new TextCallbackListener(this,
                callback), new TextErrorListener(this, callback));
        requestQueue.add(stringRequest);

    }

    public void getRaw(String url, ResponseCallback callback) {

        StringRequest stringRequest = new StringRequest(0, url, new ResultSuccessListener(this,
                callback), new FailureCallbackListener(this, callback));
        requestQueue.add(stringRequest);

    }


}
