/*
 * Static helpers for the alarm features: they keep device, alarm image and alarm video rows in the
 * LitePal database, turn the device's JSON file listings into those entities, and manage files for
 * thumbnails and cached videos. Parsed entries go from parseAlarmImages and parseAlarmVideos into
 * saveAlarmImage and saveVideoInfo, which upsert by SSID and time, and a newly inserted video is
 * then linked to the images taken during its span. Images are not removed from the table here;
 * they are flagged isDeleted or isNew, and the queries filter on those flags.
 */
package com.meizu.lifekit.devices.mehome;

import com.meizu.lifekit.R;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.meizu.lifekit.LifeKitApplication;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;
import com.meizu.lifekit.entity.mehome.AlarmVideoInfo;
import com.meizu.lifekit.entity.mehome.MHDeviceInfo;
import com.meizu.lifekit.entity.mehome.VideoInfo;
import com.meizu.lifekit.service.LifeKitService;
import com.meizu.lifekit.utils.AppConfig;
import com.meizu.lifekit.utils.common.FileUtils;
import com.meizu.lifekit.utils.common.TimeFormatter;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class MeHomeAlarmUtil {

    /**
     * Loads every device row just to test whether at least one exists.
     */
    public static boolean hasDevices() {
        List<MHDeviceInfo> devices = DataSupport.findAll(MHDeviceInfo.class);
        return (devices.size() > 0);
    }

    /**
     * Returns the first row whose deviceSsid matches, or null when there is none.
     */
    public static MHDeviceInfo findDeviceBySsid(String ssid) {
        List<MHDeviceInfo> devices = DataSupport.where("deviceSsid=?", ssid).find(MHDeviceInfo.class);
        if (devices != null && devices.size() > 0) {
            return devices.get(0);
        } else {
            return null;
        }
    }

    /**
     * Upsert keyed by SSID: updateAll rewrites every row with that SSID, and a new row is inserted
     * only when no row was touched. Null input does nothing.
     */
    public static void saveDeviceInfo(MHDeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            int result = deviceInfo.updateAll("deviceSsid=?", deviceInfo.getDeviceSsid());
            if (result < 1) {
                deviceInfo.save();
            }
        }
    }

    /**
     * Changes no setting itself; it starts LifeKitService with a command code and the flag as
     * extras, and the service acts on them.
     */
    public static void setVideoDownloadEnabled(Context context, boolean isEnabled) {
        Intent intent = new Intent(context, LifeKitService.class);
        intent.putExtra("LifeKitService_Command", 4097);
        intent.putExtra("download_mehome_video_enable_flag", isEnabled);
        context.startService(intent);
    }

    /** Returns the path of the picture, written now or before. */
    public static String saveBitmap(Bitmap bitmap, String dirPath, String videoThumbnailName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            FileUtils.makeDirs(dir);
        }
        File imageFile = new File(dirPath + "/" + videoThumbnailName + ".jpg");
        // An existing file is kept and its path returned without rewriting, so a new bitmap under
        // a name already used is not written.
        if (!imageFile.exists()) {
            try {
                boolean hasCreated = imageFile.createNewFile();
                // createNewFile returns false only when the file already exists, for example if it
                // was created after the check above; the path is then returned untouched.
                if (!hasCreated) return imageFile.getPath();
            } catch (IOException e) {
                Log.e("MeHomeUtil", "saveBitmapToSdCard." + "IOException", e);
                // Callers still receive the path after a create error, even though nothing was
                // written there.
                return imageFile.getPath();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(imageFile);
                // Quality 100 is the JPEG maximum; write errors are only printed, and the path is
                // returned either way.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when compress or flush throws.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Log.w("MeHomeUtil", "Bitmap File exists,return");
        }
        return imageFile.getPath();
    }

    /**
     * The file sits in the image loader's cache directory and is named by an MD5 hash of the URL,
     * so one URL always maps to one file; the file may not exist yet.
     */
    public static File getVideoCacheFile(String videoUrl) {
        File videoCacheDir = new File(StorageUtils.getCacheDirectory(LifeKitApplication.getContext()), nameEncoder.generate(videoUrl));
        return videoCacheDir;
    }

    /**
     * True when any row has downloaded=1 and a fileName equal to the given URL; the order and
     * limit only shorten the query and do not change the answer.
     */
    public static boolean isVideoDownloaded(String videoUrl) {
        List<AlarmVideoInfo> dbVideoInfos = DataSupport.where("downloaded=? and fileName=?",
                String.valueOf(1), videoUrl)
                .order("time desc").limit(1)
                .find(AlarmVideoInfo.class);
        return dbVideoInfos.size() > 0;
    }

    /**
     * Rows for the SSID that are still flagged downloaded=0, newest first.
     */
    public static List<AlarmVideoInfo> findUndownloadedVideos(String deviceSsid) {
        List<AlarmVideoInfo> videoInfos = DataSupport.where("deviceSsid=? and downloaded=?", deviceSsid, String.valueOf(0))
                .order("time desc")
                .find(AlarmVideoInfo.class);
        return videoInfos;
    }

    /**
     * The whole string must be "M-" plus exactly five characters, optionally after a leading
     * double quote: "M-AB123" matches, while "M-AB12" and "XM-AB123" do not. A quoted form such as
     * "\"M-AB12\"" also matches, because the closing quote counts as one of the five. Null or
     * empty gives false.
     */
    public static boolean isMehomeSsid(String ssid) {
        return !TextUtils.isEmpty(ssid) && ssid.matches("(M-|\"M-).{5}");
    }

    /**
     * Used by getVideoCacheFile; static initialization runs before any method is called, so
     * declaring it after the methods is harmless.
     */
    private static Md5FileNameGenerator nameEncoder = new Md5FileNameGenerator();

    /**
     * Counts the device's images still flagged isNew=1; only fileName is selected to keep the rows
     * small, and the ordering does not affect the count.
     */
    public static int countNewImages(String deviceSsid) {
        List<AlarmImageInfo> images = DataSupport.order("time desc").where("deviceSsid=? and isNew=?",
                deviceSsid,
                String.valueOf(1)).select("fileName").find(AlarmImageInfo.class);
        return images.size();
    }

    // 按分钟把报警图片分组
    public static List<AlarmGroup> groupImagesByTime(String deviceSsid) {
        // findAlarmImages returns images newest first, so each group's time is the time of its
        // latest image. Null or empty input gives an empty list.
        List<AlarmImageInfo> images = findAlarmImages(deviceSsid);
        List<AlarmGroup> groups = new ArrayList<>();
        if (images != null && images.size() > 0) {
            AlarmGroup group = null;
            for (int i = 0; i < images.size(); i++) {
                AlarmImageInfo image = images.get(i);
                // The first image creates the first group with its own time; it then passes the
                // check below and is added once, through the normal branch.
                if (group == null) {
                    group = new AlarmGroup();
                    group.setTime(image.getTime());
                    groups.add(group);
                }
                group = groups.get(groups.size() - 1);
                String time1 = TimeFormatter.formatTime(image.getTime(), "yyyyMMddHHmm");
                String time2 = TimeFormatter.formatTime(group.getTime(), "yyyyMMddHHmm");
                // An image joins the current group only if it is less than 60 s before the group
                // time and in the same minute as formatted by TimeFormatter. Example: for a group
                // at 10:05:40, an image at 10:05:10 joins, while one at 10:04:59 starts a new
                // group.
                if (image.getTime() > group.getTime() - 60 * 1000
                        && time1.equals(time2)) {
                    group.addImage(image);
                } else {
                    group = new AlarmGroup();
                    group.setTime(image.getTime());
                    group.addImage(image);
                    groups.add(group);
                }
            }
        }
        return groups;
    }

    // shortFileNames 为已格式化好的 SQL 列表
    public static int deleteImagesExcept(String deviceSsid, String shortFileNames) {
        // Flags as deleted every image of the device that is not yet deleted and whose
        // fileShortName is absent from the list, and returns how many rows changed.
        ContentValues values = new ContentValues();
        values.put("isDeleted", 1);

        // The SQL list text is split back into values, which are bound as ? parameters, one per
        // item: "'a.jpg','b.jpg'" gives NOT IN (?,?) bound to a.jpg and b.jpg.
        List<String> names = splitSqlList(shortFileNames);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            placeholders.append(i == 0 ? "?" : ",?");
        }
        // For a null list no placeholders are added, and the literal null fills the parentheses
        // instead.
        if (shortFileNames == null) {
            placeholders.append("null");
        }
        // LitePal takes the WHERE clause as element 0, followed by its arguments in order: the
        // SSID, "0" for isDeleted, then the names.
        String[] conditions = new String[names.size() + 3];
        conditions[0] = String.format("deviceSsid=? and isDeleted=? and fileShortName NOT IN (%1$s)", placeholders);
        conditions[1] = deviceSsid;
        conditions[2] = String.valueOf(0);
        for (int i = 0; i < names.size(); i++) {
            conditions[i + 3] = names.get(i);
        }
        return DataSupport.updateAll(AlarmImageInfo.class, values, conditions);
    }

    /**
     * Splits a comma-separated SQL value list into values. Items quoted with single or double
     * quotes lose the quotes, a doubled quote inside becomes one, and text after the closing quote
     * up to the next comma is dropped; unquoted items are trimmed. Example: "'a','b''c', d" gives
     * [a, b'c, d]. Null gives an empty list, a trailing comma adds no item, and two adjacent
     * commas yield an empty string.
     */
    private static List<String> splitSqlList(String list) {
        List<String> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        int i = 0;
        int n = list.length();
        while (i < n) {
            while (i < n && Character.isWhitespace(list.charAt(i))) {
                i++;
            }
            if (i >= n) {
                break;
            }
            StringBuilder sb = new StringBuilder();
            char quote = list.charAt(i);
            if (quote == '\'' || quote == '"') {
                i++;
                while (i < n) {
                    char ch = list.charAt(i++);
                    if (ch == quote) {
                        if (i < n && list.charAt(i) == quote) {
                            sb.append(quote);
                            i++;
                        } else {
                            break;
                        }
                    } else {
                        sb.append(ch);
                    }
                }
                while (i < n && list.charAt(i) != ',') {
                    i++;
                }
            } else {
                int end = list.indexOf(',', i);
                if (end < 0) {
                    end = n;
                }
                sb.append(list.substring(i, end).trim());
                i = end;
            }
            result.add(sb.toString());
            // Steps past the comma that ended the item, or past the end of the text.
            i++;
        }
        return result;
    }

    /**
     * Flags every remaining image of the device as deleted; the rows stay in the table. Returns
     * the number changed.
     */
    public static int markImagesDeleted(String deviceSsid) {
        ContentValues values = new ContentValues();
        values.put("isDeleted", 1);

        return DataSupport.updateAll(AlarmImageInfo.class, values,
                "deviceSsid=? and isDeleted=?",
                deviceSsid, String.valueOf(0));
    }

    /**
     * Clears isNew for the device, so countNewImages then returns 0 for it; returns the number of
     * rows changed.
     */
    public static int markAlarmImagesRead(String deviceSsid) {
        ContentValues values = new ContentValues();
        values.put("isNew", 0);

        return DataSupport.updateAll(AlarmImageInfo.class, values,
                "deviceSsid=? and isNew=?",
                deviceSsid,
                String.valueOf(1));
    }

    /**
     * Checks only for a file named fileShortName plus ".jpg" in the alarm image directory; the
     * database is not consulted.
     */
    public static boolean isImageDownloaded(AlarmImageInfo image) {
        File imageFile = new File(AppConfig.ALARM_IMAGE_DIR + "/" + image.getFileShortName() + ".jpg");
        return imageFile.exists();
    }

    /**
     * Upsert keyed by SSID and time. isDeleted is set to 0 on the object before either path, and
     * only a freshly inserted row gets isNew=1.
     */
    public static void saveAlarmImage(AlarmImageInfo image) {
        if (image != null) {
            image.setIsDeleted(0);
            int result = image.updateAll("deviceSsid=? and time=?", image.getDeviceSsid(), String.valueOf(image.getTime()));
            if (result < 1) {
                image.setIsNew(1);
                image.save();
            }
        }
    }

    /**
     * Returns the device's non-deleted images newest first; groupImagesByTime relies on this
     * order.
     */
    public static List<AlarmImageInfo> findAlarmImages(String deviceSsid) {
        List<AlarmImageInfo> images = DataSupport.order("time desc").where("deviceSsid=? and isDeleted=?",
                deviceSsid,
                String.valueOf(0))
                .find(AlarmImageInfo.class);
        return images;
    }

    /**
     * Builds one AlarmVideoInfo per mp4data entry, with the URL made from the configured web
     * address, mp4folder and filename. Nothing is saved here. On a JSON error the entries parsed
     * before it are returned, whereas parseAlarmImages and parseVideoInfos return null.
     */
    public static List<AlarmVideoInfo> parseAlarmVideos(String jsonString, String deviceSsid) {
        List<AlarmVideoInfo> alarmVideoInfos = new ArrayList<>();
        try {
            JSONObject videos = new JSONObject(jsonString);
            String mp4folder = videos.getString("mp4folder");
            JSONArray mp4list = videos.getJSONArray("mp4data");
            for (int i = 0; i < mp4list.length(); i++) {
                JSONObject item = mp4list.optJSONObject(i);
                AlarmVideoInfo videoInfo = new AlarmVideoInfo();
                videoInfo.setDeviceSsid(deviceSsid);
                videoInfo.setFileShortName(item.getString("filename"));
                videoInfo.setFileName("http://" + LifeKitApplication.getContext().getString(R.string.mehome_web_address) + "/" + mp4folder + "/" + item.getString("filename"));
                videoInfo.setTime(TimeFormatter.parseTime(item.getString("time")));
                videoInfo.setFileSize(item.getLong("filesize"));
                alarmVideoInfos.add(videoInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return alarmVideoInfos;
    }

    /**
     * Upsert keyed by SSID and time; only a freshly inserted video calls linkVideoToImages, so
     * saving a known video again does not relink images.
     */
    public static void saveVideoInfo(AlarmVideoInfo video) {
        if (video != null) {
            int result = video.updateAll("deviceSsid=? and time=?", video.getDeviceSsid(), String.valueOf(video.getTime()));
            if (result < 1) {
                video.save();
                linkVideoToImages(video);
            }
        }
    }

    // 文件名形如 开始时间_秒数.MP4,把该时间段内的图片关联到视频
    public static void linkVideoToImages(AlarmVideoInfo video) {
        if (video != null) {
            String shortFileName = video.getFileShortName();
            shortFileName = shortFileName.replace(".MP4", "");
            String[] timeNums = shortFileName.split("_");
            // Names without exactly one underscore are skipped. Example: for "<start>_30.MP4",
            // endTime = start + 30*1000, and images with start < time < start+30000 (both ends
            // excluded) get this video's URL and time.
            if (timeNums.length == 2) {
                long startTime = TimeFormatter.parseTime(timeNums[0]);
                long endTime = startTime + Integer.parseInt(timeNums[1]) * 1000;
                ContentValues values = new ContentValues();
                values.put("videoFileName", video.getFileName());
                values.put("videoTime", video.getTime());
                DataSupport.updateAll(AlarmImageInfo.class, values,
                        "deviceSsid=? and time>? and time<?",
                        video.getDeviceSsid(), String.valueOf(startTime), String.valueOf(endTime));
            }
        }
    }

    /**
     * Sets downloaded=1 on rows matching the SSID and fileShortName; isVideoDownloaded later finds
     * such rows by their fileName.
     */
    public static void markVideoDownloaded(AlarmVideoInfo video) {
        if (video != null) {
            ContentValues values = new ContentValues();
            values.put("downloaded", 1);
            DataSupport.updateAll(AlarmVideoInfo.class, values,
                    "deviceSsid=? and fileShortName=?",
                    video.getDeviceSsid(), video.getFileShortName());
        }
    }

    /**
     * Works like parseAlarmVideos but for jpgdata entries, with type taken from the first letter
     * of fileShortName: G gives 16, M gives 32, anything else 48. A JSON error returns null and
     * drops the entries already parsed, so callers must check for null.
     */
    public static List<AlarmImageInfo> parseAlarmImages(String jsonString, String deviceSsid) {
        List<AlarmImageInfo> alarmImageInfos = new ArrayList<>();
        try {
            JSONObject image = new JSONObject(jsonString);
            String imageFolder = image.getString("jpgfolder");
            JSONArray imageList = image.getJSONArray("jpgdata");
            for (int i = 0; i < imageList.length(); i++) {
                JSONObject item = imageList.optJSONObject(i);
                AlarmImageInfo imageInfo = new AlarmImageInfo();
                imageInfo.setDeviceSsid(deviceSsid);
                imageInfo.setFileShortName(item.getString("filename"));
                imageInfo.setFileName("http://" + LifeKitApplication.getContext().getString(R.string.mehome_web_address) + "/" + imageFolder + "/" + item.getString("filename"));
                imageInfo.setTime(TimeFormatter.parseTime(item.getString("time")));
                imageInfo.setFileSize(item.getLong("filesize"));
                if (imageInfo.getFileShortName().startsWith("G")) {
                    imageInfo.setType(16);
                } else if (imageInfo.getFileShortName().startsWith("M")) {
                    imageInfo.setType(32);
                } else {
                    imageInfo.setType(48);
                }
                alarmImageInfos.add(imageInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            alarmImageInfos = null;
        }
        return alarmImageInfos;
    }

    /**
     * Works like parseAlarmVideos, plus a thumbnail URL built from titlefolder and each entry's
     * title; it returns null on a JSON error.
     */
    public static List<VideoInfo> parseVideoInfos(String jsonString, String deviceSsid) {
        List<VideoInfo> videoInfos = new ArrayList<>();
        try {
            JSONObject videos = new JSONObject(jsonString);
            String mp4folder = videos.getString("mp4folder");
            String thumbFolder = videos.getString("titlefolder");
            JSONArray mp4list = videos.getJSONArray("mp4data");
            for (int i = 0; i < mp4list.length(); i++) {
                JSONObject item = mp4list.optJSONObject(i);
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.setDeviceSsid(deviceSsid);
                videoInfo.setFileShortName(item.getString("filename"));
                videoInfo.setFileName("http://" + LifeKitApplication.getContext().getString(R.string.mehome_web_address) + "/" + mp4folder + "/" + item.getString("filename"));
                videoInfo.setThumbnail("http://" + LifeKitApplication.getContext().getString(R.string.mehome_web_address) + "/" + thumbFolder + "/" + item.getString("title"));
                videoInfo.setTime(TimeFormatter.parseTime(item.getString("time")));
                videoInfo.setFileSize(item.getLong("filesize"));
                videoInfos.add(videoInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            videoInfos = null;
        }
        return videoInfos;
    }
}
