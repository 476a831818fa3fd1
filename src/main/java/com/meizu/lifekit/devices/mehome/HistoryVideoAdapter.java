/*
 * Backs the history video list. Each row shows a thumbnail loaded by ImageLoader and the video's
 * time, and the row at selectedPosition is drawn as the playing one.
 */
package com.meizu.lifekit.devices.mehome;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meizu.lifekit.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meizu.lifekit.utils.common.TimeFormatter;

import java.util.List;

public class HistoryVideoAdapter extends BaseAdapter {
    Context context;
    List<HistoryVideoItem> items;
    /**
     * -1 means no row is selected, because no valid position equals it.
     */
    int selectedPosition = -1;

    public HistoryVideoAdapter(Context context, List<HistoryVideoItem> items) {
        this.context = context;
        this.items = items;

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView, however, still index the list
        // directly.
        return items != null ? items.size() : 0;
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

        // A new holder is built on every call. When a recycled row is reused, the holder saved in
        // its tag replaces this one.
        HistoryViewHolder holder = new HistoryViewHolder(this);

        if (convertView == null) {
            // Inflated with a null parent, so the layout's own root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_history_video, null);

            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.iv_list_item);
            holder.playView = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        HistoryVideoItem item = items.get(position);

        // ImageLoader loads the thumbnail asynchronously into the view, which may belong to a
        // recycled row.
        ImageLoader.getInstance().displayImage(item.getVideo().getThumbnail(), holder.thumbnailView);

        // Both branches set the icon and the background, because a recycled row may still show the
        // selected state of the position it had before.
        if (getSelectedPosition() == position) {
            holder.playView.setImageResource(R.drawable.ic_pause);
            convertView.setBackgroundResource(R.drawable.bg_mehome_history_video);
        } else {
            holder.playView.setImageResource(R.drawable.ic_play);
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        // Only dateView is filled, with the video time formatted as "yyyy-MM-dd HH:mm".
        holder.dateView.setText(TimeFormatter.format(item.getVideo().getTime(), "yyyy-MM-dd HH:mm"));

        return convertView;
    }
}
