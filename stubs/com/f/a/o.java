/* Stand-in under an obfuscated library name used by the tree: ThinDownloadManager (o(threads); a(request) queues it and gives its id,
   a(id) cancels, a() cancels all). Downloads over HTTP into the destination file, retrying as the policy says;
   the listener is called on the main thread. */
package com.f.a;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class o {

    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, d> requests = new ConcurrentHashMap<>();

    public o(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public int a(final d request) {
        request.id = ids.incrementAndGet();
        requests.put(request.id, request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return request.id;
    }

    public int a(int id) {
        d request = requests.remove(id);
        if (request == null) {
            return 0;
        }
        request.cancelled = true;
        return 1;
    }

    public void a() {
        for (d request : requests.values()) {
            request.cancelled = true;
        }
        requests.clear();
    }

    private void download(d request) {
        int timeout = request.retryPolicy.timeoutMs;
        String error = null;
        int code = 0;
        for (int attempt = 0; attempt <= request.retryPolicy.maxRetries && !request.cancelled; attempt++) {
            try {
                copy(request, timeout);
                if (!request.cancelled) {
                    finish(request, 0, null);
                }
                return;
            } catch (IOException e) {
                error = e.getMessage();
                code = 1001;
                timeout = (int) (timeout * request.retryPolicy.backoffMultiplier);
            }
        }
        if (!request.cancelled) {
            finish(request, code, error);
        }
    }

    private void copy(final d request, int timeout) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        try {
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            final long total = conn.getContentLength();
            File dst = new File(request.destination.getPath());
            if (dst.getParentFile() != null) {
                dst.getParentFile().mkdirs();
            }
            long done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0 && !request.cancelled) {
                    out.write(buf, 0, n);
                    done += n;
                    final long sofar = done;
                    if (request.listener != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                request.listener.a(request.id, sofar, total,
                                        total > 0 ? (int) (sofar * 100 / total) : 0);
                            }
                        });
                    }
                }
            }
        } finally {
            conn.disconnect();
        }
    }

    private void finish(final d request, final int code, final String error) {
        requests.remove(request.id);
        if (request.listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    request.listener.a(request.id);
                } else {
                    request.listener.a(request.id, code, error);
                }
            }
        });
    }
}
