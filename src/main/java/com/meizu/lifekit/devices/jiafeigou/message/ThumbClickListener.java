/*
 * Opens the detail screens for one message row. A tap on any of the four picture slots builds a
 * list of KanjiawangPic entries from the row's usable URLs, stores it in the adapter's
 * selectedPictures, and starts KjwViewBigPhotoActivity at the tapped slot. A tap on the video
 * thumbnail starts KjwViewVideoActivity, but only when the message has at least three pictures and
 * the device reports an SD card.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.content.Intent;
import android.view.View;

import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.meizu.lifekit.R;
import com.meizu.lifekit.devices.jiafeigou.DeviceDataUtils;
import com.meizu.lifekit.entity.jiafeigou.KanjiawangPic;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.util.ArrayList;

class ThumbClickListener implements View.OnClickListener{

    final MessageListAdapter adapter;
    final MessageItem item;
    /**
     * URLs already filtered by MessageListAdapter. The list is a raw type, so its elements are
     * cast to String.
     */
    final ArrayList imageUris;
    final JfgMsgpack.MsgData msgData;

    ThumbClickListener(MessageListAdapter adapter, MessageItem item, ArrayList imageUris, JfgMsgpack.MsgData msgData) {
        this.adapter = adapter;
        this.item = item;
        this.imageUris = imageUris;
        this.msgData = msgData;
    }

    @Override
    public void onClick(View v) {
        // Slot index 0 to 3, passed on as the starting page of the photo screen.
        int position;
        switch (v.getId()) {
            case R.id.iv_img_1:
            case R.id.iv_img_2:
            case R.id.iv_img_3:
            case R.id.iv_img_4:
                if (v.getId() == R.id.iv_img_1) {
                    position = 0;
                } else if (v.getId() == R.id.iv_img_2) {
                    position = 1;
                } else if (v.getId() == R.id.iv_img_3) {
                    position = 2;
                } else if (v.getId() == R.id.iv_img_4) {
                    position = 3;
                } else {
                    // Not reached under the enclosing cases, but it keeps position definitely
                    // assigned for the compiler.
                    position = 0;
                }
                // The device check applies only to a view tagged with Integer 0; an untagged view
                // goes straight on to open the photo screen.
                if (v.getTag() != null
                        && ((Integer) v.getTag()).intValue() == 0
                        && !adapter.activity.config.canUseDevice(adapter.activity.jfgCommand, adapter.activity.device)){
                    ToastUtil.show(adapter.context, R.string.operate_failed);
                }else {
                    adapter.selectedPictures = new ArrayList<>();
                    adapter.selectedPictures.clear();
                    // With three pictures the loop runs up to i equal to the size, adding a fourth
                    // entry for the video. URLs a, b and c become entries a, b, c plus a video
                    // entry showing c with msgData.video_time, which BigPhotoPagerAdapter gives a
                    // play button at index 3.
                    if (item.getPictureCount() == 3) {
                        // the fourth entry stands for the video and reuses the last picture
                        for (int i = 0; i <= imageUris.size(); i++) {
                            KanjiawangPic kanjiawangPic = new KanjiawangPic();
                            if (i == 3) {
                                kanjiawangPic.setMsgTime(msgData.time);
                                kanjiawangPic.setPicUri((String) imageUris.get(i - 1));
                                kanjiawangPic.setVideoTime(msgData.video_time);
                                kanjiawangPic.setDeviceCid(adapter.activity.mac);
                                adapter.selectedPictures.add(kanjiawangPic);
                            } else {
                                kanjiawangPic.setMsgTime(msgData.time);
                                kanjiawangPic.setPicUri((String) imageUris.get(i));
                                kanjiawangPic.setVideoTime(0);
                                kanjiawangPic.setDeviceCid(adapter.activity.mac);
                                adapter.selectedPictures.add(kanjiawangPic);
                            }
                        }
                    } else if (item.getPictureCount() > 0) {
                        for (int i = 0; i < imageUris.size(); i++) {
                            KanjiawangPic kanjiawangPic = new KanjiawangPic();
                            kanjiawangPic.setMsgTime(msgData.time);
                            kanjiawangPic.setPicUri((String) imageUris.get(i));
                            kanjiawangPic.setVideoTime(0);
                            kanjiawangPic.setDeviceCid(adapter.activity.mac);
                            adapter.selectedPictures.add(kanjiawangPic);
                        }
                    }
                    // The list, the tapped position and the device mac go to the photo screen as
                    // extras.
                    Intent intent = new Intent(adapter.activity, KjwViewBigPhotoActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("uri_list", adapter.selectedPictures);
                    intent.putExtra("mac", adapter.activity.mac);
                    adapter.activity.startActivity(intent);
                }
                break;

            case R.id.iv_video_thumbs:
                // Same three-picture threshold MessageListAdapter uses to show the video
                // thumbnail.
                if (item.getPictureCount() >= 3) {
                    if (DeviceDataUtils.hasSdcard(adapter.activity.device)) {
                        Intent intent = new Intent(adapter.activity, KjwViewVideoActivity.class);
                        intent.putExtra("mac", msgData.cid);
                        intent.putExtra("video_time", msgData.video_time);
                        intent.putExtra("msg_time",msgData.time);
                        adapter.activity.startActivity(intent);
                    } else {
                        ToastUtil.show(adapter.context, R.string.kanjiawang_no_sdcard_no_play);
                    }
                }
                break;
        }
    }
}
