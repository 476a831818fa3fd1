/*
 * Play button on the video page of the big-photo screen. If the device has an SD card, it opens
 * KjwViewVideoActivity with the device mac and the picture's video time; otherwise it shows a
 * toast that playback needs an SD card. Unlike the list's video thumbnail, it passes no msg_time
 * extra.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.content.Intent;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.entity.jiafeigou.KanjiawangPic;
import com.meizu.lifekit.utils.common.ToastUtil;

class VideoOpenListener implements View.OnClickListener{

    final BigPhotoPagerAdapter adapter;
    final KanjiawangPic pic;

    VideoOpenListener(BigPhotoPagerAdapter adapter, KanjiawangPic pic) {
        this.adapter = adapter;
        this.pic = pic;
    }

    @Override
    public void onClick(View v) {
        if (DeviceDataUtils.hasSdcard(adapter.activity.device)) {
            Intent intent = new Intent(adapter.activity.context, KjwViewVideoActivity.class);
            intent.putExtra("mac", adapter.activity.mac);
            intent.putExtra("video_time", pic.getVideoTime());
            adapter.activity.startActivity(intent);
        } else {
            ToastUtil.show(adapter.activity.context, R.string.kanjiawang_no_sdcard_no_play);
        }
    }
}
