package com.meizu.nebula.util;

import android.util.Pair;

import com.meizu.nebula.AbsSecurityInterface;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Executor;

public class HttpClient {
    public interface Callback {
        void onResponse(Object data);
    }

    private static Executor sExecutor;

    public static void init(AbsSecurityInterface security, Executor executor) {
        sExecutor = executor;
    }

    /** Form POST on a worker; the callback gets the body, or null on failure. */
    public static void post(final String url, final ArrayList<Pair<String, String>> params, final Callback callback) {
        Runnable task = new Runnable() {
            public void run() {
                String body = null;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Pair<String, String> p : params) {
                        if (form.length() > 0) form.append('&');
                        form.append(URLEncoder.encode(p.first, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(p.second), "UTF-8"));
                    }
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(30000);
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = c.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    if (c.getResponseCode() == 200) {
                        InputStream in = c.getInputStream();
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        for (int n; (n = in.read()) != -1; ) buf.write(n);
                        body = buf.toString("UTF-8");
                    }
                    c.disconnect();
                } catch (Exception e) {
                    Logger.e("HttpClient", "post " + url + " failed: " + e);
                }
                callback.onResponse(body);
            }
        };
        if (sExecutor != null) sExecutor.execute(task); else new Thread(task).start();
    }
}
