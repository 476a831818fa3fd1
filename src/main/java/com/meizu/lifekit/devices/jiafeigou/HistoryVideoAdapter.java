/*
 * Lists history video items as time labels and highlights one selected position. The selection
 * index is kept here and set from outside through setSelectedPosition. Each getView compares its
 * position against it to choose the highlight drawable or a transparent background.
 */
package com.meizu.lifekit.devices.jiafeigou;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meizu.lifekit.R;

import java.util.List;

public class HistoryVideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;
    private List<HistoryVideoItem> videoItems;

    public HistoryVideoAdapter(Context context , List<HistoryVideoItem> videoItems) {
        this.context = context;
        this.videoItems = videoItems;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return this.videoItems != null?this.videoItems.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.videoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryVideoViewHolder viewHolder = new HistoryVideoViewHolder(this);
        if(convertView == null) {
            // A new row stores its holder as the view tag; recycled rows take the holder back from
            // that tag.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.kjw_item_list_history_video, (ViewGroup)null);
            viewHolder.timeView = (TextView)convertView.findViewById(R.id.tv_kjw_history_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryVideoViewHolder)convertView.getTag();
        }

        if(this.getSelectedPosition() == position) {
            convertView.setBackgroundResource(R.drawable.bg_mehome_history_video);
        } else {
            // Resetting to transparent is needed because a recycled row may still carry the
            // highlight from another position.
            convertView.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // Shows characters 5 to 18 of the item's history info text, 14 characters in all; that
        // text must be at least 19 characters long or substring throws.
        viewHolder.timeView.setText(this.videoItems.get(position).historyInfo.toString().substring(5, 19));
        return convertView;
    }
}
