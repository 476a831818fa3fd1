/*
 * Binds the message list, where each row shows a time label, up to four picture slots and a video
 * thumbnail for one MessageItem. getView keeps only the URLs longer than five characters, stores
 * that count on the item, and uses the count to choose which slots to show. Rows are recycled
 * through ViewHolder, so every call resets click listeners, placeholder images and visibility
 * before ImageLoader fills the slots using the activity's shared listener. Taps on any thumbnail
 * reach a ThumbClickListener built for that row, which opens the photo or video screen.
 */
package com.meizu.lifekit.devices.jiafeigou.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talririo.jfglibrary.msgpack.JfgMsgpack;
import com.meizu.lifekit.R;
import com.meizu.lifekit.entity.jiafeigou.KanjiawangPic;
import com.meizu.lifekit.utils.common.Logger2;
import com.meizu.lifekit.utils.common.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class MessageListAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference exactly as passed in; getCount and getItem read it directly.
     */
    private List<MessageItem> items;
    /**
     * Rows at positions below this number get the unread marker.
     */
    private int unreadCount;
    /**
     * Filled by ThumbClickListener just before it sends the list as an intent extra to the photo
     * screen.
     */
    ArrayList<KanjiawangPic> selectedPictures;
    final KjwMessageActivity activity;

    public MessageListAdapter(KjwMessageActivity activity, Context context, List<MessageItem> items, int unreadCount) {
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.unreadCount = unreadCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItem item = (MessageItem) getItem(position);
        JfgMsgpack.MsgData data = item.getMsgData();
        ArrayList<String> urlList = new ArrayList<>();
        int selectCount=0;
        for(int i= 0;i<data.urllist.size();i++){
            // Entries of five characters or fewer count as empty slots and are dropped. For
            // example, entries of lengths 4, 30 and 30 leave two pictures.
            if (data.urllist.get(i).length()>5){
                selectCount++;
                urlList.add(data.urllist.get(i));
            }
        }
        // Stored on the item because ThumbClickListener reads it later to decide whether to append
        // a video entry.
        item.setPictureCount(urlList.size());

        ViewHolder holder;
        // New rows inflate the layout and cache their views in a ViewHolder stored as the tag.
        // Recycled rows take the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_me_home_message, null);
            holder = new ViewHolder(this);
            holder.timeTag = (TextView) convertView.findViewById(R.id.tv_time_tag);
            holder.imageLayout1 = (RelativeLayout) convertView.findViewById(R.id.rl_image_1);
            holder.imageLayout2 = (RelativeLayout) convertView.findViewById(R.id.rl_image_2);
            holder.imageLayout3 = (RelativeLayout) convertView.findViewById(R.id.rl_image_3);
            holder.imageLayout4 = (RelativeLayout) convertView.findViewById(R.id.rl_image_4);
            holder.videoThumbsLayout = (RelativeLayout) convertView.findViewById(R.id.rl_video_thumbs);
            holder.image1 = (ImageView) convertView.findViewById(R.id.iv_img_1);
            holder.image2 = (ImageView) convertView.findViewById(R.id.iv_img_2);
            holder.image3 = (ImageView) convertView.findViewById(R.id.iv_img_3);
            holder.image4 = (ImageView) convertView.findViewById(R.id.iv_img_4);
            holder.videoThumbs = (ImageView) convertView.findViewById(R.id.iv_video_thumbs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A fresh listener on every bind, so that a recycled row's thumbnails point at this
        // message and not at the one shown before.
        ThumbClickListener thumbClickListener = new ThumbClickListener(this, item, urlList, data);
        holder.image1.setOnClickListener(thumbClickListener);
        holder.image2.setOnClickListener(thumbClickListener);
        holder.image3.setOnClickListener(thumbClickListener);
        holder.image4.setOnClickListener(thumbClickListener);
        holder.videoThumbs.setOnClickListener(thumbClickListener);

        // Placeholders go in first, so a recycled row does not show the previous message's
        // pictures while the new loads are running.
        holder.image1.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        holder.image2.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        holder.image3.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        holder.image4.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        holder.videoThumbs.setImageDrawable(activity.getResources().getDrawable(R.drawable.img_default_me_home_message));
        Logger2.info(KjwMessageActivity.TAG, "list.size() = " + urlList.size());

        // a recycled row may have been hidden for a message without pictures
        convertView.setVisibility(View.VISIBLE);
        switch(urlList.size()) {
            case 0:
                // INVISIBLE rather than GONE, so the row keeps its space in the list.
                convertView.setVisibility(View.INVISIBLE);
                holder.imageLayout1.setVisibility(View.GONE);
                holder.imageLayout2.setVisibility(View.GONE);
                holder.imageLayout3.setVisibility(View.GONE);
                holder.imageLayout4.setVisibility(View.GONE);
                break;

            case 1:
                holder.imageLayout1.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(urlList.get(0), holder.image1, activity.imageLoadListener);
                holder.imageLayout2.setVisibility(View.GONE);
                holder.imageLayout3.setVisibility(View.GONE);
                holder.imageLayout4.setVisibility(View.GONE);
                break;

            case 2:
                holder.imageLayout1.setVisibility(View.VISIBLE);
                holder.imageLayout2.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(urlList.get(0), holder.image1, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(urlList.get(1), holder.image2, activity.imageLoadListener);
                holder.imageLayout3.setVisibility(View.GONE);
                holder.imageLayout4.setVisibility(View.GONE);
                break;

            case 3:
                holder.imageLayout1.setVisibility(View.VISIBLE);
                holder.imageLayout2.setVisibility(View.VISIBLE);
                holder.imageLayout3.setVisibility(View.VISIBLE);
                // Slot 4 is made visible here, but the check below hides it again and shows the
                // video thumbnail in its place for a count of 3.
                holder.imageLayout4.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(urlList.get(0), holder.image1, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(urlList.get(1), holder.image2, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(urlList.get(2), holder.image3, activity.imageLoadListener);
                ImageLoader.getInstance().displayImage(urlList.get(2), holder.image4, activity.imageLoadListener);

                break;
        }
        Logger2.info(KjwMessageActivity.TAG, "list.size()111 = " + urlList.size());
        // The video thumbnail appears only from three pictures up and shows the third picture. A
        // count of 2 hides it, a count of 3 shows it and hides slot 4.
        if (urlList.size() < 3) {
            holder.videoThumbsLayout.setVisibility(View.GONE);
        } else {
            holder.videoThumbsLayout.setVisibility(View.VISIBLE);
            holder.imageLayout4.setVisibility(View.GONE);
            holder.videoThumbs.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(urlList.get(2), holder.videoThumbs, activity.imageLoadListener);
        }

        // data.time is in seconds. Multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so the product cannot overflow int.
        holder.timeTag.setText(String.format(activity.getResources().getString(R.string.recorder_detect_exception)
                ,TimeUtil.formatTime(data.time * 1000L, "yyyy-MM-dd HH:mm:ss")));
        // The marker depends only on position: the first unreadCount rows show the unread icon and
        // every later row shows the read icon.
        if (position < unreadCount) {
            holder.timeTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_message_unread, 0, 0, 0);
        } else {
            holder.timeTag.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_message_read, 0, 0, 0);
        }

        return convertView;
    }
}
