/*
 * Opens an external viewer for a photo's video. On click it sends an ACTION_VIEW intent typed
 * video/mp4 that points at the local cache file when the download is recorded as complete, and at
 * the thumbUri address otherwise.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.io.File;

// 已下载时播放本地缓存,否则直接播放网络地址
class BigPhotoPlayClickListener implements android.view.View.OnClickListener {
    final MeHomeBigPhotoAdapter adapter;
    final MeHomePic pic;
    BigPhotoPlayClickListener(MeHomeBigPhotoAdapter adapter, MeHomePic photo) {
        super();
        this.adapter = adapter;
        pic = photo;
    }

    @Override
    public void onClick(View view) {
        // The cache file name is an MD5 of thumbUri, and isVideoDownloaded looks thumbUri up as a
        // fileName, so both checks must pass before the local copy is used; an existing file alone
        // is not enough.
        File cacheFile = MeHomeAlarmUtil.getVideoCacheFile(pic.getThumbUri());
        Intent intent = new Intent("android.intent.action.VIEW");
        if (cacheFile.exists() && MeHomeAlarmUtil.isVideoDownloaded(pic.getThumbUri()))
            intent.setDataAndType(Uri.fromFile(cacheFile), "video/mp4");
        else {
            // The user is warned before the viewer starts streaming from the device.
            ToastUtil.show(adapter.activity, R.string.maybe_spend_long_time_to_load_data);
            intent.setDataAndType(Uri.parse(pic.getThumbUri()), "video/mp4");
        }
        adapter.activity.startActivity(intent);
    }
}
