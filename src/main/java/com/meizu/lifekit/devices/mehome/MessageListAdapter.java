/*
 * Binds each AlarmGroup to a message row that shows up to four image slots, an optional video
 * thumbnail, the formatted alarm time and a read or unread icon. getView reuses recycled rows
 * through a ViewHolder kept as the row's tag, resets every slot to a placeholder, attaches a fresh
 * ImageClickListener for the group, then starts loads through ImageLoader with the activity's
 * imageLoadListener. That listener's 0 or 1 tags are what ImageClickListener later checks before
 * opening an image.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.mehome.AlarmImageInfo;
import com.meizu.lifekit.utils.common.TimeFormatter;

import java.util.List;

class MessageListAdapter extends BaseAdapter
{
    final MeHomeMessageActivity activity;
    private Context context;
    /**
     * Held by reference, so changes made to this list show up on the next count and bind.
     */
    private List<AlarmGroup> items;
    
    public MessageListAdapter(MeHomeMessageActivity activity, Context context, List items)
    {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }
    
    /**
     * Throws for a position outside the list, as List.get does.
     */
    public AlarmGroup getGroup(int position)
    {
        return this.items.get(position);
    }
    
    public int getCount()
    {
        int count;
        // A null list counts as empty, so the list view shows no rows.
        if (this.items != null) {
            count = this.items.size();
        } else {
            count = 0;
        }
        return count;
    }
    
    public Object getItem(int position)
    {
        return getGroup(position);
    }
    
    public long getItemId(int position)
    {
        // The item id is the position itself.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final AlarmGroup alarmImages = getGroup(position);
        List images = alarmImages.getImages();
        View row = convertView;
        ViewHolder holder;
        // A row is inflated and its views looked up only when no recycled row is offered; recycled
        // rows keep the holder set below.
        if (row == null)
        {
            row = LayoutInflater.from(this.context).inflate(R.layout.list_item_me_home_message, null);
            holder = new ViewHolder(this);
            holder.timeTag = ((TextView) row.findViewById(R.id.tv_time_tag));
            holder.imageLayout1 = ((RelativeLayout) row.findViewById(R.id.rl_image_1));
            holder.imageLayout2 = ((RelativeLayout) row.findViewById(R.id.rl_image_2));
            holder.imageLayout3 = ((RelativeLayout) row.findViewById(R.id.rl_image_3));
            holder.imageLayout4 = ((RelativeLayout) row.findViewById(R.id.rl_image_4));
            holder.videoLayout = ((RelativeLayout)row.findViewById(R.id.rl_video_thumbs));
            holder.imageView1 = ((ImageView) row.findViewById(R.id.iv_img_1));
            holder.imageView2 = ((ImageView) row.findViewById(R.id.iv_img_2));
            holder.imageView3 = ((ImageView) row.findViewById(R.id.iv_img_3));
            holder.imageView4 = ((ImageView) row.findViewById(R.id.iv_img_4));
            holder.videoThumb = ((ImageView) row.findViewById(R.id.iv_video_thumbs));
            row.setTag(holder);
        }
        
        // Read back from the tag for both new and recycled rows.
        holder = (ViewHolder) row.getTag();
        // A new listener per bind ties the clicks to this group, since a recycled row may still
        // carry a listener for the group it showed before.
        ImageClickListener clicker = new ImageClickListener(this, images, alarmImages);
        holder.imageView1.setOnClickListener(clicker);
        holder.imageView2.setOnClickListener(clicker);
        holder.imageView3.setOnClickListener(clicker);
        holder.imageView4.setOnClickListener(clicker);
        holder.videoThumb.setOnClickListener(clicker);
        // Every slot is reset to its placeholder first, so a recycled row does not show the
        // previous group's pictures while new ones load.
        holder.imageView1.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        holder.imageView2.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        holder.imageView3.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        holder.imageView4.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        // The video slot gets a plain color drawable instead of the image placeholder.
        holder.videoThumb.setImageDrawable(new ColorDrawable(-3355444));
        
        // Shows one slot per image up to four; e.g. three images show slots 1 to 3 and hide slot
        // 4. With no images the first slot stays visible with only its placeholder, and a group of
        // more than four shows just the first four.
        switch (images.size())
        {
            case 0:
                holder.imageLayout1.setVisibility(View.VISIBLE);
                holder.imageLayout2.setVisibility(View.GONE);
                holder.imageLayout3.setVisibility(View.GONE);
                holder.imageLayout4.setVisibility(View.GONE);
                break;
            case 1:
                holder.imageLayout1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(0)).getFileName(), holder.imageView1, activity.imageLoadListener);
                holder.imageLayout2.setVisibility(View.GONE);
                holder.imageLayout3.setVisibility(View.GONE);
                holder.imageLayout4.setVisibility(View.GONE);
                break;
            case 2:
                holder.imageLayout1.setVisibility(View.VISIBLE);
                holder.imageLayout2.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(0)).getFileName(), holder.imageView1, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(1)).getFileName(), holder.imageView2, activity.imageLoadListener);
                holder.imageLayout3.setVisibility(View.GONE);
                holder.imageLayout4.setVisibility(View.GONE);
                break;
            case 3:
                holder.imageLayout1.setVisibility(View.VISIBLE);
                holder.imageLayout2.setVisibility(View.VISIBLE);
                holder.imageLayout3.setVisibility(View.VISIBLE);
                holder.imageLayout4.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(0)).getFileName(), holder.imageView1, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(1)).getFileName(), holder.imageView2, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(2)).getFileName(), holder.imageView3, activity.imageLoadListener);
                break;
            default:
            
                holder.imageLayout1.setVisibility(View.VISIBLE);
                holder.imageLayout2.setVisibility(View.VISIBLE);
                holder.imageLayout3.setVisibility(View.VISIBLE);
                holder.imageLayout4.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(0)).getFileName(), holder.imageView1, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(1)).getFileName(), holder.imageView2, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(2)).getFileName(), holder.imageView3, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(3)).getFileName(), holder.imageView4, activity.imageLoadListener);
                break;
                
        }
        
        // A video hides the fourth image slot and uses the first image as the video thumbnail, so
        // four images plus a video show three images and the thumbnail.
        if (alarmImages.getVideoFileNames().size() == 0)
        {
            holder.videoLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.videoLayout.setVisibility(View.VISIBLE);
            holder.imageLayout4.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(((AlarmImageInfo) images.get(0)).getFileName(), holder.videoThumb, activity.imageLoadListener);
        }
        
        // The time is formatted and inserted into the detection message string resource.
        String timeString = TimeFormatter.format(alarmImages.getTime(), "yyyy-MM-dd HH:mm");
        holder.timeTag.setText(String.format(activity.getResources().getString(R.string.recorder_detect_exception), timeString));
        
        // Unread groups get the unread icon at the left of the time label, others the read icon.
        if (alarmImages.isNew())
        {
            holder.timeTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_message_unread, 0, 0, 0);
        }
        else
        {
            holder.timeTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_message_read, 0, 0, 0);
        }
        return row;
    }
    
}
