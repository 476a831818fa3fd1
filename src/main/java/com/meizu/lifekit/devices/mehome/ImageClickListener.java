/*
 * Opens the right viewer when a thumbnail in a message row is tapped. An image slot builds
 * MeHomePic entries for the whole group and starts MeHomeViewBigPhotoActivity with the slot's
 * index, while the video thumbnail plays the group's first video. Both paths check the device
 * connection through NetworkUtil2 and the activity's mac, and the image path reads the 0 or 1 tag
 * that ImageLoadListener leaves on each view.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;
import com.meizu.lifekit.utils.common.NetworkUtil2;
import com.meizu.lifekit.utils.common.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

 class ImageClickListener implements View.OnClickListener
{
    final MessageListAdapter adapter;
    final List images;
    final AlarmGroup group;
    
    ImageClickListener(MessageListAdapter adapter, List images, AlarmGroup group)
    {
        this.adapter = adapter;
        this.images = images;
        this.group = group;
    }
    
    public void onClick(View view)
    {
        int j;
        switch (view.getId())
        {
            // Clicks from any other view are ignored.
            default:
                return;
            case R.id.iv_img_1:
            case R.id.iv_img_2:
            case R.id.iv_img_3:
            case R.id.iv_img_4:
                // The slot index matches the entry's position in pics, because pics is built in
                // the order of images; e.g. tapping iv_img_3 gives 2, the third picture.
                int i = 0;
                if (view.getId() == R.id.rl_image_1)
                {
                    i = 0;
                }
                
                else if (view.getId() == R.id.iv_img_2)
                {
                    i = 1;
                }
                
                else if (view.getId() == R.id.iv_img_3)
                {
                    i = 2;
                }
                
                else if (view.getId() == R.id.iv_img_4)
                {
                    i = 3;
                }
                
                // an image that has not loaded yet needs the device connection
                if ((view.getTag() != null) && (((Integer) view.getTag()).intValue() == 0) && (!NetworkUtil2.isConnected(adapter.activity, adapter.activity.mac)))
                {
                    ToastUtil.show(adapter.activity, R.string.operate_failed);
                    return;
                }
                
                ArrayList pics = new ArrayList();
                for (j = 0; j < images.size(); j++)
                {
                    MeHomePic pic = new MeHomePic();
                    pic.setUri(((AlarmImageInfo) images.get(j)).getFileName());
                    pic.setTime(group.getTime());
                    pics.add(pic);
                }
                
                // When the group has a video, one more entry follows the images: its uri is the
                // first image's file name and its thumbUri the first video file name, so the list
                // holds images.size() + 1 entries.
                if (group.getVideoFileNames().size() > 0)
                {
                    MeHomePic pic = new MeHomePic();
                    pic.setUri(((AlarmImageInfo) images.get(0)).getFileName());
                    pic.setThumbUri(group.getVideoFileNames().get(0));
                    pic.setTime(group.getTime());
                    pics.add(pic);
                }
                Intent photoIntent = new Intent(adapter.activity, MeHomeViewBigPhotoActivity.class);
                photoIntent.putExtra("position", i);
                photoIntent.putParcelableArrayListExtra("uri_list", pics);
                adapter.activity.startActivity(photoIntent);
                break;
            case R.id.iv_video_thumbs:
                // Only the first video file name is used, and a group without a video makes this
                // tap do nothing.
                if (group.getVideoFileNames().size() > 0)
                {
                    
                    File cacheFile = MeHomeAlarmUtil.getVideoCacheFile(group.getVideoFileNames().get(0));
                    // A file that exists but is not reported as downloaded falls through to
                    // streaming, and with no connection to the failure toast.
                    if ((cacheFile.exists()) && (MeHomeAlarmUtil.isVideoDownloaded(group.getVideoFileNames().get(0))))
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(cacheFile), "video/mp4");
                        adapter.activity.startActivity(intent);
                    }
                    
                    else if (NetworkUtil2.isConnected(adapter.activity, adapter.activity.mac))
                    {
                        ToastUtil.show(adapter.activity, R.string.maybe_spend_long_time_to_load_data);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Streams from the video file name parsed as a URI, after warning that
                        // loading may take long.
                        intent.setDataAndType(Uri.parse(group.getVideoFileNames().get(0)), "video/mp4");
                        adapter.activity.startActivity(intent);
                    }
                    
                    else
                    {
                        ToastUtil.show(adapter.activity, R.string.operate_failed);
                    }
                }
        }
        return;
    }
}
