/*
 * Fetches SDK files for one id and unpacks them into AppConfig.BROADLINK_DIR. It POSTs the id and
 * both licenses from BroadlinkWifiHelper as a UTF-8 form. A 200 response is streamed into <id>.zip
 * in that directory and unzipped only if the copy ended without an IOException. Every failure is
 * only logged, and any non-200 status is dropped without a log line.
 */
package com.meizu.lifekit.utils.broadlink;

import android.util.Log;

import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.device2.FileUtils;
import com.meizu.lifekit.utils.device2.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class FirmwareDownloader implements Runnable {
    /**
     * Sent as the "id" form field and used as the zip file name; downloadFile passes the device
     * type code, so 10001 ends up in 10001.zip.
     */
    final int downloadId;

    FirmwareDownloader(int id) {
        super();
        downloadId = id;
    }

    @Override
    public void run() {
        HttpPost post = new HttpPost("http://sdk.broadlink.com.cn/download");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", String.valueOf(downloadId)));
        // The static licenses are read when the thread runs, so they hold whatever initLicense
        // stored, or null if it has not run.
        params.add(new BasicNameValuePair("typelicense", BroadlinkWifiHelper.typeLicense));
        params.add(new BasicNameValuePair("userlicense", BroadlinkWifiHelper.userLicense));
        try {
            UrlEncodedFormEntity uefEntity = new UrlEncodedFormEntity(
                    params, "UTF-8");
            post.setEntity(uefEntity);
        } catch (UnsupportedEncodingException e) {
            Log.e(BroadlinkWifiHelper.TAG, e.getMessage());
        }
        HttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(post);
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                HttpEntity entity = response.getEntity();
                try {
                    InputStream inputStream = entity.getContent();
                    File dir = new File(AppConfig.BROADLINK_DIR);
                    // The directory must exist or be created before writing; if not, nothing is
                    // saved and only the failure is logged.
                    if (FileUtils.ensureDirectory(dir)) {
                        // FileOutputStream truncates an existing file, so a later download for the
                        // same id replaces the earlier zip.
                        File target = new File(dir + "/" + downloadId + ".zip");
                        OutputStream output;
                        try {
                            output = new FileOutputStream(target);
                            byte[] buffer = new byte[4192];
                            boolean complete = false;
                            try {
                                int len;
                                while ((len = inputStream.read(buffer, 0, 4192)) != -1) {
                                    output.write(buffer, 0, len);
                                }
                                // Set only after end of stream, so a partial file left by a read
                                // or write error is never unzipped.
                                complete = true;
                            } catch (IOException e) {
                                Log.e(BroadlinkWifiHelper.TAG, e.getMessage());
                            } finally {
                                // An IOException from either close skips the unzip even after a
                                // full copy, and is logged by the outer IOException catch.
                                output.close();
                                inputStream.close();
                            }
                            if (complete) {
                                ZipUtils.unzip(target, dir.getAbsolutePath());
                            }
                        } catch (FileNotFoundException e) {
                            Log.e(BroadlinkWifiHelper.TAG, e.getMessage());
                        }
                    } else {
                        Log.e(BroadlinkWifiHelper.TAG, "mkdir for dir" + dir.getAbsolutePath() + "failed");
                    }
                } catch (IOException e1) {
                    Log.e(BroadlinkWifiHelper.TAG, e1.getMessage());
                }
            }
        } catch (IOException e) {
            Log.e(BroadlinkWifiHelper.TAG, e.getMessage());
        } finally {
            // Shutting down the connection manager in finally releases the client's connections on
            // every path, including errors.
            client.getConnectionManager().shutdown();
        }
    }
}
