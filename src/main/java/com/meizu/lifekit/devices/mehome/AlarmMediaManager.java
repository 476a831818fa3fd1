/*
 * Syncs alarm images and videos with the device's web interface. Each fetch method sends a GET for
 * one ini.htm command to the host named by the mehome_web_address string resource and passes the
 * text to a callback object. Those callbacks call back into syncImageList or deleteVideos, which
 * move parsing and storage onto TaskExecutor threads. A full image sync (mode 1) ends by fetching
 * the alarm video list, and downloadVideosAsync queues cache files for videos not yet downloaded.
 * One shared instance holds the video request queue and the retry policy.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.R;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;
import com.meizu.lifekit.entity.mehome.AlarmVideoInfo;
import com.meizu.lifekit.utils.timing.HttpClient2;
import com.meizu.lifekit.utils.timing.ResponseCallback;
import com.meizu.lifekit.utils.timing.UploadRequest;

import java.io.File;
import java.util.List;

public class AlarmMediaManager {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static AlarmMediaManager instance;
    static final String TAG = AlarmMediaManager.class.getSimpleName();
    private com.f.a.o requestQueue;
    /**
     * One retry policy object is shared by every request that downloadVideos builds.
     */
    private com.f.a.a_2 retryPolicy;

    private AlarmMediaManager() {
        requestQueue = new com.f.a.o(4);
        retryPolicy = new com.f.a.a_2(5000, 3, 2.0f);
    }

    /**
     * Creates the instance on first use. The second null check inside the lock stops two racing
     * threads from each building one.
     */
    public static AlarmMediaManager getInstance() {
        if (instance == null) {
            synchronized (AlarmMediaManager.class) {
                if (instance == null) {
                    instance = new AlarmMediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized, so runs started on different pool threads by VideoDownloadTask enqueue their
     * requests one after another instead of interleaving.
     */
    final synchronized void downloadVideos(String deviceSsid) {
        // index counts every listed video, including those skipped because their file exists, so
        // priority follows list position. It is incremented before the check, so entries 1 to 4
        // get HIGH and the fifth entry (index 5) gets NORMAL.
        int index = 0;
        Uri remoteUri, localUri;
        List<AlarmVideoInfo> videos = MeHomeAlarmUtil.findUndownloadedVideos(deviceSsid);
        File videoFile;
        com.f.a.d request;
        for (AlarmVideoInfo video : videos) {
            index++;
            videoFile = MeHomeAlarmUtil.getVideoCacheFile(video.getFileName());
            // A cache file already on disk means no request is made. The listener's three-argument
            // a deletes the file, so a later run asks for that video again.
            if (!videoFile.exists()) {
                // The stored file name is used directly as the remote URI.
                remoteUri = Uri.parse(video.getFileName());
                localUri = Uri.parse(videoFile.getAbsolutePath());
                // the first few videos are downloaded with a higher priority
                request = new com.f.a.d(remoteUri)
                        .a(retryPolicy)
                        .a(localUri)
                        .a(index < 5 ? com.f.a.e.HIGH : com.f.a.e.NORMAL)
                        .a(new VideoDownloadListener(this, video, videoFile));
                requestQueue.a(request);
            }
        }
    }

    /**
     * Does not check whether the image is already saved; downloadImages does that before calling
     * here.
     */
    public void loadThumbnail(Context context, final AlarmImageInfo alarmImage) {
        HttpClient2.getInstance(context).loadImage(alarmImage.getFileName(),
                new ThumbnailResponseListener(this, alarmImage));
    }

    /**
     * An empty response is sent to ConfigResponseCallback.onError, and the caller's callback is
     * then not called.
     */
    public void fetchIniConfig(Context context, ResponseCallback callback) {
        UploadRequest request = new UploadRequest();
        request.url = "http://" + context.getString(R.string.mehome_web_address) + "/ini.htm?cmd=getiniconfig";
        request.method = 0;
        HttpClient2.getInstance(context).getStringRaw(request.url,
                new ConfigResponseCallback(this, callback));

    }

    public void fetchAlarmImageList(Context context, final String deviceSsid) {
        UploadRequest request = new UploadRequest();
        request.url = "http://" + context.getString(R.string.mehome_web_address) + "/ini.htm?cmd=alarmimagelist";
        request.method = 0;
        HttpClient2.getInstance(context).getStringRaw(request.url,
                new ImageListCallback(this, deviceSsid));
    }

    /**
     * The caller's callback gets the raw text directly, with no empty check and no parsing.
     */
    public void fetchCommonVideoList(Context context, final String deviceSsid, ResponseCallback callback) {
        UploadRequest request = new UploadRequest();
        request.url = "http://" + context.getString(R.string.mehome_web_address) + "/ini.htm?cmd=commonvideolist";
        request.method = 0;
        HttpClient2.getInstance(context).getStringRaw(request.url, callback);
    }

    /**
     * The response goes to VideoListCallback, which passes it on to deleteVideos.
     */
    public void fetchAlarmVideoList(Context context, final String deviceSsid) {
        UploadRequest request = new UploadRequest();
        request.url = "http://" + context.getString(R.string.mehome_web_address) + "/ini.htm?cmd=alarmvideolist";
        request.method = 0;
        HttpClient2.getInstance(context).getStringRaw(request.url,
                new VideoListCallback(this, deviceSsid));
    }

    public void downloadVideosAsync(final String deviceSsid) {
        TaskExecutor.getInstance().execute(new VideoDownloadTask(this, deviceSsid));
    }

    /**
     * A null or empty response is dropped here, before any task is created.
     */
    public void deleteVideos(String response, String deviceSsid) {
        if (!TextUtils.isEmpty(response)) {
            TaskExecutor.getInstance().execute(new VideoDeleteTask(this, response, deviceSsid));
        }

    }

    /**
     * updateActivity becomes ImageListTask's mode. With 1, stored images missing from the response
     * are pruned and the video list is fetched next.
     */
    public void syncImageList(final String response, final String deviceSsid, int updateActivity) {
        if (!TextUtils.isEmpty(response)) {
            TaskExecutor.getInstance().execute(new ImageListTask(this, response, deviceSsid, updateActivity));
        }
    }

    /**
     * Only images with type 32 that MeHomeAlarmUtil does not report as downloaded are fetched,
     * using the application context.
     */
    public void downloadImages(List<AlarmImageInfo> images) {
        for (AlarmImageInfo image : images) {
            if (image.getType() == 32) {
                if (!MeHomeAlarmUtil.isImageDownloaded(image)) {
                    loadThumbnail(LifeKitApplication.getContext(), image);
                }
            }
        }
    }

    public void cancelDownloads() {
        requestQueue.a();

    }
}
